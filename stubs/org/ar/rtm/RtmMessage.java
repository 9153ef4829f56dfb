// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** A message: text (type 1) or raw data with text (type 2). */
public interface RtmMessage {
    int getMessageType();

    String getText();
}
