/*
 * Bridges the native call manager to the app. attach obtains the native manager together with an
 * event handler; the four invitation actions forward wrappers to native and report the immediate
 * result; native events are mapped back to the same wrapper objects through two LRU caches keyed
 * by a native invitation key. A local invitation is cached when created and a remote one when
 * received, and events that end an invitation remove it from its cache. Cache access and native
 * calls run under lock, while the listener is read from an atomic reference and invoked outside
 * the lock.
 */
package org.ar.rtm.internal;

import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicReference;

import org.ar.rtm.ErrorInfo;
import org.ar.rtm.LocalInvitation;
import org.ar.rtm.RemoteInvitation;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmCallEventListener;
import org.ar.rtm.RtmCallManager;
import org.ar.rtm.jni.ARRtmServiceJNI;
import org.ar.rtm.jni.ILocalCallInvitation;
import org.ar.rtm.jni.INVITATION_API_CALL_ERR_CODE;
import org.ar.rtm.jni.IRemoteCallInvitation;
import org.ar.rtm.jni.IRtmCallEventHandler;
import org.ar.rtm.jni.IRtmCallManager;
import org.ar.rtm.jni.LOCAL_INVITATION_ERR_CODE;
import org.ar.rtm.jni.REMOTE_INVITATION_ERR_CODE;

/**
 * Call manager backed by the native call manager.
 */
public
class RtmCallManagerImpl extends RtmCallManager {
    /**
     * Zero-length array used only as a monitor guarding the native references, rtmClient and both
     * caches.
     */
    final byte[] lock = new byte[0];
    private long fNativeHandle;
    boolean isNativeAttached = false;

    private RtmClientImpl rtmClient;
    private IRtmCallManager callManagerNative;
    private CallEventHandlerNative callEventHandlerNative;
    /**
     * Atomic so setEventListener can swap the listener from any thread while native callbacks read
     * it without taking lock; with a null listener, events are dropped.
     */
    private AtomicReference<RtmCallEventListener> eventListenerAtomic = new AtomicReference<>();

    /**
     * Each cache holds at most 50 entries; adding a 51st evicts the least recently used one, after
     * which native events for that invitation find no wrapper and are not delivered.
     */
    private LruCache<Long, LocalInvitationWrapper> localInvitationLruCache = new LruCache<>(50);
    private LruCache<Long, RemoteInvitationWrapper> remoteInvitationLruCache = new LruCache<>(50);

    /**
     * Must run before any invitation call; the handler is created first so the native manager can
     * deliver events to it. Returns false when native hands back no manager, and every action then
     * reports not started.
     */
    boolean attach(RtmClientImpl rtmClientImpl) {
        synchronized (lock) {
            rtmClient = rtmClientImpl;
            callEventHandlerNative = new CallEventHandlerNative();
            callManagerNative = rtmClientImpl.mRtmServiceNative.getRtmCallManager(callEventHandlerNative);
            isNativeAttached = true;
            return callManagerNative != null;
        }
    }

    /**
     * Clears rtmClient and the native manager, so later actions report not started and
     * createLocalInvitation returns null; cached wrappers remain until evicted or collected.
     */
    void detach() {
        synchronized (lock) {
            // The null check lets detach run twice, or after an attach that got no native manager,
            // without a second release.
            if (callManagerNative != null) {
                callManagerNative.release();
                callManagerNative = null;
            }
            if(callEventHandlerNative !=null){
                callEventHandlerNative = null;
            }
            rtmClient = null;
            isNativeAttached = false;
        }
    }

    @Override
    public void setEventListener(RtmCallEventListener rtmCallEventListener) {
        eventListenerAtomic.set(rtmCallEventListener);
    }


    /**
     * Maps each native invitation to its cached wrapper through the JNI key; an invitation that is
     * not cached (never created here, already ended or evicted) produces no listener call.
     */
    private class CallEventHandlerNative extends IRtmCallEventHandler {
        @Override
        public void onLocalInvitationReceivedByPeer(ILocalCallInvitation invitation) {
            LocalInvitationWrapper localInvitationWrapper;
            synchronized (lock) {
                // Uses get rather than remove because receipt by the peer does not end the
                // invitation: accept, refuse, cancel or failure events still need the wrapper.
                localInvitationWrapper = localInvitationLruCache.get(ARRtmServiceJNI.getLocalInvitationKey(invitation));
            }
            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (localInvitationWrapper != null && rtmCallEventListener != null) {
                rtmCallEventListener.onLocalInvitationReceivedByPeer(localInvitationWrapper);
            }
        }

        @Override
        public void onLocalInvitationCanceled(ILocalCallInvitation invitation) {
            LocalInvitationWrapper localInvitationWrapper;
            synchronized (lock) {
                localInvitationWrapper = localInvitationLruCache.remove(ARRtmServiceJNI.getLocalInvitationKey(invitation));
            }

            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (localInvitationWrapper != null && rtmCallEventListener != null) {
                rtmCallEventListener.onLocalInvitationCanceled(localInvitationWrapper);
            }
        }

