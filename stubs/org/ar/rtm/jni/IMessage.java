// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

import java.util.concurrent.atomic.AtomicLong;

/** A message as the service carries it; each has its own id. */
public class IMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long messageId = NEXT_ID.getAndIncrement();
    private final MESSAGE_TYPE messageType;
    private String text;
    private final byte[] rawMessageData;
    private final long serverReceivedTs;
    private final boolean offlineMessage;

    IMessage(MESSAGE_TYPE messageType, String text, byte[] rawMessageData, long serverReceivedTs, boolean offlineMessage) {
        this.messageType = messageType;
        this.text = text;
        this.rawMessageData = rawMessageData;
        this.serverReceivedTs = serverReceivedTs;
        this.offlineMessage = offlineMessage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public long getMessageId() {
        return messageId;
    }

    public MESSAGE_TYPE getMessageType() {
        return messageType;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    public boolean isOfflineMessage() {
        return offlineMessage;
    }

    public byte[] getRawMessageData() {
        return rawMessageData;
    }

    /**
     * Does nothing in this stub, whereas the SDK's release frees the native message behind this
     * handle.
     */
    public void release() {
    }
}
