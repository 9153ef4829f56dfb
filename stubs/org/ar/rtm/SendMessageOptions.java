// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** Options of a peer message. */
public class SendMessageOptions {
    public boolean enableOfflineMessaging = false;
    public boolean enableHistoricalMessaging = false;
}
