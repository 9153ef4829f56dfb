// Stand-in for the RTM SDK's message (org.ar.rtm.internal.RtmMessageImpl), written from its callers.
package org.ar.rtm.internal;

import org.ar.rtm.RtmMessage;

/**
 * A text message (type 1), or raw data with text (type 2) as received. Only the type and the text
 * are kept: nothing reads the raw data, the receive time or the offline flag.
 */
public class RtmMessageImpl implements RtmMessage {
    private final int messageType;
    private final String text;

    RtmMessageImpl(String text) {
        this.messageType = 1;
        this.text = text;
    }

    RtmMessageImpl(String text, long serverReceivedTs, boolean isOffline) {
        this(text);
    }

    RtmMessageImpl(byte[] raw, String text, long serverReceivedTs, boolean isOffline) {
        this.messageType = 2;
        this.text = text;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public String getText() {
        return text;
    }
}
