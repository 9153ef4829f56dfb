// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** Events of a joined channel, on the SDK's thread. */
public interface RtmChannelListener {
    void onMemberJoined(String userId);

    void onMemberLeft(String userId);
}
