/*
 * Static hub for the RTM signalling client. init() creates the client, attaches both listeners,
 * logs in under the fixed user id and watches foreground and background switches. callListener
 * keeps a non-busy incoming invitation in remoteInvitation and hands it to frontActivity. When no
 * BaseActivity is resumed, it refuses busy invitations or starts MyService. Cancel and failure
 * events clear the held invitation only when it is that same object. Peer messages become
 * PushToast prompts only while a page is in front. init() must run before the other methods, since
 * they read context, rtmClient or callManager.
 */
package com.belvelor.moyin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.belvelor.moyin.call.BaseActivity;
import com.belvelor.moyin.call.utils.Constans;
import com.belvelor.moyin.server.MyService;
import com.belvelor.moyin.server.PushToast;
import com.belvelor.moyin.server.WindowUtils;

import org.ar.rtc.internal.ARDeviceUtil;
import org.ar.rtm.ErrorInfo;
import org.ar.rtm.LocalInvitation;
import org.ar.rtm.RemoteInvitation;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmCallEventListener;
import org.ar.rtm.RtmCallManager;
import org.ar.rtm.RtmClient;
import org.ar.rtm.RtmClientListener;
import org.ar.rtm.RtmMessage;
import org.json.JSONObject;

import java.util.Map;

/**
 * 信令：登录、收到的来电邀请（交给前台页面，或在后台时用通知栏和浮窗提醒）、点对点消息（推送提示）。
 */
public class RtcCallUtils {
    /**
     * Application context set by init; it is null until init has run.
     */
    private static Context context;
    private static RtmClient rtmClient;
    private static RtmCallManager callManager;
    //手上的来电邀请（通话页显示、接听或拒绝的那个）
    private static volatile RemoteInvitation remoteInvitation;
    //在前台的页面，没有时为 null
    private static volatile BaseActivity frontActivity;
    /**
     * Posts work to the main thread, because the SDK listener callbacks are handled as arriving on
     * any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        // Keeps the application context so the static field never holds an Activity.
        context = ctx.getApplicationContext();
        // Clears state left from an earlier init call.
        remoteInvitation = null;
        frontActivity = null;
        try {
            rtmClient = RtmClient.createInstance(context, context.getString(R.string.rtc_app_id), clientListener);
        } catch (Exception e) {
            e.printStackTrace();
            // When the client can't be created, callManager stays unset, so getCallManager returns
            // null and login is skipped.
            return;
        }
        callManager = rtmClient.getRtmCallManager();
        callManager.setEventListener(callListener);
        // Logs in with a null token and the user id from resources; the result is only logged and
        // there is no retry.
        rtmClient.login(null, getUserId(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d("生命周期", "信令登录成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.d("生命周期", "信令登录失败:" + errorInfo);
            }
        });
        //通话中切到后台：前台服务显示“正在通话中...”；回到前台时收起
        new ARDeviceUtil(context, background -> {
            // Back in the foreground, MyService is stopped. In the background it is started only
            // while Constans.APP_BACK_ISCALLING is nonzero. In the background with no call,
            // nothing happens.
            if (!background) {
                context.stopService(new Intent(context, MyService.class));
            } else if (Constans.APP_BACK_ISCALLING != 0) {
                ContextCompat.startForegroundService(context, new Intent(context, MyService.class));
            }
        });
    }

    public static String getUserId() {
        // Throws a NullPointerException if init has not set context.
        return context.getString(R.string.rtm_user_id);
    }

    public static RtmCallManager getCallManager() {
        return callManager;
    }

    public static RemoteInvitation getRemoteInvitation() {
        return remoteInvitation;
    }

    public static void setRemoteInvitation(RemoteInvitation remote) {
        remoteInvitation = remote;
    }

    public static void setFrontActivity(BaseActivity activity) {
        frontActivity = activity;
    }

    public static void clearFrontActivity(BaseActivity activity) {
        // Clears only when the same page asks, so a late onPause from an older page can't
        // unregister a page that has already registered itself.
        if (frontActivity == activity) frontActivity = null;
    }

    /**
     * 正在别的频道通话时又来了邀请：回复忙线并拒绝。
     */
    public static void RemoteInvitationReceived(RemoteInvitation remote) {
        // Sends the JSON response {"Busy":true} with the refusal and leaves remoteInvitation
        // untouched.
        remote.setResponse("{\"Busy\":true}");
        callManager.refuseRemoteInvitation(remote, null);
    }

