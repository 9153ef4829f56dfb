// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One client's service on the hub (RtmHub), built on the handle nativeInitialize returned. Each
 * call answers with an error code at once (the *_OK value: accepted); its result and the events
 * it causes follow on the hub's thread through the client's IRtmServiceEventHandler.
 */
public class IRtmService {
    private final long handle;
    private final RtmHub.Peer peer;

    /**
     * The ownMemory flag is ignored here and nothing frees memory. In a SWIG proxy this flag
     * decides whether the Java object deletes the native object it wraps.
     */
    public IRtmService(long nativeHandle, boolean ownMemory) {
        this.handle = nativeHandle;
        this.peer = RtmHub.peer(nativeHandle);
    }

    /** Logs out and leaves the hub; no further events. */
    public void release() {
        RtmHub.removeService(handle);
    }

    public int login(String token, String userId) {
        synchronized (RtmHub.LOCK) {
            if (peer.userId != null) return LOGIN_ERR_CODE.LOGIN_ERR_ALREADY_LOGIN.swigValue();
            if (!RtmHub.validUserId(userId)) return LOGIN_ERR_CODE.LOGIN_ERR_INVALID_ARGUMENT.swigValue();
            RtmHub.goOnline(peer, userId);
            return LOGIN_ERR_CODE.LOGIN_ERR_OK.swigValue();
        }
    }

    public int logout() {
        synchronized (RtmHub.LOCK) {
            if (peer.userId == null) return LOGOUT_ERR_CODE.LOGOUT_ERR_NOT_LOGGEDIN.swigValue();
            RtmHub.goOffline(peer);
            RtmHub.post(() -> peer.handler.onLogout(LOGOUT_ERR_CODE.LOGOUT_ERR_OK.swigValue()));
            RtmHub.post(() -> peer.handler.onConnectionStateChanged(CONNECTION_STATE.CONNECTION_STATE_DISCONNECTED.swigValue(),
                    CONNECTION_CHANGE_REASON.CONNECTION_CHANGE_REASON_LOGOUT.swigValue()));
            return LOGOUT_ERR_CODE.LOGOUT_ERR_OK.swigValue();
        }
    }

    public IMessage createMessage(String text) {
        return new IMessage(MESSAGE_TYPE.MESSAGE_TYPE_TEXT, text, null, 0, false);
    }

    public int sendMessageToPeer(String peerId, IMessage message) {
        return sendMessageToPeer(peerId, message, null);
    }

    /** The peer online: it receives the message, and the sender gets OK; offline: PEER_UNREACHABLE. */
    public int sendMessageToPeer(String peerId, IMessage message, ISendMessageOptions options) {
        synchronized (RtmHub.LOCK) {
            if (peer.userId == null) return PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_NOT_LOGGEDIN.swigValue();
            if (!RtmHub.validUserId(peerId) || message == null) return PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_INVALID_ARGUMENT.swigValue();
            long messageId = message.getMessageId();
            RtmHub.Peer to = RtmHub.online.get(peerId);
            PEER_MESSAGE_ERR_CODE result = PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_PEER_UNREACHABLE;
            if (to != null) {
                String from = peer.userId;
                IMessage received = new IMessage(message.getMessageType(), message.getText(),
                        message.getRawMessageData(), System.currentTimeMillis(), false);
                RtmHub.post(() -> to.handler.onMessageReceivedFromPeer(from, received));
                result = PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_OK;
            }
            int code = result.swigValue();
            RtmHub.post(() -> peer.handler.onSendMessageResult(messageId, code));
            return PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_OK.swigValue();
        }
    }

    /** Its call events go to handler from now on. */
    public IRtmCallManager getRtmCallManager(IRtmCallEventHandler handler) {
        return new IRtmCallManager(peer, handler);
    }

    /** null when not logged in or for an empty channel id. */
    public IChannel createChannel(String channelId, IChannelEventHandler handler) {
        synchronized (RtmHub.LOCK) {
            return peer.userId == null || channelId == null || channelId.isEmpty() ? null : new IChannel(peer, channelId, handler);
        }
    }

    public int queryPeersOnlineStatus(String[] peerIds, int count, long requestId) {
        synchronized (RtmHub.LOCK) {
            if (peer.userId == null) return QUERY_PEERS_ONLINE_STATUS_ERR.QUERY_PEERS_ONLINE_STATUS_ERR_NOT_LOGGEDIN.swigValue();
            if (count == 0) return QUERY_PEERS_ONLINE_STATUS_ERR.QUERY_PEERS_ONLINE_STATUS_ERR_INVALID_ARGUMENT.swigValue();
            PeerOnlineStatus[] status = new PeerOnlineStatus[count];
            for (int i = 0; i < count; i++) {
                status[i] = new PeerOnlineStatus(peerIds[i], RtmHub.online.containsKey(peerIds[i]));
            }
            RtmHub.post(() -> peer.handler.onQueryPeersOnlineStatusResult(status, count, requestId));
            return QUERY_PEERS_ONLINE_STATUS_ERR.QUERY_PEERS_ONLINE_STATUS_ERR_OK.swigValue();
        }
    }

