// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** What a subscription is about. */
public enum PEER_SUBSCRIPTION_OPTION {
    PEER_SUBSCRIPTION_OPTION_ONLINE_STATUS
}