        @Override
        public void onLocalInvitationFailure(ILocalCallInvitation invitation, int errorCode) {
            LocalInvitationWrapper localInvitationWrapper;
            synchronized (lock) {
                localInvitationWrapper = localInvitationLruCache.remove(ARRtmServiceJNI.getLocalInvitationKey(invitation));
            }

            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (localInvitationWrapper != null && rtmCallEventListener != null) {
                // The native code is converted to the enum and back to an int before it reaches
                // the listener.
                rtmCallEventListener.onLocalInvitationFailure(localInvitationWrapper, LOCAL_INVITATION_ERR_CODE.swigToEnum(errorCode).swigValue());
            }
        }

        @Override
        public void onLocalInvitationAccepted(ILocalCallInvitation invitation, String response) {
            LocalInvitationWrapper localInvitationWrapper;
            synchronized (lock) {
                localInvitationWrapper = localInvitationLruCache.remove(ARRtmServiceJNI.getLocalInvitationKey(invitation));
            }

            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (localInvitationWrapper != null && rtmCallEventListener != null) {
                rtmCallEventListener.onLocalInvitationAccepted(localInvitationWrapper, response);
            }
        }

        @Override
        public void onLocalInvitationRefused(ILocalCallInvitation invitation, String response) {
            LocalInvitationWrapper localInvitationWrapper;
            synchronized (lock) {
                localInvitationWrapper = localInvitationLruCache.remove(ARRtmServiceJNI.getLocalInvitationKey(invitation));
            }

            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (localInvitationWrapper != null && rtmCallEventListener != null) {
                rtmCallEventListener.onLocalInvitationRefused(localInvitationWrapper, response);
            }
        }

        @Override
        public void onRemoteInvitationRefused(IRemoteCallInvitation invitation) {
            RemoteInvitationWrapper remoteInvitationWrapper;
            synchronized (lock) {
                remoteInvitationWrapper = remoteInvitationLruCache.remove(ARRtmServiceJNI.getRemoteInvitationKey(invitation));
            }

            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (remoteInvitationWrapper != null && rtmCallEventListener != null) {
                rtmCallEventListener.onRemoteInvitationRefused(remoteInvitationWrapper);
            }
        }

        @Override
        public void onRemoteInvitationAccepted(IRemoteCallInvitation invitation) {
            RemoteInvitationWrapper remoteInvitationWrapper;
            synchronized (lock) {
                remoteInvitationWrapper = remoteInvitationLruCache.remove(ARRtmServiceJNI.getRemoteInvitationKey(invitation));
            }

            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (remoteInvitationWrapper != null && rtmCallEventListener != null) {
                rtmCallEventListener.onRemoteInvitationAccepted(remoteInvitationWrapper);
            }
        }

        @Override
        public void onRemoteInvitationReceived(IRemoteCallInvitation invitation) {
            // A new wrapper is made for each received invitation and cached before the listener
            // sees it, so later native events for it resolve to the same object the listener
            // received.
            RemoteInvitationWrapper remoteInvitationWrapper = new RemoteInvitationWrapper(invitation);

            synchronized (lock) {
                remoteInvitationLruCache.put(ARRtmServiceJNI.getRemoteInvitationKey(invitation), remoteInvitationWrapper);
            }

            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (rtmCallEventListener != null) {
                rtmCallEventListener.onRemoteInvitationReceived(remoteInvitationWrapper);
            }
        }

        @Override
        public void onRemoteInvitationFailure(IRemoteCallInvitation invitation, int errorCode) {
            RemoteInvitationWrapper remoteInvitationWrapper;
            synchronized (lock) {
                remoteInvitationWrapper = remoteInvitationLruCache.remove(ARRtmServiceJNI.getRemoteInvitationKey(invitation));
            }

            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (remoteInvitationWrapper != null && rtmCallEventListener  != null) {
                rtmCallEventListener.onRemoteInvitationFailure(remoteInvitationWrapper, REMOTE_INVITATION_ERR_CODE.swigToEnum(errorCode).swigValue());
            }
        }

        @Override
        public void onRemoteInvitationCanceled(IRemoteCallInvitation invitation) {
            RemoteInvitationWrapper remoteInvitationWrapper;
            synchronized (lock) {
                remoteInvitationWrapper = remoteInvitationLruCache.remove(ARRtmServiceJNI.getRemoteInvitationKey(invitation));
            }

            RtmCallEventListener rtmCallEventListener = eventListenerAtomic.get();
            if (remoteInvitationWrapper != null && rtmCallEventListener != null) {
                rtmCallEventListener.onRemoteInvitationCanceled(remoteInvitationWrapper);
            }
        }
    }

    /**
     * True when detached or never attached; checked under lock before every native call.
     */
    private boolean nativeNotInitialized() {
        return callManagerNative == null || rtmClient == null || rtmClient.mRtmServiceNative == null;
    }