    /** From now on the peers' logins and logouts reach onPeersOnlineStatusChanged. */
    public int subscribePeersOnlineStatus(String[] peerIds, int count, long requestId) {
        return subscription(peerIds, count, requestId, true);
    }

    public int unsubscribePeersOnlineStatus(String[] peerIds, int count, long requestId) {
        return subscription(peerIds, count, requestId, false);
    }

    private int subscription(String[] peerIds, int count, long requestId, boolean subscribe) {
        synchronized (RtmHub.LOCK) {
            if (peer.userId == null) return PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_NOT_LOGGEDIN.swigValue();
            if (count == 0) return PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_INVALID_ARGUMENT.swigValue();
            List<String> ids = Arrays.asList(peerIds).subList(0, count);
            if (subscribe) peer.subscriptions.addAll(ids);
            else peer.subscriptions.removeAll(ids);
            RtmHub.post(() -> peer.handler.onSubscriptionRequestResult(requestId, PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK.swigValue()));
            return PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK.swigValue();
        }
    }

    public int queryPeersBySubscriptionOption(PEER_SUBSCRIPTION_OPTION option, long requestId) {
        synchronized (RtmHub.LOCK) {
            if (peer.userId == null) return QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_NOT_LOGGEDIN.swigValue();
            String[] ids = peer.subscriptions.toArray(new String[0]);
            RtmHub.post(() -> peer.handler.onQueryPeersBySubscriptionOptionResult(requestId, ids, ids.length,
                    QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_OK.swigValue()));
            return QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_OK.swigValue();
        }
    }

    public int getChannelMemberCount(String[] channelIds, long requestId) {
        synchronized (RtmHub.LOCK) {
            if (peer.userId == null) return GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_NOT_LOGGEDIN.swigValue();
            IRtmChannelMemberCount[] counts = new IRtmChannelMemberCount[channelIds.length];
            for (int i = 0; i < channelIds.length; i++) {
                counts[i] = new IRtmChannelMemberCount();
                counts[i].channelId = channelIds[i];
                Set<IChannel> members = RtmHub.channelMembers.get(channelIds[i]);
                counts[i].count = members == null ? 0 : members.size();
            }
            RtmHub.post(() -> peer.handler.onGetChannelMemberCountResult(counts, counts.length,
                    GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_OK.swigValue(), requestId));
            return GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_OK.swigValue();
        }
    }

    // User attributes: the logged-in user's own, kept until it logs out.

    private interface AttrResult {
        void send(IRtmServiceEventHandler handler, long requestId, int errCode);
    }

    private static final int ATTR_OK = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK.swigValue();

    /** Under LOCK: checks login and keys; null when the change may go ahead, else the error code. */
    private Integer attrError(String[] keys) {
        if (peer.userId == null) return ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_NOT_READY.swigValue();
        for (String key : keys) {
            if (key == null || key.isEmpty()) return ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT.swigValue();
        }
        return null;
    }

    private static String[] keys(IRtmAttribute[] attrs) {
        String[] keys = new String[attrs.length];
        for (int i = 0; i < attrs.length; i++) keys[i] = attrs[i].getKey();
        return keys;
    }

    private int changeUserAttributes(String[] keys, IRtmAttribute[] attrs, boolean clearFirst, long requestId, AttrResult result) {
        synchronized (RtmHub.LOCK) {
            Integer error = attrError(keys);
            if (error != null) return error;
            Map<String, String> mine = RtmHub.userAttributes.computeIfAbsent(peer.userId, k -> new LinkedHashMap<>());
            if (clearFirst) mine.clear();
            if (attrs == null) {
                for (String key : keys) mine.remove(key);
            } else {
                for (IRtmAttribute a : attrs) mine.put(a.getKey(), a.getValue());
            }
            RtmHub.post(() -> result.send(peer.handler, requestId, ATTR_OK));
            return ATTR_OK;
        }
    }

    public int setLocalUserAttributes(IRtmAttribute[] attrs, long requestId) {
        return changeUserAttributes(keys(attrs), attrs, true, requestId, IRtmServiceEventHandler::onSetLocalUserAttributesResult);
    }

    public int addOrUpdateLocalUserAttributes(IRtmAttribute[] attrs, long requestId) {
        return changeUserAttributes(keys(attrs), attrs, false, requestId, IRtmServiceEventHandler::onAddOrUpdateLocalUserAttributesResult);
    }

    public int deleteLocalUserAttributesByKeys(String[] keys, long requestId) {
        return changeUserAttributes(keys, null, false, requestId, IRtmServiceEventHandler::onDeleteLocalUserAttributesResult);
    }

    public int clearLocalUserAttributes(long requestId) {
        return changeUserAttributes(new String[0], null, true, requestId, IRtmServiceEventHandler::onClearLocalUserAttributesResult);
    }

    public int getUserAttributes(String userId, long requestId) {
        return getUserAttributesByKeys(userId, null, requestId);
    }

