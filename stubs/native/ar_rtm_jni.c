/* Stand-in for the RTM SDK's native library (libar-rtm-sdk-jni-lib): its one entry point
 * hands the new client to the in-process hub org.ar.rtm.jni.RtmHub and returns the hub's handle. */
#include <jni.h>

JNIEXPORT jlong JNICALL
Java_org_ar_rtm_internal_RtmClientImpl_nativeInitialize(JNIEnv *env, jobject self, jobject context,
                                                         jstring appId, jstring packageName, jobject eventHandler) {
    /* FindClass from a native method resolves through the class loader of RtmClientImpl. */
    jclass hub = (*env)->FindClass(env, "org/ar/rtm/jni/RtmHub");
    if (hub == NULL) return 0;
    jmethodID create = (*env)->GetStaticMethodID(env, hub, "createService",
                                                 "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)J");
    if (create == NULL) return 0;
    /* An exception thrown by the hub (an empty app id) stays pending and reaches the Java caller. */
    return (*env)->CallStaticLongMethod(env, hub, create, appId, packageName, eventHandler);
}
