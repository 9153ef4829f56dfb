// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** How many members a channel has (not kept: nothing reads it back). */
public class RtmChannelMemberCount {
    public RtmChannelMemberCount(String channelId, int memberCount) {
    }
}
