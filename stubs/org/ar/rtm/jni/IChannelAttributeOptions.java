// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Options of a channel-attribute change (not acted on by the hub, so not kept). */
public class IChannelAttributeOptions {
    public void setEnableNotificationToChannelMembers(boolean enable) {
    }
}
