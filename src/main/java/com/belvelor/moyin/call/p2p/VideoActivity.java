/*
 * Call screen driven by shared state. showState chooses the layout from
 * Constans.APP_BACK_ISCALLING and the invitation held by RtcCallUtils, and closes the page when
 * neither applies. accept() fixes the channel id, accepts the invitation, marks the call as
 * ongoing (3) and joins the channel with a new RtcEngine. refuse() declines and clears the
 * invitation. hangUp() leaves the channel, destroys the engine and resets the call state. A cancel
 * from the caller runs hangUp on the UI thread.
 */
package com.belvelor.moyin.call.p2p;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvelor.moyin.R;
import com.belvelor.moyin.RtcCallUtils;
import com.belvelor.moyin.call.BaseActivity;
import com.belvelor.moyin.call.utils.Constans;

import org.ar.rtc.IRtcEngineEventHandler;
import org.ar.rtc.RtcEngine;
import org.ar.rtm.RemoteInvitation;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话页：RecCall 时显示手上的来电邀请（对方），接听后加入频道通话，挂断或对方取消后关闭。
 */
public class VideoActivity extends BaseActivity {
    private TextView call_name;
    private TextView call_state;
    private Button call_accept;
    private Button call_refuse;
    private Button call_hangup;
    /**
     * Static, so the engine outlives this activity instance and a later VideoActivity's hangUp can
     * still leave the channel.
     */
    private static RtcEngine rtcEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        call_name = findViewById(R.id.call_name);
        call_state = findViewById(R.id.call_state);
        call_accept = findViewById(R.id.call_accept);
        call_refuse = findViewById(R.id.call_refuse);
        call_hangup = findViewById(R.id.call_hangup);
        call_accept.setOnClickListener(v -> accept());
        call_refuse.setOnClickListener(v -> refuse());
        call_hangup.setOnClickListener(v -> hangUp());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the page closes if the invitation was cleared while it
        // was hidden.
        showState();
    }

    //通话中显示挂断；有来电邀请（RecCall）显示接听和拒绝；都没有（邀请已取消）则关闭
    private void showState() {
        RemoteInvitation remote = RtcCallUtils.getRemoteInvitation();
        // The ongoing-call branch comes first, so a call in progress wins over any held
        // invitation.
        if (Constans.APP_BACK_ISCALLING == 3) {
            call_name.setText(Constans.APP_BACK_CALL_NAME);
            call_state.setText("正在通话中...");
            call_accept.setVisibility(View.GONE);
            call_refuse.setVisibility(View.GONE);
            call_hangup.setVisibility(View.VISIBLE);
        } else if (remote != null && getIntent().getBooleanExtra("RecCall", false)) {
            call_name.setText(remote.getCallerId());
            call_state.setText("邀请你进行语音通话");
        } else {
            finish();
        }
    }

    private void accept() {
        RemoteInvitation remote = RtcCallUtils.getRemoteInvitation();
        // The invitation may have been cancelled or refused since the page opened.
        if (remote == null) {
            finish();
            return;
        }
        try {
            // nowCallChanId is also what the busy checks compare against. The ChanId comes from
            // the content JSON, and the SDK channel id is used when parsing fails.
            Constans.nowCallChanId = new JSONObject(remote.getContent()).getString("ChanId");
        } catch (JSONException e) {
            e.printStackTrace();
            Constans.nowCallChanId = remote.getChannelId();
        }
        RtcCallUtils.getCallManager().acceptRemoteInvitation(remote, null);
        Constans.APP_BACK_CALL_NAME = remote.getCallerId();
        // 3 switches showState to the hang-up layout and keeps MyService running when the app goes
        // to the background.
        Constans.APP_BACK_ISCALLING = 3;
        rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.rtc_app_id), new IRtcEngineEventHandler() {
        });
        // Joins with an empty token and empty extra info, using the signalling user id.
        rtcEngine.joinChannel("", Constans.nowCallChanId, "", RtcCallUtils.getUserId());
        showState();
    }

    private void refuse() {
        RemoteInvitation remote = RtcCallUtils.getRemoteInvitation();
        if (remote != null) {
            RtcCallUtils.getCallManager().refuseRemoteInvitation(remote, null);
            // Cleared so that showState and later accept calls no longer find it.
            RtcCallUtils.setRemoteInvitation(null);
        }
        finish();
    }

    //挂断：离开频道，回到无通话状态
    private void hangUp() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        // With 0 and an empty channel, the busy checks and the background service logic see no
        // call.
        Constans.APP_BACK_ISCALLING = 0;
        Constans.nowCallChanId = "";
        RtcCallUtils.setRemoteInvitation(null);
        finish();
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remote) {
        runOnUiThread(() -> {
            // During a call on another channel the new invitation is answered busy and this screen
            // stays; otherwise the layout is refreshed.
            if (!repliedBusy(remote)) showState();
        });
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remote) {
        // Also used when no call was accepted yet, in which case it only resets the state and
        // closes the page.
        runOnUiThread(this::hangUp);
    }
}
