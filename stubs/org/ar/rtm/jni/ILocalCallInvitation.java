// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

import java.util.concurrent.atomic.AtomicLong;

/** An invitation a client sends, as the hub holds it. */
public class ILocalCallInvitation {
    static final AtomicLong NEXT_KEY = new AtomicLong(1);

    final long key = NEXT_KEY.getAndIncrement();
    final RtmHub.Peer caller;
    final String calleeId;
    String content = "";
    String channelId = "";
    String response = "";
    LOCAL_INVITATION_STATE state = LOCAL_INVITATION_STATE.LOCAL_INVITATION_STATE_IDLE;
    IRemoteCallInvitation remote;

    ILocalCallInvitation(RtmHub.Peer caller, String calleeId) {
        this.caller = caller;
        this.calleeId = calleeId;
    }

    public void setContent(String content) {
        synchronized (RtmHub.LOCK) {
            this.content = content;
        }
    }

    public void setChannelId(String channelId) {
        synchronized (RtmHub.LOCK) {
            this.channelId = channelId;
        }
    }

    public String getResponse() {
        synchronized (RtmHub.LOCK) {
            return response;
        }
    }

    public LOCAL_INVITATION_STATE getState() {
        synchronized (RtmHub.LOCK) {
            return state;
        }
    }

    /**
     * Does nothing in this stub, whereas the SDK's release frees the native invitation behind this
     * handle.
     */
    public void release() {
    }
}
