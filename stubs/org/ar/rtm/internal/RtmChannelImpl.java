// Stand-in for the RTM SDK's channel (org.ar.rtm.internal.RtmChannelImpl), written from its callers.
package org.ar.rtm.internal;

import org.ar.rtm.ErrorInfo;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmChannel;
import org.ar.rtm.RtmChannelListener;
import org.ar.rtm.jni.IChannel;
import org.ar.rtm.jni.IChannelEventHandler;
import org.ar.rtm.jni.JOIN_CHANNEL_ERR;
import org.ar.rtm.jni.LEAVE_CHANNEL_ERR;

/** A channel of the client's service; join/leave answer through their callbacks on the SDK's thread. */
class RtmChannelImpl implements RtmChannel {
    private final String channelId;
    private final RtmChannelListener listener;
    private final Object lock = new Object();
    private IChannel channelNative;
    private ResultCallback<Void> joinCallback;
    private ResultCallback<Void> leaveCallback;

    RtmChannelImpl(String channelId, RtmChannelListener listener) {
        this.channelId = channelId;
        this.listener = listener;
    }

    /** false when the client's service gives no channel (not logged in, empty id). */
    boolean attach(RtmClientImpl client) {
        synchronized (lock) {
            channelNative = client.mRtmServiceNative == null ? null
                    : client.mRtmServiceNative.createChannel(channelId, new EventHandler());
            return channelNative != null;
        }
    }

    void detach() {
        release();
    }

    boolean isChannelNativeReady() {
        synchronized (lock) {
            return channelNative != null;
        }
    }

    @Override
    public String getId() {
        return channelId;
    }

    @Override
    public void join(ResultCallback<Void> callback) {
        JOIN_CHANNEL_ERR err = JOIN_CHANNEL_ERR.JOIN_CHANNEL_ERR_FAILURE;
        synchronized (lock) {
            if (channelNative != null) {
                err = JOIN_CHANNEL_ERR.swigToEnum(channelNative.join());
                if (err == JOIN_CHANNEL_ERR.JOIN_CHANNEL_ERR_OK) joinCallback = callback;
            }
        }
        if (err != JOIN_CHANNEL_ERR.JOIN_CHANNEL_ERR_OK && callback != null) {
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    @Override
    public void leave(ResultCallback<Void> callback) {
        LEAVE_CHANNEL_ERR err = LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_FAILURE;
        synchronized (lock) {
            if (channelNative != null) {
                err = LEAVE_CHANNEL_ERR.swigToEnum(channelNative.leave());
                if (err == LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_OK) leaveCallback = callback;
            }
        }
        if (err != LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_OK && callback != null) {
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    /** Leaves the channel without an answer; the channel cannot be used again. */
    @Override
    public void release() {
        synchronized (lock) {
            if (channelNative != null) {
                channelNative.release();
                channelNative = null;
            }
        }
    }

    /**
     * Forwards only member joins and leaves. The SDK's channel events also report channel
     * messages, attribute updates and member-count changes, and this stub drops them.
     */
    private class EventHandler extends IChannelEventHandler {
        @Override
        public void onJoinSuccess() {
            ResultCallback<Void> cb;
            synchronized (lock) {
                cb = joinCallback;
                joinCallback = null;
            }
            if (cb != null) cb.onSuccess(null);
        }

        @Override
        public void onLeave(int errorCode) {
            ResultCallback<Void> cb;
            synchronized (lock) {
                cb = leaveCallback;
                leaveCallback = null;
            }
            LEAVE_CHANNEL_ERR err = LEAVE_CHANNEL_ERR.swigToEnum(errorCode);
            if (cb == null || err == null) return;
            if (err == LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_OK) cb.onSuccess(null);
            else cb.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }

        @Override
        public void onMemberJoined(String userId) {
            if (listener != null) listener.onMemberJoined(userId);
        }

        @Override
        public void onMemberLeft(String userId) {
            if (listener != null) listener.onMemberLeft(userId);
        }
    }
}
