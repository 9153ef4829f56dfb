// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** How many members a channel has: one result of RtmClient.getChannelMemberCount. */
public class RtmChannelMemberCount {
    private final String channelId;
    private final int memberCount;

    public RtmChannelMemberCount(String channelId, int memberCount) {
        this.channelId = channelId;
        this.memberCount = memberCount;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
