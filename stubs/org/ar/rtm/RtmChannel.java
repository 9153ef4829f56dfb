// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** A channel made by RtmClient.createChannel; joining makes the user one of its members. */
public interface RtmChannel {
    String getId();

    void join(ResultCallback<Void> resultCallback);

    void leave(ResultCallback<Void> resultCallback);

    void release();
}
