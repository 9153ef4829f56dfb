// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

import java.util.Map;

/** Events of an RtmClient, on the SDK's thread. */
public interface RtmClientListener {
    /** state / reason: the values of org.ar.rtm.jni.CONNECTION_STATE / CONNECTION_CHANGE_REASON. */
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    /** peer id -> online state of the subscribed peers that changed (0 online, 2 offline). */
    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);
}
