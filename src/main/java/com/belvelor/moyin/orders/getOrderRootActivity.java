/*
 * Guides the user through three system settings that let the app keep running: exemption from
 * battery optimization, permission to draw over other apps, and an illustrated two-step dialog
 * that opens the device's autostart manager. Every control first closes the canClick gate so a
 * second tap cannot launch twice. The gate reopens in onResume, when the dialog is dismissed, or
 * when the battery request fails to launch. onCreate and onResume read both permissions and swap
 * each button for its opened label. Completed steps are stored as hasSetRoot1, hasSetRoot2 and
 * hasSetRoot3 in the "root" preferences.
 */
package com.belvelor.moyin.orders;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvelor.moyin.R;
import com.belvelor.moyin.call.BaseActivity;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class getOrderRootActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Last value read from PowerManager in onCreate or onResume; askBattery uses it to decide
     * whether to request the exemption.
     */
    private boolean isIgnoring;
    /**
     * Page of the autostart dialog: 0 shows the first instruction and 1 the second; it is reset to
     * 0 on dismiss and on resume.
     */
    private int guideStep;
    /**
     * Gate against repeated taps: onClick acts only while it is true and clears it before
     * launching anything.
     */
    private boolean canClick;
    TextView hasopen1,hasopen2,hasopen3,text_help;
    FrameLayout root1_btn,root2_btn,root3_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_root);
        canClick = true;
        isIgnoring = false;
        guideStep=0;
        // Makes the status bar transparent with content drawn under it on 5.0 and later, or
        // translucent on 4.4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // When a launcher intent reaches a task that already holds other activities, this extra
        // copy finishes so the existing task is shown as it was.
        if (!isTaskRoot()){
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        TitleBar titleBar = findViewById(R.id.titleBar);
        // Both the back arrow and the title close the screen.
        titleBar.setLeftClickListener(view -> finish());
        titleBar.setOnTitleClickListener(view -> finish());
        StatusBarUtils.setStatusBarLightMode(this);
        root1_btn = findViewById(R.id.root1_btn);
        root2_btn = findViewById(R.id.root2_btn);
        root3_btn = findViewById(R.id.root3_btn);
        root1_btn.setOnClickListener(this);
        root2_btn.setOnClickListener(this);
        root3_btn.setOnClickListener(this);
        hasopen1=findViewById(R.id.open1);
        hasopen2=findViewById(R.id.open2);
        hasopen3=findViewById(R.id.open3);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // Both checks need API 23; on older systems the labels and buttons keep their layout
        // visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (powerManager != null) {
                // 电池管理
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                // INVISIBLE keeps the hidden view's space in the layout.
                if (isIgnoring){
                    hasopen1.setVisibility(View.VISIBLE);
                    root1_btn.setVisibility(View.INVISIBLE);
                }
                else{
                    hasopen1.setVisibility(View.INVISIBLE);
                    root1_btn.setVisibility(View.VISIBLE);
                }
            }
            //悬浮窗管理
            if(Settings.canDrawOverlays(this)) {
                // Overlay permission granted: the same swap as the battery row.
                hasopen2.setVisibility(View.VISIBLE);
                root2_btn.setVisibility(View.INVISIBLE);
            }
            else{
                hasopen2.setVisibility(View.INVISIBLE);
                root2_btn.setVisibility(View.VISIBLE);
            }
        }

        text_help = findViewById(R.id.text_help);
        text_help.setOnClickListener(this);
    }

    //按钮点击监听
    @Override
    public void onClick(View v) {
        // Every branch follows the same pattern, so while one action is pending all four controls
        // are ignored.
        int id = v.getId();
        if (id == R.id.root1_btn) {
            if(canClick){
                canClick=false;
                askBattery();
            }
        } else if (id == R.id.root2_btn) {
            if(canClick){
                canClick=false;
                applyOverlays();
            }
        } else if (id == R.id.root3_btn) {
            if(canClick){
                canClick=false;
                showProcessDialog();
            }
        } else if (id == R.id.text_help) {
            if(canClick) {
                canClick = false;
                // No result is expected; canClick comes back in onResume when the help screen
                // closes.
                startActivity(new Intent(getOrderRootActivity.this, helpRootActivity.class));
            }
        }
    }

    //电池优化白名单
    private void askBattery() {
        //6.0以上才会有Doze模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Already exempt: the state is only logged and no screen is opened.
            if (isIgnoring) {
                Log.d("生命周期","已在白名单内");
            } else {
                Log.d("生命周期","未在白名单内");
                try {
                    // The system dialog asks to exempt the package named in the package: URI.
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // Result 111 is handled in onActivityResult. If the start throws, it is
                    // logged and the buttons act again.
                    startActivityForResult(intent, 111);
                    Log.d("生命周期","弹出加入白名单弹出框");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("生命周期","弹出加入白名单弹出框提示出错："+e.getMessage());
                    // A failed launch reopens the gate here, because no screen will return to
                    // trigger onResume.
                    canClick = true;
                }
            }

        }
    }

    //悬浮窗
    private void applyOverlays(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Opens the overlay permission page for this package. Request 222 has no branch in
            // onActivityResult; onResume re-reads canDrawOverlays when the user comes back and
            // records hasSetRoot2 there.
            Intent intent=new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 222);
        }
    }

    //自启动和后台活动设置引导
    public void showProcessDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        //在show方法后面设置布局
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.order_root_dialog);
        // Outside taps are ignored. However the dialog is left, through its buttons or Back, the
        // guide starts again at step one and the buttons act again.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(d -> {
            guideStep = 0;
            canClick = true;
        });
        TextView dialogMessage = window.findViewById(R.id.root_introduct);
        ImageView root_gif = window.findViewById(R.id.root_gif);
        // Glide loads the first guide image; the second is swapped in on the first Next press.
        Glide.with(this).load(R.drawable.backstage1).into(root_gif);
        FrameLayout fl_next = window.findViewById(R.id.rootnext_btn);
        TextView rootnext_btn_text = window.findViewById(R.id.rootnext_btn_text);
        ImageButton ib_close = window.findViewById(R.id.rootclose_btn);
        fl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press moves to page two with new text, image and button label. The
                // second press opens the autostart manager, closes the dialog and records
                // hasSetRoot3, whatever page, if any, was opened.
                if(guideStep==0){
                    guideStep=1;
                    dialogMessage.setText("2、在弹出的弹窗中打开【允许自动启动】和【允许后台活动】权限，确定即可");
                    root_gif.setImageResource(R.drawable.backstage2);
                    Glide.with(getOrderRootActivity.this).load(R.drawable.backstage2).into(root_gif);
                    rootnext_btn_text.setText("去设置");
                }else{
                    guideStep=0;
                    openAutostartSettings(getOrderRootActivity.this);
                    // Dismissing also runs the dismiss listener, which resets guideStep and
                    // canClick as well.
                    alertDialog.dismiss();
                    canClick=true;
                    SharedPreferences share = getSharedPreferences("root", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = share.edit();
                    editor.putBoolean("hasSetRoot3", true);
                    editor.apply();
                }
            }
        });
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                canClick=true;
            }
        });
    }

    /**
     *   判断手机厂商
     */
    public String checkPhoneFirm() {
        // The tags returned here are matched by exact string in openAutostartSettings, so the
        // spellings must agree in both methods.
        String phoneFirm = "";
        // Exact match on the lowercased brand. Any other brand returns "", and then
        // openAutostartSettings opens nothing.
        String phoneBrand = android.os.Build.BRAND.toLowerCase();
        // Two brand names map to the same tag.
        if (phoneBrand.equals("huawei") || phoneBrand.equals("honor")) {
            phoneFirm = "isHuawei";
        } else if (phoneBrand.equals("xiaomi") && android.os.Build.BRAND != null) {
            phoneFirm = "isXiaomi";
        } else if (phoneBrand.equals("oppo") && android.os.Build.BRAND != null) {
            phoneFirm = "isOppo";
        } else if (phoneBrand.equals("vivo") && android.os.Build.BRAND != null) {
            phoneFirm = "isVivo";
        }else if (phoneBrand.equals("meizu") && android.os.Build.BRAND != null) {
            phoneFirm = "isMeizu";
        }else if (phoneBrand.equals("samsung") && android.os.Build.BRAND != null) {
            phoneFirm = "isSamsung";
        }else if (phoneBrand.equals("letv") && android.os.Build.BRAND != null) {
            phoneFirm = "isLetv";
        }else if (phoneBrand.equals("smartisan") && android.os.Build.BRAND != null) {
            phoneFirm = "isSmartisan";
        }
        return phoneFirm;
    }

    /**
     * 去开启某一项设置
     */
    public void showActivity(String packagename, Context context) {
        // getLaunchIntentForPackage returns null when the package has no launch entry; the
        // fallback chains in openAutostartSettings depend on a failed start throwing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
        startActivity(intent);
    }
    public void showActivity(String packagename,String activityName, Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packagename, activityName));
        // With an explicit component, a class that is not installed throws
        // ActivityNotFoundException, which openAutostartSettings catches to try the next candidate.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 按厂商跳转自启动管理页面，失败时跳转应用详情设置
     */
    private void openAutostartSettings(Context context) {
        // Each brand tries its known settings component or package, and where several are listed
        // each catch tries the next one. An exception from the last candidate, or from a brand
        // with a single candidate, reaches the outer catch, which opens this app's details page
        // instead.
        try {
            String phoneFirm = checkPhoneFirm();
            if (phoneFirm.equals("isHuawei")) {
                Log.d("生命周期","华为手机");
                try {
                    Log.d("生命周期","打开华为手机管理界面1");
                    showActivity("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivity", context);
                } catch (Exception e) {
                    Log.d("生命周期","打开华为手机管理界面2");
                    showActivity("com.huawei.systemmanager",
                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", context);
                }
            } else if (phoneFirm.equals("isXiaomi")) {
                // Single candidate: a failure goes straight to the outer catch.
                showActivity("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity", context);
            } else if (phoneFirm.equals("isOppo")) {
                // Four packages are tried in order; only the last one's failure reaches the outer
                // fallback.
                try {
                    showActivity("com.coloros.phonemanager", context);
                } catch (Exception e1) {
                    try {
                        showActivity("com.oppo.safe", context);
                    } catch (Exception e2) {
                        try {
                            showActivity("com.coloros.oppoguardelf", context);
                        } catch (Exception e3) {
                            showActivity("com.coloros.safecenter", context);
                        }
                    }
                }
            } else if (phoneFirm.equals("isVivo")) {
                showActivity("com.iqoo.secure", context);
            } else if (phoneFirm.equals("isMeizu")) {
                showActivity("com.meizu.safe", context);
            }else if (phoneFirm.equals("isSamsung")) {
                // Two packages are tried in order.
                try {
                    showActivity("com.samsung.android.sm_cn", context);
                }catch (Exception e1) {
                    showActivity("com.samsung.android.sm", context);
                }
            }else if (phoneFirm.equals("isLetv")) {
                showActivity("com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity", context);
            }else if (phoneFirm.equals("isSmartisan")) {
                showActivity("com.smartisanos.security", context);
            }
        } catch (Exception e) {
            // Fallback shared by all brands: the system application details screen for this
            // package.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 333);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // 111 is the battery request from askBattery. Only RESULT_OK is acted on, and any other
        // result changes nothing here; onResume, which follows, re-reads the real exemption state
        // anyway.
        if (requestCode == 111) {
            Log.d("生命周期","允许进入白名单1: " + resultCode);
            if (resultCode == RESULT_OK) {
                Log.d("生命周期","允许进入白名单,状态改变");
                //记录数据
                SharedPreferences share = getSharedPreferences("root", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.putBoolean("hasSetRoot1", true);
                editor.apply();
                // onActivityResult runs on the main thread, so runOnUiThread runs this at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hasopen1.setVisibility(View.VISIBLE);
                        root1_btn.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, including from the settings pages launched here, reopens the
        // gate, restarts the guide and re-reads both permissions, so changes made elsewhere show
        // up.
        canClick = true;
        guideStep=0;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Same permission checks as onCreate; below API 23 the views are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (powerManager != null) {
                // 电池管理
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                if (isIgnoring){
                    hasopen1.setVisibility(View.VISIBLE);
                    root1_btn.setVisibility(View.INVISIBLE);
                }
                else{
                    hasopen1.setVisibility(View.INVISIBLE);
                    root1_btn.setVisibility(View.VISIBLE);
                }
            }
            //悬浮窗管理
            if(Settings.canDrawOverlays(this)) {
                hasopen2.setVisibility(View.VISIBLE);
                root2_btn.setVisibility(View.INVISIBLE);
                // Written on each resume while the overlay permission is granted; repeated writes
                // store the same value.
                SharedPreferences share = getSharedPreferences("root", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.putBoolean("hasSetRoot2", true);
                editor.apply();
            }
            else{
                hasopen2.setVisibility(View.INVISIBLE);
                root2_btn.setVisibility(View.VISIBLE);
            }
        }
    }
}
