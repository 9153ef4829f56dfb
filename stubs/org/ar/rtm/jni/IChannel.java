// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

import java.util.LinkedHashSet;
import java.util.Set;

/** One client's handle on a channel of the hub; joining makes the user a member. */
public class IChannel {
    private final RtmHub.Peer peer;
    private final String channelId;
    private final IChannelEventHandler handler;
    private String memberId;

    IChannel(RtmHub.Peer peer, String channelId, IChannelEventHandler handler) {
        this.peer = peer;
        this.channelId = channelId;
        this.handler = handler;
    }

    public String getId() {
        return channelId;
    }

    /** A JOIN_CHANNEL_ERR value; OK is followed by onJoinSuccess. */
    public int join() {
        synchronized (RtmHub.LOCK) {
            if (peer.userId == null) return JOIN_CHANNEL_ERR.JOIN_CHANNEL_ERR_NOT_LOGGEDIN.swigValue();
            if (memberId != null) return JOIN_CHANNEL_ERR.JOIN_CHANNEL_ERR_ALREADY_JOINED.swigValue();
            memberId = peer.userId;
            Set<IChannel> members = RtmHub.channelMembers.computeIfAbsent(channelId, k -> new LinkedHashSet<>());
            for (IChannel other : members) {
                String id = memberId;
                RtmHub.post(() -> other.handler.onMemberJoined(id));
            }
            members.add(this);
            peer.channels.add(this);
            RtmHub.post(handler::onJoinSuccess);
            return JOIN_CHANNEL_ERR.JOIN_CHANNEL_ERR_OK.swigValue();
        }
    }

    /** A LEAVE_CHANNEL_ERR value; OK is followed by onLeave(OK). */
    public int leave() {
        synchronized (RtmHub.LOCK) {
            if (memberId == null) return LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL.swigValue();
            leaveLocked();
            RtmHub.post(() -> handler.onLeave(LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_OK.swigValue()));
            return LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_OK.swigValue();
        }
    }

    /** Leaves without an answer to this client. */
    public void release() {
        synchronized (RtmHub.LOCK) {
            if (memberId != null) leaveLocked();
        }
    }

    /** Under RtmHub.LOCK. */
    void leaveLocked() {
        String id = memberId;
        memberId = null;
        peer.channels.remove(this);
        Set<IChannel> members = RtmHub.channelMembers.get(channelId);
        if (members == null) return;
        members.remove(this);
        if (members.isEmpty()) RtmHub.channelMembers.remove(channelId);
        for (IChannel other : members) {
            RtmHub.post(() -> other.handler.onMemberLeft(id));
        }
    }
}
