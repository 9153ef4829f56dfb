/*
 * Samples device load: system and process CPU usage from /proc/stat and /proc/<pid>/stat, memory
 * usage from ActivityManager and /proc/meminfo, and whether the app is in the foreground. Building
 * an instance finds the process Application by reflection and registers activity lifecycle
 * callbacks that count started activities and report changes to the LifecycleEvent listener. Both
 * CPU samplers block the calling thread for 360 ms between two readings. Percentages are rounded
 * to two decimals through the shared DecimalFormat, and failures that are caught end in a result
 * of 0.
 */
package org.ar.rtc.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ARDeviceUtil {

    /**
     * Activities that have been started but not yet stopped; the moves from 0 to 1 and from 1 to 0
     * are read as returning to the foreground and going to the background.
     */
    private int activityCounter = 0;

    private Context context;

    /**
     * Two decimals with half-even rounding, e.g. 12.3456 becomes "12.35" before it is parsed back
     * to a double. Locale.US keeps the decimal point that Double.parseDouble reads.
     */
    private DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * May be null; both lifecycle callbacks check it before reporting.
     */
    private LifecycleEvent lifecycleEvent;


    public ARDeviceUtil(Context context,LifecycleEvent lifecycleEvent) {
        this.context = context;
        this.lifecycleEvent = lifecycleEvent;
        // Registration happens during construction, so each new instance adds another set of
        // lifecycle callbacks to the Application.
        getApplication();
    }

    /**
     * Reads the aggregate "cpu" line twice, 360 ms apart. That line starts with "cpu" and two
     * spaces, so splitting on one space leaves an empty token at index 1: indices 2 to 4 are user,
     * nice and system, 5 is idle, and 6 to 8 are iowait, irq and softirq.
     */
    public int getCpuUsage() {
        long sampleTime = 360;
        int cpu = 0;
        try {
            // 间隔两次读取 /proc/stat，计算系统 CPU 使用率
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load1 = reader.readLine();
            String[] toks1 = load1.split(" ");
            long idle1 = Long.parseLong(toks1[5]);
            long cpu1 = Long.parseLong(toks1[2]) + Long.parseLong(toks1[3])
                    + Long.parseLong(toks1[4]) + Long.parseLong(toks1[6])
                    + Long.parseLong(toks1[7]) + Long.parseLong(toks1[8]);
            try {
                Thread.sleep(sampleTime);
            } catch (Exception e) {
            }
            // Seeking back and reading again gives fresh figures, because the kernel rebuilds
            // /proc/stat on each read.
            reader.seek(0);
            String load2 = reader.readLine();
            reader.close();
            String[] toks2 = load2.split(" ");
            long idle2 = Long.parseLong(toks2[5]);
            long cpu2 = Long.parseLong(toks2[2]) + Long.parseLong(toks2[3])
                    + Long.parseLong(toks2[4]) + Long.parseLong(toks2[6])
                    + Long.parseLong(toks2[7]) + Long.parseLong(toks2[8]);
            // Busy time gained over all time gained. If busy rises by 90 and idle by 210, the
            // result is 90 * 100 / 300 = 30.
            cpu = (int) ((cpu2 - cpu1) * 100L / (cpu2 + idle2 - (cpu1 + idle1)));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cpu;
    }

    /**
     * Total PSS of this process in kilobytes, or 0 when the lookup fails.
     */
    public int getProcessMemUsage(){
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()})[0].getTotalPss();
        }catch (Exception e){
            return 0;
        }
    }

    public double getProcessPercentValue(){
        try {
            // PSS and total RAM are both in kilobytes. For example, 204800 of 4194304 gives 4.88.
            return Double.parseDouble(df.format((double) getProcessMemUsage() /(double) getTotalMem()  * 100));
        }catch (Exception e){
            return 0;
        }
    }


    private long getTotalMem(){
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // totalMem is in bytes; dividing by 1024 gives kilobytes, the same unit as the PSS
            // value above.
            return memoryInfo.totalMem / 1024;
        }catch (Exception e){
            return 0;
        }
    }


    public double getSysUsedPercentValue(){
        try {
            // The first line of /proc/meminfo has the form "MemTotal: N kB", so removing every
            // non-digit leaves N in kilobytes.
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 2048);
            String firstLine = reader.readLine();
            String totalMemorySize = firstLine.substring(firstLine.indexOf("MemTotal:"));
            reader.close();
            long totalMemoryCount = Integer.parseInt(totalMemorySize.replaceAll("\\D+", "" ));
            // availMem is in bytes and is converted to kilobytes to match MemTotal.
            long totalMemoryRemain = getAvailableMemory() / 1024;
            // Used share of RAM. A total of 4000000 KB with 1000000 KB available gives 75.0.
            return Double.parseDouble(df.format((double) (totalMemoryCount -totalMemoryRemain)/(double)totalMemoryCount  * 100));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private long getAvailableMemory(){
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // Returned in bytes, unlike getTotalMem, which returns kilobytes.
            return memoryInfo.availMem;
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * This process's share of all CPU time over a 360 ms window, using the jiffy totals from the
     * two methods below. An interrupted sleep, or any other exception, gives 0.
     */
    public double getProcessCpuRate(){
        try {
            double  startCpuTime = getTotalCpuTime();
            double  startAppCpuTime = getAppCpuTime();
            Thread.sleep(360);
            double  endCpuTime  = getTotalCpuTime();
            double  endAppCpuTime = getAppCpuTime();
            double cpuRate = 100 * (endAppCpuTime - startAppCpuTime) / (endCpuTime - startCpuTime);

            // Narrowed to float before rounding to two decimals.
            return Double.parseDouble(df.format((float) cpuRate));
        }catch (Exception e){
              return 0;
        }
    }

    public long getTotalCpuTime() { // 获取系统总CPU使用时间
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
            if(cpuInfos.length < 8){
                return  0;
            }
            // Unlike getCpuUsage, this sum counts idle time (index 5), so it is the total of all
            // jiffies from user through softirq.
            long totalCpu = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                    + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
            return totalCpu;
        } catch (Exception e) {
            return 0;
        }

    }

    // 获取应用占用的CPU时间
    public long getAppCpuTime() {
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            // The pid's stat line holds utime, stime, cutime and cstime as its 14th to 17th
            // fields, which are indices 13 to 16 after splitting on spaces.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the read failed, cpuInfos is still null; the NullPointerException is caught by the
        // block below and the result stays 0.
        long appCpuTime = 0;
        try {
            if(cpuInfos.length >= 16){
                appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
            }
        }catch (Exception e){}
        return appCpuTime;
    }



    /**
     * Gets the Application from the mInitialApplication field of the current ActivityThread, so no
     * Activity context is needed. If any reflective step fails, the error is printed and no
     * callbacks are registered, so the listener never hears of background changes.
     */
    public void getApplication() {
        try {
            final Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            final Field mInitialApplicationField = activityThreadClass.getDeclaredField("mInitialApplication");

            Method methodThread = activityThreadClass.getMethod("currentActivityThread");
            Object currentActivityThread = methodThread.invoke(null);

            mInitialApplicationField.setAccessible(true);
            final Application application = (Application) mInitialApplicationField.get(currentActivityThread);
            if(application == null) return;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // A counter at 1 after this increment means the first visible activity has
                    // started, so the app has come to the foreground.
                    activityCounter ++;
                    if(activityCounter ==1 && lifecycleEvent != null){
                        lifecycleEvent.onBackGround(false);
                    }
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // A counter at 0 after this decrement means no started activity remains, so
                    // the app is reported as in the background.
                    activityCounter --;
                    if(activityCounter ==0 && lifecycleEvent != null){
                        lifecycleEvent.onBackGround(true);
                    }

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives true when the app goes to the background and false when it returns to the
     * foreground.
     */
    public interface LifecycleEvent{
        void onBackGround(boolean state);
    }

}
