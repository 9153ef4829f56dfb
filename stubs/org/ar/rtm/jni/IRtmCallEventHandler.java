// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Events of call invitations for one client; the hub calls them on its own thread. */
public class IRtmCallEventHandler {
    public void onLocalInvitationReceivedByPeer(ILocalCallInvitation invitation) {}

    public void onLocalInvitationCanceled(ILocalCallInvitation invitation) {}

    public void onLocalInvitationFailure(ILocalCallInvitation invitation, int errorCode) {}

    public void onLocalInvitationAccepted(ILocalCallInvitation invitation, String response) {}

    public void onLocalInvitationRefused(ILocalCallInvitation invitation, String response) {}

    public void onRemoteInvitationRefused(IRemoteCallInvitation invitation) {}

    public void onRemoteInvitationAccepted(IRemoteCallInvitation invitation) {}

    public void onRemoteInvitationReceived(IRemoteCallInvitation invitation) {}

    public void onRemoteInvitationFailure(IRemoteCallInvitation invitation, int errorCode) {}

    public void onRemoteInvitationCanceled(IRemoteCallInvitation invitation) {}
}
