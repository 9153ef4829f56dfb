// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Options of a peer message (not kept: the hub stores no offline or historical messages). */
public class ISendMessageOptions {
    public ISendMessageOptions(boolean enableOfflineMessaging, boolean enableHistoricalMessaging) {
    }
}
