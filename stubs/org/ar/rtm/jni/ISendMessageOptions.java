// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Options of a peer message (kept; the hub stores no offline messages). */
public class ISendMessageOptions {
    public final boolean enableOfflineMessaging;
    public final boolean enableHistoricalMessaging;

    public ISendMessageOptions(boolean enableOfflineMessaging, boolean enableHistoricalMessaging) {
        this.enableOfflineMessaging = enableOfflineMessaging;
        this.enableHistoricalMessaging = enableHistoricalMessaging;
    }
}
