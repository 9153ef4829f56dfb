// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** An invitation this user sends. */
public interface LocalInvitation {
    String getCalleeId();

    void setContent(String content);

    String getContent();

    void setChannelId(String channelId);

    String getChannelId();

    /** The callee's answer once accepted or refused. */
    String getResponse();

    /** A value of org.ar.rtm.jni.LOCAL_INVITATION_STATE. */
    int getState();
}
