// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Events of the service for one client; the hub calls them on its own thread. */
public class IRtmServiceEventHandler {
    public void onLoginSuccess() {}

    public void onLoginFailure(int errorCode) {}

    public void onLogout(int errorCode) {}

    public void onConnectionStateChanged(int state, int reason) {}

    public void onSendMessageResult(long messageId, int errCode) {}

    public void onMessageReceivedFromPeer(String peerId, IMessage message) {}

    public void onQueryPeersBySubscriptionOptionResult(long requestId, String[] peerIds, int peersCount, int errorCode) {}

    public void onSubscriptionRequestResult(long requestId, int errorCode) {}

    public void onQueryPeersOnlineStatusResult(PeerOnlineStatus[] status, int peersCount, long requestId) {}

    public void onPeersOnlineStatusChanged(PeerOnlineStatus[] status, int peersCount) {}

    public void onGetChannelMemberCountResult(IRtmChannelMemberCount[] members, int membersCount, int errorCode, long requestId) {}

    public void onSetLocalUserAttributesResult(long requestId, int errCode) {}

    public void onAddOrUpdateLocalUserAttributesResult(long requestId, int errCode) {}

    public void onDeleteLocalUserAttributesResult(long requestId, int errCode) {}

    public void onClearLocalUserAttributesResult(long requestId, int errCode) {}

    public void onGetUserAttributesResult(IRtmAttribute[] attrs, String userId, long requestId, int attrsCount, int errCode) {}

    public void onSetChannelAttributesResult(long requestId, int errCode) {}

    public void onAddOrUpdateChannelAttributesResult(long requestId, int errCode) {}

    public void onDeleteChannelAttributesResult(long requestId, int errCode) {}

    public void onClearChannelAttributesResult(long requestId, int errCode) {}

    public void onGetChannelAttributesResult(IRtmChannelAttribute[] attrs, int attrsCount, int errCode, long requestId) {}

    public void onTokenExpired() {}
}
