// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Events of one channel for one client; the hub calls them on its own thread. */
public class IChannelEventHandler {
    public void onJoinSuccess() {}

    public void onLeave(int errorCode) {}

    public void onMemberJoined(String userId) {}

    public void onMemberLeft(String userId) {}
}
