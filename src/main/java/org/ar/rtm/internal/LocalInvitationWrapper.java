/*
 * Wraps a native local call invitation so the app can set its content and channel and read its
 * state. Content and channel are kept in Java fields and also pushed to the native object, while
 * response and state are read from native on each call. The call manager builds it through create,
 * caches it by its native key and passes invitationNative back into native send and cancel calls.
 */
package org.ar.rtm.internal;

import androidx.annotation.NonNull;

import org.ar.rtm.LocalInvitation;
import org.ar.rtm.jni.ILocalCallInvitation;
import org.ar.rtm.jni.IRtmCallManager;

/**
 * Wraps a native local call invitation.
 */
class LocalInvitationWrapper implements LocalInvitation {
    private static final String TAG = "LocalInvitationWrapper";

    /**
     * Returns null when the native manager yields no invitation, so callers must check before
     * caching or sending.
     */
    static LocalInvitationWrapper create(@NonNull IRtmCallManager manager, String calleeId) {
        ILocalCallInvitation nativeInvitation = manager.createLocalCallInvitation(calleeId);
        return nativeInvitation == null ? null : new LocalInvitationWrapper(nativeInvitation, calleeId);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The native invitation is released once, when the garbage collector finalizes this
        // wrapper.
        if (!isNativeNull()) {
            invitationNative.release();
        }
    }

    private LocalInvitationWrapper(ILocalCallInvitation invitationNative, String calleeId) {
        this.invitationNative = invitationNative;
        this.calleeId = calleeId;
    }

    @Override
    public String getCalleeId() {
        return calleeId;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
        if (!isNativeNull()) {
            invitationNative.setContent(content);
        }
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
        if (!isNativeNull()) {
            invitationNative.setChannelId(channelId);
        }
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getResponse() {
        // Without a native object the response is empty and the state is 0.
        return isNativeNull() ? "" : invitationNative.getResponse();
    }

    @Override
    public int getState() {
        return isNativeNull() ? 0 : invitationNative.getState().swigValue();
    }


    @Override
    public String toString() {
        return "localInvitation {" +
                "callee: " + getCalleeId() + ", " +
                "channelId: " + getChannelId() + "}";
    }

    private boolean isNativeNull() {
        return invitationNative == null;
    }
    /**
     * Package-private so the call manager can key its cache on it and pass it to native calls.
     */
    ILocalCallInvitation invitationNative;

    // BEGIN local invitation fields
    private  String calleeId;
    private  String content = "";
    private  String channelId= "";
}
