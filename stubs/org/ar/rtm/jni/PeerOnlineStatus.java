// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Online status of one peer; onlineState 0 = online, 2 = offline. */
public class PeerOnlineStatus {
    public static final int ONLINE = 0;
    public static final int OFFLINE = 2;

    public String peerId;
    public boolean isOnline;
    public int onlineState;

    PeerOnlineStatus(String peerId, boolean isOnline) {
        this.peerId = peerId;
        this.isOnline = isOnline;
        this.onlineState = isOnline ? ONLINE : OFFLINE;
    }
}
