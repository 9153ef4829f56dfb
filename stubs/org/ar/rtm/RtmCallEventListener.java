// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** Events of call invitations, on the SDK's thread. Local = sent by this user, remote = received. */
public interface RtmCallEventListener {
    void onLocalInvitationReceivedByPeer(LocalInvitation invitation);

    void onLocalInvitationAccepted(LocalInvitation invitation, String response);

    void onLocalInvitationRefused(LocalInvitation invitation, String response);

    void onLocalInvitationCanceled(LocalInvitation invitation);

    /** errorCode: a value of org.ar.rtm.jni.LOCAL_INVITATION_ERR_CODE. */
    void onLocalInvitationFailure(LocalInvitation invitation, int errorCode);

    void onRemoteInvitationReceived(RemoteInvitation invitation);

    void onRemoteInvitationAccepted(RemoteInvitation invitation);

    void onRemoteInvitationRefused(RemoteInvitation invitation);

    void onRemoteInvitationCanceled(RemoteInvitation invitation);

    /** errorCode: a value of org.ar.rtm.jni.REMOTE_INVITATION_ERR_CODE. */
    void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode);
}
