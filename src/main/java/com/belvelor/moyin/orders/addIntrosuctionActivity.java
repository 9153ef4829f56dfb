/*
 * Edits the introduction text passed in as introduction_text and returns it to the caller with
 * result code 1001 under the extra getIntroduction. Back, the title bar's left button and a title
 * tap all go through backNow, which asks before keeping a changed text, while the Save action goes
 * through backLast, which keeps it directly. Before a text is kept it runs through the
 * sensitive-word filter; a hit restores the last kept text and shows an alert instead of
 * finishing. The canClick flag blocks repeated handling while one attempt is running, and the
 * paths that leave the page open set it back.
 */
package com.belvelor.moyin.orders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.belvelor.moyin.sensitivewdfilter.WordFilter3;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.ar.rtm.RemoteInvitation;
import org.json.JSONException;
import org.json.JSONObject;

public class addIntrosuctionActivity extends BaseActivity {

    private TextView add_jieshao;
    /**
     * Set false on entry to backNow and backLast; the empty-text toast, a cancelled confirm dialog
     * and the filter alert set it true again.
     */
    private boolean canClick;
    private String changeStr;
    /**
     * The last kept introduction: it starts as the passed-in text and is what a filtered or
     * declined edit falls back to.
     */
    private String jieshaoStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_introsuction);

        // A launcher intent reaching an activity that is not its task's root means the task
        // already exists, so this extra instance closes at once.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        // From API 21 the status bar is made transparent with the content laid out under it; on
        // API 19 and 20 only the translucent flag is set.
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

        add_jieshao = findViewById(R.id.add_jieshao);
        canClick = true;

        Intent in = getIntent();
        if (in != null) {
            jieshaoStr = in.getStringExtra("introduction_text");
            add_jieshao.setText(jieshaoStr);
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
            changeStr = add_jieshao.getText().toString();
            // An unchanged text, or any text started from an empty introduction, is kept without
            // asking; for example a start of "" and a typed "hi" goes straight to the filter and
            // returns "hi". This branch does not reject a blank text.
            if (changeStr.equals(jieshaoStr) || jieshaoStr.equals("")) {
                if (doFilterNow(changeStr)) {
                    add_jieshao.setText(jieshaoStr);
                    showFilterAlert();
                } else {
                    jieshaoStr = changeStr;
                    Intent intent = new Intent();
                    intent.putExtra("getIntroduction", jieshaoStr);
                    setResult(1001, intent);
                    finish();
                }
            } else {
                // A changed text that is blank is refused with a toast; a changed non-blank text
                // goes to showBackDialog to ask whether to keep it.
                if (changeStr.trim().equals("")) {
                    canClick = true;
                    CToast.getInstance(this, "简介不能为空", Toast.LENGTH_LONG).show();
                } else {
                    showBackDialog();
                }
            }
        }
    }

    private void backLast() {
        if (canClick) {
            canClick = false;
            changeStr = add_jieshao.getText().toString();
            // Save never asks: a blank text is refused, and anything else is filtered and then
            // returned.
            if (changeStr.trim().equals("")) {
                canClick = true;
                CToast.getInstance(addIntrosuctionActivity.this, "简介不能为空", Toast.LENGTH_LONG).show();
            } else {
                if (doFilterNow(changeStr)) {
                    add_jieshao.setText(jieshaoStr);
                    showFilterAlert();
                } else {
                    jieshaoStr = changeStr;
                    Intent intent = new Intent();
                    intent.putExtra("getIntroduction", jieshaoStr);
                    setResult(1001, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Asks whether to keep the changed text held in changeStr: Yes filters and returns changeStr,
     * while No returns the previously kept jieshaoStr.
     */
    public void showBackDialog() {
        Log.d("IntrosuctionInfo", "显示弹窗:");
        AlertDialog dialog = new AlertDialog.Builder(addIntrosuctionActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(R.layout.layout_alert_dialog);
        // Closing it by an outside tap or Back keeps the page open and lets back and save act again.
        dialog.setOnCancelListener(d -> canClick = true);

        TextView messageText = window.findViewById(R.id.tv_alert_dialog_message);
        messageText.setText("是否保存当前简介？");
        LinearLayout buttonYes = window.findViewById(R.id.tv_alert_dialog_yes);
        LinearLayout buttonNo = window.findViewById(R.id.tv_alert_dialog_no);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // canClick stays false here; on a filter hit the alert sets it back when closed.
                if (doFilterNow(changeStr)) {
                    add_jieshao.setText(jieshaoStr);
                    showFilterAlert();
                } else {
                    jieshaoStr = changeStr;
                    Intent intent = new Intent();
                    intent.putExtra("getIntroduction", jieshaoStr);
                    setResult(1001, intent);
                    finish();
                }
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("getIntroduction", jieshaoStr);
                setResult(1001, intent);
                finish();
            }
        });
    }

    /**
     * After a filter hit this is the only way back to editing. Touching outside does not close it;
     * its button or Back sets canClick again.
     */
    private void showFilterAlert() {
        AlertDialog filterDialog = new AlertDialog.Builder(addIntrosuctionActivity.this).create();
        filterDialog.show();
        filterDialog.setCanceledOnTouchOutside(false);  //点击dialog外，dialog不消失
        filterDialog.setOnCancelListener(d -> canClick = true);
        filterDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window window = filterDialog.getWindow();
        window.setContentView(R.layout.dialog_alert_back);
        LinearLayout buttonYes = window.findViewById(R.id.tv_alert_dialog_yes);
        TextView messageText = window.findViewById(R.id.rz_neirong);
        messageText.setText("操作不成功，请修改或稍后再试。");
        buttonYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                canClick = true;
                filterDialog.dismiss();
            }
        });
    }

    /**
     * Reports a hit only once the filter in Constans.wf3 exists; while it is null, every text
     * passes.
     */
    private boolean doFilterNow(String text) {
        if (Constans.wf3 != null) {
            if (WordFilter3.isContains(text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The Back key is consumed and routed through backNow, so leaving by Back still runs the
        // change check and returns a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backNow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRemoteInvitationReceived(final RemoteInvitation remote) {
        Log.d("生命周期","首页接收响应 onRemoteInvitationReceived");
        // The work is posted to the UI thread because it may start an activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the content is not valid JSON or has no ChanId, the JSONException is only
                    // logged, and control falls through to opening the video page.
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
                Intent intent = new Intent(addIntrosuctionActivity.this, VideoActivity.class);
                // RecCall true opens the video page for an incoming call.
                intent.putExtra("RecCall", true);
                startActivity(intent);
            }
        });
    }

}
