// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Kind of a message. */
public enum MESSAGE_TYPE {
    MESSAGE_TYPE_UNDEFINED,
    MESSAGE_TYPE_TEXT,
    MESSAGE_TYPE_RAW
}
