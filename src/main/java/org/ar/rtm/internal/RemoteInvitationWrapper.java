/*
 * Wraps a native invitation received from a caller: the call manager builds one per received
 * invitation, and the app reads caller, content and channel and may set a response before
 * accepting or refusing. Content, channel and state are read from native on every call, while the
 * caller id is fetched once and cached, and the response is kept locally as well as pushed to
 * native.
 */
package org.ar.rtm.internal;

import androidx.annotation.NonNull;

import org.ar.rtm.RemoteInvitation;
import org.ar.rtm.jni.IRemoteCallInvitation;

/**
 * Wraps a native remote call invitation.
 */
public class RemoteInvitationWrapper implements RemoteInvitation {
    private static final String TAG = "RemoteInvitationWrapper";
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (!isNativeNull()) {
            invitationNative.release();
        }
    }

    RemoteInvitationWrapper(@NonNull IRemoteCallInvitation invitationNative) {
        this.invitationNative = invitationNative;
    }

    @Override
    public String getCallerId() {
        // A null or empty cached id triggers a native fetch; if native also returns empty, the
        // fetch repeats on the next call.
        if (callerId == null || callerId.isEmpty()) {
            callerId = isNativeNull() ? "" : invitationNative.getCallerId();
        }
        return callerId;
    }

    @Override
    public String getContent() {
        return isNativeNull() ? "" : invitationNative.getContent();
    }

    @Override
    public String getChannelId() {
        return isNativeNull() ? "" : invitationNative.getChannelId();
    }

    @Override
    public void setResponse(String response) {
        // The local copy is what getResponse returns, so it holds the last value set even without
        // a native object.
        this.response = response;
        if (!isNativeNull()) {
            invitationNative.setResponse(response);
        }
    }

    @Override
    public String getResponse() {
        return response;
    }

    @Override
    public int getState() {
        return isNativeNull() ? 0 : invitationNative.getState().swigValue();
    }

    @Override
    public String toString() {
        return "remoteInvitation {" +
                "callerId: " + getCallerId() + ", " +
                "channelId: " + getChannelId() + "}";
    }

    private boolean isNativeNull() {
        return invitationNative == null;
    }

    IRemoteCallInvitation
            invitationNative = null;

    // BEGIN remote invitation fields
    private String callerId = "";
    private String response = "";
}
