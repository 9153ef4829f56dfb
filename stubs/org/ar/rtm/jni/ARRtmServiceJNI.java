// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Keys that tell invitations apart: the same invitation always gives the same key. */
public class ARRtmServiceJNI {
    public static long getLocalInvitationKey(ILocalCallInvitation invitation) {
        return invitation.key;
    }

    public static long getRemoteInvitationKey(IRemoteCallInvitation invitation) {
        return invitation.key;
    }
}