    /** keys null: all of them. A user that is offline has none. */
    public int getUserAttributesByKeys(String userId, String[] keys, long requestId) {
        synchronized (RtmHub.LOCK) {
            Integer error = attrError(keys == null ? new String[0] : keys);
            if (error != null) return error;
            Map<String, String> all = RtmHub.userAttributes.get(userId);
            List<IRtmAttribute> found = new ArrayList<>();
            if (all != null) {
                for (Map.Entry<String, String> e : all.entrySet()) {
                    if (keys != null && !Arrays.asList(keys).contains(e.getKey())) continue;
                    IRtmAttribute a = new IRtmAttribute();
                    a.setKey(e.getKey());
                    a.setValue(e.getValue());
                    found.add(a);
                }
            }
            IRtmAttribute[] attrs = found.toArray(new IRtmAttribute[0]);
            RtmHub.post(() -> peer.handler.onGetUserAttributesResult(attrs, userId, requestId, attrs.length, ATTR_OK));
            return ATTR_OK;
        }
    }

    // Channel attributes: kept per channel id, each stamped with the user who set it and when.
    // The options are not acted on: channel members get no notice of changes.

    private int changeChannelAttributes(String channelId, String[] keys, IRtmChannelAttribute[] attrs, boolean clearFirst,
                                        long requestId, AttrResult result) {
        synchronized (RtmHub.LOCK) {
            Integer error = attrError(keys);
            if (error != null) return error;
            if (channelId == null || channelId.isEmpty()) return ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT.swigValue();
            Map<String, IRtmChannelAttribute> all = RtmHub.channelAttributes.computeIfAbsent(channelId, k -> new LinkedHashMap<>());
            if (clearFirst) all.clear();
            if (attrs == null) {
                for (String key : keys) all.remove(key);
            } else {
                long now = System.currentTimeMillis();
                for (IRtmChannelAttribute a : attrs) {
                    IRtmChannelAttribute kept = new IRtmChannelAttribute();
                    kept.setKey(a.getKey());
                    kept.setValue(a.getValue());
                    kept.lastUpdateUserId = peer.userId;
                    kept.lastUpdateTs = now;
                    all.put(a.getKey(), kept);
                }
            }
            if (all.isEmpty()) RtmHub.channelAttributes.remove(channelId);
            RtmHub.post(() -> result.send(peer.handler, requestId, ATTR_OK));
            return ATTR_OK;
        }
    }

    private static String[] keys(IRtmChannelAttribute[] attrs) {
        String[] keys = new String[attrs.length];
        for (int i = 0; i < attrs.length; i++) keys[i] = attrs[i].getKey();
        return keys;
    }

    public int setChannelAttributes(String channelId, IRtmChannelAttribute[] attrs, IChannelAttributeOptions options, long requestId) {
        return changeChannelAttributes(channelId, keys(attrs), attrs, true, requestId, IRtmServiceEventHandler::onSetChannelAttributesResult);
    }

    public int addOrUpdateChannelAttributes(String channelId, IRtmChannelAttribute[] attrs, IChannelAttributeOptions options, long requestId) {
        return changeChannelAttributes(channelId, keys(attrs), attrs, false, requestId, IRtmServiceEventHandler::onAddOrUpdateChannelAttributesResult);
    }

    public int deleteChannelAttributesByKeys(String channelId, String[] keys, IChannelAttributeOptions options, long requestId) {
        return changeChannelAttributes(channelId, keys, null, false, requestId, IRtmServiceEventHandler::onDeleteChannelAttributesResult);
    }

    public int clearChannelAttributes(String channelId, IChannelAttributeOptions options, long requestId) {
        return changeChannelAttributes(channelId, new String[0], null, true, requestId, IRtmServiceEventHandler::onClearChannelAttributesResult);
    }

    public int getChannelAttributes(String channelId, long requestId) {
        return getChannelAttributesByKeys(channelId, null, requestId);
    }

    /** keys null: all of them. */
    public int getChannelAttributesByKeys(String channelId, String[] keys, long requestId) {
        synchronized (RtmHub.LOCK) {
            Integer error = attrError(keys == null ? new String[0] : keys);
            if (error != null) return error;
            Map<String, IRtmChannelAttribute> all = RtmHub.channelAttributes.get(channelId);
            List<IRtmChannelAttribute> found = new ArrayList<>();
            if (all != null) {
                for (IRtmChannelAttribute a : all.values()) {
                    if (keys == null || Arrays.asList(keys).contains(a.getKey())) found.add(a);
                }
            }
            IRtmChannelAttribute[] attrs = found.toArray(new IRtmChannelAttribute[0]);
            RtmHub.post(() -> peer.handler.onGetChannelAttributesResult(attrs, attrs.length, ATTR_OK, requestId));
            return ATTR_OK;
        }
    }

    // Settings: checked, not kept (the hub has no parameters or log); 0 = accepted, -2 = invalid argument.

    public int setParameters(String parameters) {
        return parameters == null || parameters.isEmpty() ? -2 : 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return filter < 0 ? -2 : 0;
    }

    public int setLogFileSize(int fileSizeInKBytes) {
        return fileSizeInKBytes <= 0 ? -2 : 0;
    }
}
