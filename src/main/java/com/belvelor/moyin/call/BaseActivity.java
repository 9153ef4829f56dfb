/*
 * Base for every page. onResume registers the page as RtcCallUtils' front activity and binds
 * PushToast to it; onPause unregisters it. Incoming invitations move to the UI thread and are
 * answered busy when a call on another channel is ongoing; otherwise VideoActivity opens with
 * RecCall set. Subclasses override the two invitation hooks.
 */
package com.belvelor.moyin.call;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.belvelor.moyin.RtcCallUtils;
import com.belvelor.moyin.call.p2p.VideoActivity;
import com.belvelor.moyin.call.utils.Constans;
import com.belvelor.moyin.server.PushToast;

import org.ar.rtm.RemoteInvitation;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有页面的基类：在前台的页面接收来电（RtcCallUtils 转交过来），并作为推送提示的宿主。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // From here on, RtcCallUtils hands incoming invitations and peer messages to this page.
        RtcCallUtils.setFrontActivity(this);
        PushToast.getInstance().init(this);
    }

    @Override
    protected void onPause() {
        // clearFrontActivity ignores the call if another page has already registered.
        RtcCallUtils.clearFrontActivity(this);
        super.onPause();
    }

    /**
     * 收到来电邀请（任意线程）。正在别的频道通话时交给 RtcCallUtils 回复忙线，否则打开通话页。
     */
    public void onRemoteInvitationReceived(RemoteInvitation remote) {
        // The SDK may call in on any thread, so the check and startActivity run on the UI thread.
        runOnUiThread(() -> {
            if (repliedBusy(remote)) return;
            Intent intent = new Intent(this, VideoActivity.class);
            intent.putExtra("RecCall", true);
            startActivity(intent);
        });
    }

    /** 正在别的频道通话时回复忙线并返回 true。 */
    protected boolean repliedBusy(RemoteInvitation remote) {
        try {
            JSONObject msgJson = new JSONObject(remote.getContent());
            // Same rule as RtcCallUtils.isBusyFor. Content that isn't valid JSON is caught below
            // and counts as not busy.
            if (Constans.APP_BACK_ISCALLING != 0 && !Constans.nowCallChanId.equals(msgJson.getString("ChanId"))) {
                RtcCallUtils.RemoteInvitationReceived(remote);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 对方取消了邀请（任意线程）。通话页会关闭，其他页面不用处理。
     */
    public void onRemoteInvitationCanceled(RemoteInvitation remote) {
    }
}