    //正在通话中，且邀请不是当前通话的频道
    private static boolean isBusyFor(RemoteInvitation remote) {
        try {
            // Busy only when a call is ongoing and the channel differs; for example
            // APP_BACK_ISCALLING 3 with nowCallChanId "a" and ChanId "b" gives true, and ChanId
            // "a" gives false. Content that isn't JSON or lacks ChanId counts as not busy.
            return Constans.APP_BACK_ISCALLING != 0
                    && !Constans.nowCallChanId.equals(new JSONObject(remote.getContent()).getString("ChanId"));
        } catch (Exception e) {
            return false;
        }
    }

    //邀请被取消或失效：收起提醒，通知前台页面
    private static void dropInvitation(RemoteInvitation remote) {
        // Identity check, so a cancel or failure for an invitation that isn't held is ignored.
        if (remote != remoteInvitation) return;
        remoteInvitation = null;
        // The popup and MyService are handled on the main thread; the service is stopped only when
        // no call is ongoing.
        mainHandler.post(() -> {
            WindowUtils.hidePopupWindow();
            if (Constans.APP_BACK_ISCALLING == 0) context.stopService(new Intent(context, MyService.class));
        });
        // Reads the volatile field once, so the null check and the call use the same page.
        BaseActivity front = frontActivity;
        if (front != null) front.onRemoteInvitationCanceled(remote);
    }

    private static final RtmClientListener clientListener = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            Log.d("生命周期", "信令连接状态:" + state + " 原因:" + reason);
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // Messages are dropped when no page is in front; PushToast is bound to the front page
            // in BaseActivity.onResume.
            if (frontActivity == null) return;
            mainHandler.post(() -> PushToast.getInstance().createToast(peerId, message.getText()));
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
        }
    };

    private static final RtmCallEventListener callListener = new RtmCallEventListener() {
        @Override
        public void onRemoteInvitationReceived(RemoteInvitation remote) {
            // A busy invitation is not stored, so the invitation already held stays in place.
            boolean busy = isBusyFor(remote);
            if (!busy) remoteInvitation = remote;
            BaseActivity front = frontActivity;
            // A page in front runs its own busy check. Without one, busy invitations are refused
            // here and others record the caller name and start MyService on the main thread.
            if (front != null) {
                front.onRemoteInvitationReceived(remote);
            } else if (busy) {
                RemoteInvitationReceived(remote);
            } else {
                //没有页面在前台：通知栏 + 浮窗
                Constans.APP_BACK_CALL_NAME = remote.getCallerId();
                mainHandler.post(() -> ContextCompat.startForegroundService(context, new Intent(context, MyService.class)));
            }
        }

        @Override
        public void onRemoteInvitationCanceled(RemoteInvitation remote) {
            dropInvitation(remote);
        }

        @Override
        public void onRemoteInvitationFailure(RemoteInvitation remote, int errorCode) {
            dropInvitation(remote);
        }

        // The remaining call events need no handling here and are left empty.
        @Override
        public void onRemoteInvitationAccepted(RemoteInvitation remote) {
        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitation remote) {
        }

        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitation local) {
        }

        @Override
        public void onLocalInvitationAccepted(LocalInvitation local, String response) {
        }

        @Override
        public void onLocalInvitationRefused(LocalInvitation local, String response) {
        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitation local) {
        }

        @Override
        public void onLocalInvitationFailure(LocalInvitation local, int errorCode) {
        }
    };
}