    @Override
    @Nullable
    public LocalInvitation createLocalInvitation(@NonNull String calleeId) {
        synchronized (lock) {
            // Null is returned both when not attached and when native creation fails.
            if (nativeNotInitialized())
                return null;

            LocalInvitationWrapper localInvitationWrapper = LocalInvitationWrapper.create( this.callManagerNative, calleeId);
            if (localInvitationWrapper != null) {
                // Cached before returning so that any event arriving for it, even before it is
                // sent, maps back to this wrapper.
                localInvitationLruCache.put(ARRtmServiceJNI.getLocalInvitationKey(localInvitationWrapper.invitationNative),localInvitationWrapper );
            }
            return localInvitationWrapper;
        }
    }

    @Override
    public void sendLocalInvitation(
            @NonNull LocalInvitation localInvitation,
            ResultCallback<Void> resultCallback) {
        // Starts as invalid argument so any LocalInvitation not created by this manager is
        // rejected without a native call.
        INVITATION_API_CALL_ERR_CODE resultCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;

        if (localInvitation instanceof LocalInvitationWrapper) {
            LocalInvitationWrapper localInvitationWrapper = (LocalInvitationWrapper) localInvitation;
            synchronized (lock) {
                // This code reports only the API call itself; the invitation's outcome arrives
                // later through the event handler.
                resultCode = nativeNotInitialized() ? INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_STARTED :
                        valueToApiCallErrEnumSafe(
                                callManagerNative.sendLocalInvitation(localInvitationWrapper.invitationNative));
            }
        }

        // The callback runs synchronously on the calling thread, after the lock is released.
        handleApiCallResult(resultCode, resultCallback);
    }

    @Override
    public void acceptRemoteInvitation(@NonNull RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback) {
        INVITATION_API_CALL_ERR_CODE resultCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;

        if (remoteInvitation instanceof RemoteInvitationWrapper) {
            synchronized (lock) {
                RemoteInvitationWrapper remoteInvitationWrapper = (RemoteInvitationWrapper) remoteInvitation;
                // Same flow as sendLocalInvitation: a foreign RemoteInvitation gives invalid
                // argument and a detached manager gives not started.
                resultCode = nativeNotInitialized() ? INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_STARTED :
                        valueToApiCallErrEnumSafe(callManagerNative.acceptRemoteInvitation(remoteInvitationWrapper.invitationNative));
            }
        }

        handleApiCallResult(resultCode, resultCallback);
    }

    @Override
    public void refuseRemoteInvitation(@NonNull RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback) {
        INVITATION_API_CALL_ERR_CODE resultCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;

        if (remoteInvitation instanceof RemoteInvitationWrapper) {
            synchronized (lock) {
                RemoteInvitationWrapper remoteInvitationWrapper = (RemoteInvitationWrapper) remoteInvitation;
                resultCode = nativeNotInitialized() ? INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_STARTED :
                        valueToApiCallErrEnumSafe(callManagerNative.refuseRemoteInvitation(remoteInvitationWrapper.invitationNative));
            }
        }

        handleApiCallResult(resultCode, resultCallback);
    }

    @Override
    public void cancelLocalInvitation(@NonNull LocalInvitation localInvitation, ResultCallback<Void> resultCallback) {
        INVITATION_API_CALL_ERR_CODE resultCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;

        if (localInvitation instanceof LocalInvitationWrapper) {
            synchronized (lock) {
                LocalInvitationWrapper localInvitationWrapper = (LocalInvitationWrapper) localInvitation;
                resultCode = nativeNotInitialized() ? INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_STARTED :
                        valueToApiCallErrEnumSafe(callManagerNative.cancelLocalInvitation(localInvitationWrapper.invitationNative));
            }
        }

        // A successful result means native took the cancel request; the cached wrapper is removed
        // only when the cancel event arrives.
        handleApiCallResult(resultCode, resultCallback);
    }

    private static void handleApiCallResult(@NonNull INVITATION_API_CALL_ERR_CODE resultCode, ResultCallback<Void> resultCallback) {

        // With a null callback the result is ignored. On success the Void result is null;
        // otherwise ErrorInfo carries the enum's integer value and its toString text, so a
        // detached manager reports the not-started code with that text.
        if (resultCallback!= null) {
            if (resultCode == INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_OK)
                resultCallback.onSuccess(null);
            else
                resultCallback.onFailure(new ErrorInfo(resultCode.swigValue(), resultCode.toString()));
        }
    }

    // Unknown native codes are reported as an invalid argument.
    @NonNull
    private static INVITATION_API_CALL_ERR_CODE valueToApiCallErrEnumSafe(int swigValue) {
        // The catch keeps this from throwing, so every public action reaches handleApiCallResult
        // with a non-null code.
        try {
            return INVITATION_API_CALL_ERR_CODE.swigToEnum(swigValue);
        } catch (IllegalArgumentException e) {
            return INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
        }
    }

}
