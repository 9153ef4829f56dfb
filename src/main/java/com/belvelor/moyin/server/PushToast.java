/*
 * Shows a custom toast at the top of the screen, built from the view_push_toast layout and
 * stretched to the screen width, and keeps it up for about five seconds instead of the toast's own
 * duration. createToast inflates the view, then uses reflection on the toast's internal mTN object
 * to change its window flags and to cache its show and hide methods. When both methods were found,
 * showing and hiding go through the handler, which schedules the hide; otherwise it falls back to
 * a plain Toast.show. One shared instance is used, and init must supply an activity before
 * createToast does anything.
 */
package com.belvelor.moyin.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvelor.moyin.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PushToast {
    /**
     * Created lazily by getInstance, which is also when the handler field is created, so the first
     * call must come from a thread with a Looper.
     */
    private static PushToast mInstance;//Toast实例
    private AppCompatActivity mActivity;//Activity对象
    private Toast mToast;
    private Method mShow;
    private Method mHide;
    private Object mTN;
    private Field mViewField;

    private final int SHOW = 1;//Toast显示消息
    private final int HIDE = 0;//Toast隐藏消息
    /**
     * Delay in milliseconds between a SHOW message and the HIDE it schedules.
     */
    private long durationTime = 5000;//Toast标准显示时长

    public static PushToast getInstance() {
        if (mInstance == null) mInstance = new PushToast();
        return mInstance;
    }

    public void init(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    public void createToast(String title, String content) {
        // Without an activity from init, the call returns silently and nothing is shown.
        if (mActivity == null) return;
		
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
		
		View view = mActivity.getLayoutInflater().inflate(R.layout.view_push_toast, null);
        LinearLayout ll_push_content = view.findViewById(R.id.ll_push_content);
		
        ViewGroup.LayoutParams layoutParams = ll_push_content.getLayoutParams();//获取LayoutParams
        layoutParams.width = dm.widthPixels;//设置宽度
        ll_push_content.setLayoutParams(layoutParams);//把LayoutParams设置给LinearLayout
		
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);
		
		mToast = new Toast(mActivity);
		mToast.setView(view);
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.TOP,0,0);
		
		// Both reflective steps must run after the toast exists, since they read its mTN field.
		reflectEnableClick();//使Toast可点击
        reflectToast();//反射获取Toast中的成员
		
		ll_push_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides at once on tap; the HIDE already scheduled by SHOW still arrives later.
                handler.sendEmptyMessage(HIDE);
            }
        });

        // When either cached method is null, the toast is shown normally with its LENGTH_LONG
        // timing instead of the five-second handler timing.
        if (mShow != null && mHide != null) {
            Log.d("生命周期", "用handler显示");
            handler.sendEmptyMessage(SHOW);
        } else {
            Log.d("生命周期", "直接显示");
            mToast.show();
        }
    }
	
	
	
	 /**
     * 修改Toast窗口参数，使其可点击
     */
    private void reflectEnableClick() {
        try {
            Object mTNObj = getField(mToast, "mTN");
            if (mTNObj != null) {
                Object mParamsObj = getField(mTNObj, "mParams");
                if (mParamsObj != null && mParamsObj instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParamsObj;
                    // Assigns rather than adds the flags, so any other flags in the toast's window
                    // params are cleared and only not-focusable and keep-screen-on remain.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches only the runtime class's own declared fields, not superclasses, and throws
     * NoSuchFieldException when the name is absent, which the callers catch.
     */
    private static Object getField(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }
	
    /**
     * Caches the toast's mTN object, its no-argument show and hide methods and its mNextView field
     * for show() and hide(); a failure is logged and the lookups after it are skipped.
     */
    public void reflectToast() {
        try {
            Log.d("生命周期", "弹出窗-加载mShow + mHide");
            //1、通过Toast.getClass().getDeclaredField方法获取到mTN字段的值
            Field mTNField = mToast.getClass().getDeclaredField("mTN");
			Log.d("生命周期", "弹出窗-加载mShow + mHide000");
            //2、通过field.setAccessible(true);方法，暴力访问私有字段。
            mTNField.setAccessible(true);
            //3、通过mTNField.get()方法得到mTN的字段对象
            mTN = mTNField.get(mToast);
            //4、通过mTN.getClass().getDeclaredMethod反射到show、hide方法。
            mShow = mTN.getClass().getDeclaredMethod("show");
			Log.d("生命周期", "弹出窗-加载mShow + mHide111");
            mHide = mTN.getClass().getDeclaredMethod("hide");
			Log.d("生命周期", "弹出窗-加载mShow + mHide222");
            mViewField = mTN.getClass().getDeclaredField("mNextView");
			Log.d("生命周期", "弹出窗-加载mShow + mHide333");
            mViewField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
			Log.d("生命周期", "弹出窗-加载mShow + mHide error1:"+e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
			Log.d("生命周期", "弹出窗-加载mShow + mHide error2:"+e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
			Log.d("生命周期", "弹出窗-加载mShow + mHide error3:"+e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
			Log.d("生命周期", "弹出窗-加载mShow + mHide error4:"+e.getMessage());
        }
    }
	
	//消息处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW:
                    handler.sendEmptyMessageDelayed( HIDE, durationTime);//向Handler手动添加一条移除Toast的消息
                    show();
                    break;
                case HIDE:
                    hide();
                    break;
            }
        }
    };

    /**
     * Toast消息显示
     */
    public void show() {
        try {
            Log.d("生命周期", "用handler显示--show()");
            // On versions above ICE_CREAM_SANDWICH the toast view is copied into mNextView and a
            // freshly looked-up show is invoked; the cached mShow is then invoked as well, on
            // every version.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //android 4.0以上比较麻烦
                Field field = mTN.getClass().getDeclaredField("mNextView");
                field.setAccessible(true);
                LayoutInflater inflate = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = mToast.getView();
                field.set(mTN, view);
                Method showMethod = mTN.getClass().getDeclaredMethod("show", new Class[]{});
                showMethod.invoke(mTN, new Object[]{});
            }
            mShow.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
			Log.d("生命周期", "弹出窗-加show() error:"+e.getMessage());
        }
    }

    /**
     * 隐藏Toast消息
     */
    private void hide() {
        try {
            // A null mHide or mTN ends in the NullPointerException branch and is only logged.
            mHide.invoke(mTN);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
			Log.d("生命周期", "弹出窗-加hide() error:"+e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
			Log.d("生命周期", "弹出窗-加hide() error2:"+e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
			Log.d("生命周期", "弹出窗-加hide() error3:"+e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
			Log.d("生命周期", "弹出窗-加hide() error4:"+e.getMessage());
        }
    }
}
