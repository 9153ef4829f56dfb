// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Member count of one channel. */
public class IRtmChannelMemberCount {
    public String channelId;
    public int count;
}
