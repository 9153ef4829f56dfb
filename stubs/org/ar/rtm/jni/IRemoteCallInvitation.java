// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** An invitation a client receives, as the hub holds it; content and channel as sent. */
public class IRemoteCallInvitation {
    final long key = ILocalCallInvitation.NEXT_KEY.getAndIncrement();
    final ILocalCallInvitation local;
    final RtmHub.Peer callee;
    private final String callerId;
    private final String content;
    private final String channelId;
    String response = "";
    REMOTE_INVITATION_STATE state = REMOTE_INVITATION_STATE.REMOTE_INVITATION_STATE_INVITATION_RECEIVED;

    IRemoteCallInvitation(ILocalCallInvitation local, RtmHub.Peer callee, String callerId) {
        this.local = local;
        this.callee = callee;
        this.callerId = callerId;
        this.content = local.content;
        this.channelId = local.channelId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setResponse(String response) {
        synchronized (RtmHub.LOCK) {
            this.response = response;
        }
    }

    public REMOTE_INVITATION_STATE getState() {
        synchronized (RtmHub.LOCK) {
            return state;
        }
    }

    public void release() {
    }
}
