// Stand-in for the anyRTC RTM SDK's message (org.ar.rtm.internal.RtmMessageImpl), written from its callers.
package org.ar.rtm.internal;

import org.ar.rtm.RtmMessage;

/** A text message (type 1), or raw data with text (type 2) as received. */
public class RtmMessageImpl implements RtmMessage {
    private final int messageType;
    private final String text;
    private final byte[] rawMessage;
    private final long serverReceivedTs;
    private final boolean offlineMessage;

    RtmMessageImpl(String text) {
        this(1, null, text, 0, false);
    }

    RtmMessageImpl(String text, long serverReceivedTs, boolean isOffline) {
        this(1, null, text, serverReceivedTs, isOffline);
    }

    RtmMessageImpl(byte[] raw, String text, long serverReceivedTs, boolean isOffline) {
        this(2, raw, text, serverReceivedTs, isOffline);
    }

    private RtmMessageImpl(int messageType, byte[] raw, String text, long serverReceivedTs, boolean isOffline) {
        this.messageType = messageType;
        this.rawMessage = raw;
        this.text = text;
        this.serverReceivedTs = serverReceivedTs;
        this.offlineMessage = isOffline;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public byte[] getRawMessage() {
        return rawMessage;
    }

    @Override
    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    @Override
    public boolean isOfflineMessage() {
        return offlineMessage;
    }
}
