// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** An invitation this user receives. */
public interface RemoteInvitation {
    String getCallerId();

    String getContent();

    String getChannelId();

    /** The answer the caller gets with the accept or refuse. */
    void setResponse(String response);

    String getResponse();

    /** A value of org.ar.rtm.jni.REMOTE_INVITATION_STATE. */
    int getState();
}
