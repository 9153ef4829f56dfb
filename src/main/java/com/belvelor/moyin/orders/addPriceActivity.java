/*
 * Edits an integer price passed in as price_text, which defaults to 10 when absent, and returns it
 * with result code 1003 under the extra getPrice. Back, the title bar's left button and a title
 * tap go through backNow, which returns an unchanged price at once and asks before keeping a new
 * one; the Save action goes through backLast, which keeps a valid price directly. A blank or
 * negative entry is refused with a toast and leaves the page open. The canClick flag blocks
 * repeated handling while one attempt is in progress.
 */
package com.belvelor.moyin.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belvelor.moyin.CToast;
import com.belvelor.moyin.R;
import com.belvelor.moyin.RtcCallUtils;
import com.belvelor.moyin.call.BaseActivity;
import com.belvelor.moyin.call.p2p.VideoActivity;
import com.belvelor.moyin.call.utils.Constans;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

import org.ar.rtm.RemoteInvitation;
import org.json.JSONException;
import org.json.JSONObject;

public class addPriceActivity extends BaseActivity {

    private MaterialEditText add_price;
    /**
     * Set false on entry to backNow and backLast; the blank and negative toasts and a cancelled
     * confirm dialog set it true again.
     */
    private boolean canClick;
    /**
     * c_price holds the value just parsed from the field; s_price below holds the last kept price,
     * which a declined change returns.
     */
    private int c_price;
    private int s_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_price);

        // A launcher intent reaching an activity that is not its task's root means the task
        // already exists, so this extra instance closes before any setup.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //设置亮色的状态栏
        StatusBarUtils.setStatusBarLightMode(this);

        add_price = findViewById(R.id.add_price);
        canClick = true;
        // Starting non-focusable keeps the field from taking focus and opening the keyboard when
        // the page appears; the click listener below turns editing on.
        add_price.setFocusable(false);// 首先最不可编辑
        add_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning false leaves the editor action to its default handling; this listener only
            // logs the action id.
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                Log.d("initEdit-Info", "onEditorAction:" + actionId);
                return false;
            }
        });
        add_price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("initEdit-Info", "setOnClickListener");
                // A view that can't be focused can't take focus, so this must come before
                // requestFocus.
                add_price.setFocusableInTouchMode(true);// 后期手动设置可编辑
                add_price.requestFocus();// 自动获取焦点
                // Puts the cursor after the last digit so typing adds to the end.
                add_price.setSelection(add_price.getText().length());// 光标指定到长度
                // 操作软键盘
                InputMethodManager imm = (InputMethodManager) add_price.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(add_price, 0);
            }
        });

        Intent in = getIntent();
        if (in != null) {
            // A missing extra gives 10, which the field then shows as the text "10".
            s_price = in.getIntExtra("price_text", 10);
            add_price.setText("" + s_price);
        }

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftClickListener(v -> backNow())
                .addAction(new TitleBar.TextAction("保存") {
                    @Override
                    public void performAction(View view) {
                        backLast();
                    }
                });
        titleBar.setOnTitleClickListener(v -> backNow());
    }


    private void backNow() {
        if (canClick) {
            canClick = false;
            if (add_price.getText().toString().trim().equals("")) {
                canClick = true;
                CToast.getInstance(addPriceActivity.this, "价格不可为空", Toast.LENGTH_LONG).show();
            } else {
                // Parses the trimmed text, so " 15 " gives 15; text that is not a whole number in
                // int range throws NumberFormatException.
                c_price = Integer.parseInt(add_price.getText().toString().trim());
                // With s_price 10, entering 10 returns 10 at once, entering 15 opens the confirm
                // dialog, and entering -5 shows the below-zero toast.
                if (c_price == s_price) {
                    s_price = c_price;
                    Intent intent = new Intent();
                    intent.putExtra("getPrice", s_price);
                    setResult(1003, intent);
                    finish();
                } else {
                    if (c_price < 0) {
                        canClick = true;
                        CToast.getInstance(addPriceActivity.this, "价格不可少于0摩币", Toast.LENGTH_LONG).show();
                    } else {
                        showBackDialog();
                    }
                }
            }
        }
    }

    private void backLast() {
        if (canClick) {
            canClick = false;
            if (add_price.getText().toString().trim().equals("")) {
                canClick = true;
                CToast.getInstance(addPriceActivity.this, "价格不可为空", Toast.LENGTH_LONG).show();
            } else {
                c_price = Integer.parseInt(add_price.getText().toString().trim());
                // Save never asks: any whole number of zero or more is kept, so 0 is accepted and
                // -1 is refused.
                if (c_price < 0) {
                    canClick = true;
                    CToast.getInstance(addPriceActivity.this, "价格不可少于0摩币", Toast.LENGTH_LONG).show();
                } else {
                    s_price = c_price;
                    Intent intent = new Intent();
                    intent.putExtra("getPrice", s_price);
                    setResult(1003, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Yes makes c_price the kept price and returns it; No returns the kept s_price. No word filter
     * runs on prices.
     */
    public void showBackDialog() {
        Log.d("IntrosuctionInfo", "显示弹窗:");
        AlertDialog dialog = new AlertDialog.Builder(addPriceActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(R.layout.layout_alert_dialog);
        // Closing it by an outside tap or Back keeps the page open and lets back and save act again.
        dialog.setOnCancelListener(d -> canClick = true);

        TextView messageText = window.findViewById(R.id.tv_alert_dialog_message);
        messageText.setText("保存当前价格?");
        LinearLayout buttonYes = window.findViewById(R.id.tv_alert_dialog_yes);
        LinearLayout buttonNo = window.findViewById(R.id.tv_alert_dialog_no);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                s_price = c_price;
                Intent intent = new Intent();
                intent.putExtra("getPrice", s_price);
                setResult(1003, intent);
                finish();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("getPrice", s_price);
                setResult(1003, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The Back key is consumed and routed through backNow, so leaving by Back still runs the
        // checks and returns a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backNow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRemoteInvitationReceived(final RemoteInvitation remote) {
        Log.d("生命周期","首页接收响应 onRemoteInvitationReceived");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the content is not valid JSON or has no ChanId, the JSONException is only
                // logged, and control falls through to opening the video page.
                try {
                    JSONObject msgJson = new JSONObject(remote.getContent());

                    //判断不是通话页面没有打开状态
                    if(Constans.APP_BACK_ISCALLING != 0 &&
                            !Constans.nowCallChanId.equals(msgJson.getString("ChanId"))){
                        RtcCallUtils.RemoteInvitationReceived(remote);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("生命周期","首页接收响应 onRemoteInvitationReceived-准备跳转");
                //--------------------新的视频电话窗口，待接听状态
                Intent intent = new Intent(addPriceActivity.this, VideoActivity.class);
                intent.putExtra("RecCall", true);
                startActivity(intent);
            }
        });
    }

}
