/*
 * Puts the public RtmClient API on top of a native RTM service handle. Each asynchronous request
 * calls the native service while holding mRtmLock and then mRtmCallbackLock, and maps the returned
 * int to an error enum. On success it stores the caller's callback in a per-operation LruCache,
 * keyed by a request id or a message id. On failure it calls the callback at once, after both
 * locks are released. The inner event handler, given to nativeInitialize, later receives each
 * result, removes the matching callback under mRtmCallbackLock and calls it outside the lock.
 * Channels and the call manager created here are tracked so logout and release can detach or
 * release them; after release most request methods report a fallback error code.
 */
package org.ar.rtm.internal;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.ar.rtm.ChannelAttributeOptions;
import org.ar.rtm.ErrorInfo;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmAttribute;
import org.ar.rtm.RtmCallManager;
import org.ar.rtm.RtmChannel;
import org.ar.rtm.RtmChannelAttribute;
import org.ar.rtm.RtmChannelListener;
import org.ar.rtm.RtmChannelMemberCount;
import org.ar.rtm.RtmClient;
import org.ar.rtm.RtmClientListener;
import org.ar.rtm.RtmMessage;
import org.ar.rtm.RtmSdkContext;
import org.ar.rtm.SendMessageOptions;
import org.ar.rtm.jni.ATTRIBUTE_OPERATION_ERR;
import org.ar.rtm.jni.CONNECTION_CHANGE_REASON;
import org.ar.rtm.jni.CONNECTION_STATE;
import org.ar.rtm.jni.GET_CHANNEL_MEMBER_COUNT_ERR;
import org.ar.rtm.jni.IChannelAttributeOptions;
import org.ar.rtm.jni.IMessage;
import org.ar.rtm.jni.IRtmAttribute;
import org.ar.rtm.jni.IRtmChannelAttribute;
import org.ar.rtm.jni.IRtmChannelMemberCount;
import org.ar.rtm.jni.IRtmService;
import org.ar.rtm.jni.IRtmServiceEventHandler;
import org.ar.rtm.jni.ISendMessageOptions;
import org.ar.rtm.jni.LOGIN_ERR_CODE;
import org.ar.rtm.jni.LOGOUT_ERR_CODE;
import org.ar.rtm.jni.MESSAGE_TYPE;
import org.ar.rtm.jni.PEER_MESSAGE_ERR_CODE;
import org.ar.rtm.jni.PEER_SUBSCRIPTION_OPTION;
import org.ar.rtm.jni.PEER_SUBSCRIPTION_STATUS_ERR;
import org.ar.rtm.jni.PeerOnlineStatus;
import org.ar.rtm.jni.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR;
import org.ar.rtm.jni.QUERY_PEERS_ONLINE_STATUS_ERR;

/**
 * The RTM interface class.
 *
 * This class provides the main methods that can be invoked by the rtm client:
 * login, logout, sendMessage and createChannel.
 */
public class RtmClientImpl extends RtmClient {
    /**
     * Loads the native library of the RTM SDK.
     */
    public static void loadNativeLibrary() {
        // System.loadLibrary takes the short library name and resolves the platform file name
        // itself. It throws UnsatisfiedLinkError if the library cannot be found.
        System.loadLibrary("ar-rtm-sdk-jni-lib");

    }
    /**
     * Read and written only inside the static synchronized initializeNativeLibs, so the library
     * load is attempted at most once per process while it keeps succeeding.
     */
    private static boolean sLibLoaded = false;

    /** The handle returned by the native initialization. */
    private long fNativeAppId;
    /** The event handler. */
    private RtmClientListener mClientListener;

    /**
     * An empty array used only as a monitor. It serialises calls into the native service and
     * changes to the channel set and the call manager. Wherever both locks are held, this one is
     * taken first.
     */
    private final byte[] mRtmLock = new byte[0];
    /**
     * Guards the pending-callback caches and the login and logout callback fields. The event
     * handler methods take only this lock and never mRtmLock.
     */
    private final byte[] mRtmCallbackLock = new byte[0];
    /** If {@code true}, the RTM client is initialized.<br>
     * If {@code false}, the RTM client is released. */
    private boolean mIsInitialized = false;
    
    /**
     * A set view over a WeakHashMap. Channels are held as weak keys, so a channel the app no
     * longer references can drop out once it is collected. createChannel, logout and release each
     * walk the set under mRtmLock.
     */
    private Set<RtmChannelImpl> mWeakRefChannels = Collections.newSetFromMap(new WeakHashMap<RtmChannelImpl,Boolean>());
    
    /**
     * Pending peer-message callbacks, keyed by the native message id rather than by mRequestId.
     * The LruCache holds at most 500 entries. Adding one more evicts the least recently used
     * entry, and that callback is then never called.
     */
    private final LruCache<Long, ResultCallback<Void>> mSendPeerMessageCallbacks = new LruCache<>(500);
    /**
     * Pending queryPeersOnlineStatus callbacks keyed by request id. Capacity is 100, with the same
     * eviction rule as the peer-message cache.
     */
    private final LruCache<Long, ResultCallback<Map<String,Boolean>>>
            mQueryOnlineStatusCallbacks = new LruCache<>(100);
    /**
     * Shared by subscribePeersOnlineStatus and unsubscribePeersOnlineStatus.
     * onSubscriptionRequestResult removes entries for both, matching only on the request id.
     */
    private final LruCache<Long, ResultCallback<Void>>
            mSubscribePeersOnlineStatusCallbacks = new LruCache<>(100);
    /**
     * Filled by getChannelMemberCount and drained by onGetChannelMemberCountResult, keyed by
     * request id.
     */
    private final LruCache<Long, ResultCallback<List<RtmChannelMemberCount>>>
            mGetChannelMemberCountCallbacks = new LruCache<>(100);

    /**
     * Each attribute cache pairs one request method with one result event. A callback remains here
     * until its event arrives or eviction removes it.
     */
    private final LruCache<Long, ResultCallback<Void>>
            mSetLocalUserAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>>
            mAddOrUpdateLocalUserAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>>
            mDeleteLocalUserAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>>
            mClearLocalUserAttrCallbacks = new LruCache<>(100);
    /**
     * Filled by both getUserAttributes and getUserAttributesByKeys, because
     * onGetUserAttributesResult answers both of them.
     */
    private final LruCache<Long, ResultCallback<List<RtmAttribute>>>
            mGetUserAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>>
            mSetChannelAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>>
            mAddOrUpdateChannelAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>>
            mDeleteChannelAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>>
            mClearChannelAttrCallbacks = new LruCache<>(100);
    /**
     * Filled by both getChannelAttributes and getChannelAttributesByKeys, and drained by
     * onGetChannelAttributesResult.
     */
    private final LruCache<Long, ResultCallback<List<RtmChannelAttribute>>>
            mGetChannelAttrCallbacks = new LruCache<>(100);
    /**
     * Filled by queryPeersBySubscriptionOption and drained by
     * onQueryPeersBySubscriptionOptionResult.
     */
    private final LruCache<Long, ResultCallback<Set<String>>>
            mQueryPeersBySubscriptionOptionCallbacks = new LruCache<>(100);

    
    /** Request ids, counted up from the clock at creation, so two requests never share one. */
    private final AtomicLong mRequestId = new AtomicLong(System.currentTimeMillis());

    /**
     * Holds one pending login callback. It is set only when the native login accepts the request,
     * and it is cleared by the first onLoginSuccess or onLoginFailure that maps to a known code. A
     * second accepted login overwrites it, so the earlier callback is never called.
     */
    private ResultCallback<Void> mLoginCallback;
    /**
     * Holds one pending logout callback under the same rules as the login callback. It is
     * completed by onLogout with either success or failure.
     */
    private ResultCallback<Void> mLogoutCallback;
    
    
    /**
     * Kept after construction only for the permission checks in setLogFile.
     */
    private Context context;

    /**
     * Package-private wrapper around the native handle. It is null after release, and
     * isNativeReady tests exactly that.
     */
    IRtmService mRtmServiceNative;
    /**
     * Created on demand by getRtmCallManager and detached by release when it is still attached.
     */
    private RtmCallManagerImpl rtmCallManager;

    /**
     * Gets the handle returned by the native initialization.
     * @return The native handle of this client.
     */
    public long getfNativeAppId() {
        // Keeps the value from construction even after release; release clears only
        // mRtmServiceNative.
        return fNativeAppId;
    }

    /**
     * Loads the native library once.
     * @return {@code true} once the native library is loaded.
     */
    public static synchronized boolean initializeNativeLibs() {
        // The flag is set only after the load returns. If loadLibrary throws, the flag stays false
        // and a later call tries again.
        if (!sLibLoaded) {
            RtmClientImpl.loadNativeLibrary();
            sLibLoaded = true;
        }
        // Whenever this method returns normally, the value returned is true.
        return sLibLoaded;
    }

    /**
     *  The constructor.
     *
     * @param context The Context of the Activity.
     * @param appId The App ID.
     * @param listener RTM event handler
     */

    public RtmClientImpl(@NonNull Context context, @NonNull String appId, @NonNull RtmClientListener listener) 
            throws IllegalArgumentException {
        // The listener is stored before the native side receives the event handler, so any event
        // the handler gets during initialization already finds it set.
        this.mClientListener = listener;
        this.context = context;
        // The native side receives the app id, the package name (only when WRITE_EXTERNAL_STORAGE
        // is granted, otherwise an empty string) and a fresh event handler. The long it returns is
        // the handle that every later native call goes through.
        fNativeAppId = nativeInitialize(context, appId,
                (context.checkCallingOrSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ?
                        context.getPackageName() :"", 
                        new RtmServiceEventHandlerNative());
        mIsInitialized = true;

        // Once this field is non-null, isNativeReady reports true and the request methods begin
        // calling the native service.
        mRtmServiceNative = new IRtmService(fNativeAppId, true);

    }
    
 // help check the rtm object when onEvent called by JNI
    private boolean isNativeReady(){
        // Readiness depends on the wrapper reference alone. release sets it to null under
        // mRtmLock, and the request methods check it under that same lock, so a check and the
        // native call that follows cannot straddle a release.
        return mRtmServiceNative != null;
    }

    /**
     * Releases all resources of this RTM client instance.
     */
    @Override
     public void release() {
        // The whole teardown runs under mRtmLock, so no request method that takes this lock can
        // reach the native service while it is being freed.
        synchronized(mRtmLock){
            // A second call finds the flag cleared and returns at once, so release can be called
            // more than once.
            if (!mIsInitialized) {
                return;
            }
            mIsInitialized = false;
            
            if(rtmCallManager != null){
                // The call manager's own lock is taken inside mRtmLock, the same order
                // getRtmCallManager uses. The manager is detached only if it still reports being
                // attached.
                synchronized (rtmCallManager.lock) {
                    if(rtmCallManager.isNativeAttached){
                        rtmCallManager.detach();
                    }
                }
            }
            
            // Releases each channel still in the weak set. The set itself is not cleared here.
            for(RtmChannelImpl channel : mWeakRefChannels){
                if(channel != null){
                    channel.release();
                }
            }
        
            // The native service is freed last, after the channels and call manager attached to
            // this client. Setting the field to null turns isNativeReady false for every later
            // call.
            if(mRtmServiceNative != null){
                mRtmServiceNative.release();
                mRtmServiceNative = null;
            }
        }
    }

    /**
     * Logs in the RTM system.
     *
     * This method asynchronously logs in the RTM system with a token
     * to receive messages and callbacks for channel and other operations.
     *
     * @param token
     *        The token that allows a user to login RTM system, or {@code null}.
     * @param userId The user ID.
     *
     */
    @Override
    public void login(@Nullable String token, @NonNull String userId, 
            @Nullable ResultCallback<Void> callback) {
        // Stays null when the native service is gone. The failure path below then reports
        // LOGIN_ERR_UNKNOWN.
        LOGIN_ERR_CODE errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                // The callback is stored while mRtmCallbackLock is still held. A login event that
                // fires right after the native call returns must wait for this lock, and then
                // finds the callback in place.
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.login(token, userId);
                    // Only LOGIN_ERR_OK leads to the callback being stored. Any other mapping,
                    // including none, falls to the failure path below.
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, LOGIN_ERR_CODE.class);
                    if(errCode == LOGIN_ERR_CODE.LOGIN_ERR_OK){
                        mLoginCallback = callback;
                    }
                }
            }
        }
        // Immediate failures are reported after both locks are released, so user code in onFailure
        // does not hold up other threads waiting on them. For example, calling login after release
        // leaves errCode null and reports LOGIN_ERR_UNKNOWN.
        if(errCode != LOGIN_ERR_CODE.LOGIN_ERR_OK && callback != null){
            if(errCode == null){
                errCode = LOGIN_ERR_CODE.LOGIN_ERR_UNKNOWN;
            }
            callback.onFailure(new ErrorInfo(errCode.swigValue(), errCode.toString()));
        }
    }

    /**
     * Logs out of the RTM system.
     *
     * This method releases channels and services for the RTM system.
     */
    @Override
    public  void logout(@Nullable ResultCallback<Void> callback) {
        // Stays null when the native service is gone. The failure path below then maps it to
        // LOGOUT_ERR_REJECTED.
        LOGOUT_ERR_CODE errCode = null;
        synchronized (mRtmLock) {
            // Every tracked channel is left with no callback and then detached, even when the
            // native service has already been released.
            for(RtmChannelImpl channel: mWeakRefChannels) {
                if(channel != null) {
                    channel.leave(null);
                    channel.detach();
                }
            }
            // Clearing the set means createChannel after logout builds fresh channels instead of
            // returning detached ones.
            mWeakRefChannels.clear();
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    // Native logout runs only after the channels have been left and detached, all
                    // under mRtmLock.
                    int result = mRtmServiceNative.logout();                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, LOGOUT_ERR_CODE.class);
                    if(errCode == LOGOUT_ERR_CODE.LOGOUT_ERR_OK){
                        // Stored under mRtmCallbackLock for the same reason as in login, so
                        // onLogout cannot run before the callback is in place.
                        mLogoutCallback = callback;
                    }
                }
            }
        }
        // A rejected or impossible logout fails the callback immediately, outside the locks;
        // onLogout will not complete it.
        if(errCode != LOGOUT_ERR_CODE.LOGOUT_ERR_OK && callback != null){
            if(errCode == null){
                errCode = LOGOUT_ERR_CODE.LOGOUT_ERR_REJECTED;
            }
            callback.onFailure(new ErrorInfo(errCode.swigValue(), errCode.toString()));
        }
    }

    /**
     * Creates an `RtmMessage` instance.
     *
     * Using text message format is one of the ways to create an
     * `RtmMessage` instance.
     *
     * @return A new `RtmMessage` instance.
     */
    @Override
    public RtmMessage createMessage() {
       // Builds a message with empty text; a caller can set the text later.
       return new RtmMessageImpl("");
    }

    /**
     * Creates an `RtmMessage` instance holding the given text.
     *
     * @param text text message string.
     * @return A new `RtmMessage` instance.
     */
    @Override
    public RtmMessage createMessage(String text) {
        return new RtmMessageImpl(text);
    }
 

    /**
     * Sends a peer-to-peer message with the simplified method.
     *
     * Sends an `RTMMessage` object to a specified peer in the RTM system.
     *
     * @param peerId The user ID of the peer that receives the
     *  `RTMMessage` object.
     * @param message RTMMessage object.
     */
    @Override
    public void sendMessageToPeer(@NonNull String peerId, 
            @NonNull RtmMessage message, @Nullable ResultCallback<Void> callback) {
        // Passes null options on. The four-argument overload then uses the native send that takes
        // no ISendMessageOptions.
        sendMessageToPeer(peerId, message, null, callback);
    }

    /**
     * Sends one message and completes the callback later through onSendMessageResult, keyed by the
     * native message id. A null peer, a null message or a released client leaves errCode null. So
     * does any message whose type is not the text type, because no native message is created for
     * it. In each of these cases the callback fails with PEER_MESSAGE_ERR_FAILURE.
     */
    @Override
    public void sendMessageToPeer(@NonNull String peerId, 
            @NonNull RtmMessage message, @NonNull SendMessageOptions options, 
            @Nullable ResultCallback<Void> callback) {
        PEER_MESSAGE_ERR_CODE errCode = null;
        synchronized (mRtmLock) {
            if((peerId != null) && (message != null) && isNativeReady()){
                IMessage nativeMessage = null;
                // only text messages (type 1) are sent
                if(message.getMessageType() == 1){
                    nativeMessage = mRtmServiceNative.createMessage(message.getText());
                }
                
                if(nativeMessage != null){
                    nativeMessage.setText(message.getText());
                    synchronized (mRtmCallbackLock) {
                        int result = 0;
                        if(options == null){
                            result = mRtmServiceNative.sendMessageToPeer(peerId, 
                                    nativeMessage);
                        } else {
                            // Copies the offline and historical messaging flags from the public
                            // options into the native options object.
                            ISendMessageOptions o = new ISendMessageOptions(options.enableOfflineMessaging, 
                                    options.enableHistoricalMessaging);
                            result = mRtmServiceNative.sendMessageToPeer(peerId, 
                                    nativeMessage, o);
                        }

                        // Only PEER_MESSAGE_ERR_OK registers the callback. Any other mapping goes
                        // to the failure path after the locks.
                        errCode = RtmSdkContext.swigValueToEnumSafe(result, PEER_MESSAGE_ERR_CODE.class);

                        if(errCode == PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_OK && callback != null){
                            // The message id is read from the native message while it is still
                            // alive, because onSendMessageResult finds the callback by this id.
                            long messageId = nativeMessage.getMessageId();
                            mSendPeerMessageCallbacks.put(messageId, callback);
                        }
                            
                    }   
                    // The native message is released whether or not the send succeeded. Its id has
                    // already been read at this point.
                    nativeMessage.release();
                }
            }
        }
        // Example: sending a message of a non-text type skips the native call entirely and reports
        // PEER_MESSAGE_ERR_FAILURE here.
        if(errCode != PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_OK && callback != null){
            if(errCode == null){
                errCode = PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_FAILURE;
            }
            callback.onFailure(new ErrorInfo(errCode.swigValue(), errCode.toString()));
        }
    }

    /**
     * Creates a RTM channel, or returns the existing one with the same ID.
     *
     * @param channelId The unique channel ID.
     * @param listener The `RtmChannelListener` object.
     */
    @Override
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) 
            throws RuntimeException {
        // Returns an existing channel with the same id if its native side is ready. A tracked
        // channel with that id whose native side is not ready is dropped and replaced. Both error
        // paths throw before the new channel is added to the set.
        synchronized (mRtmLock) {
            RtmChannelImpl toBeRemoved = null;
            for(RtmChannelImpl channel: mWeakRefChannels){
                if(channel.getId().equals(channelId)){
                    if(channel.isChannelNativeReady()){
                        return channel;
                    } else {
                        // Only the first channel with a matching id is examined, because the loop
                        // stops at the first match either way.
                        toBeRemoved = channel;
                        break;
                    }
                }
            }
            if(toBeRemoved != null){
                // Removed after the loop ends, so the set is not changed while it is being
                // iterated.
                mWeakRefChannels.remove(toBeRemoved);
            }
            
            // The channel object is built before the readiness check. If the client has been
            // released, it is discarded along with the exception.
            RtmChannelImpl channel = new RtmChannelImpl(channelId, listener);
            if(!isNativeReady()){
                throw new RuntimeException("RtmClient instance is released!");
            }
            
            // attach binds the channel to this client's native service. A false result turns into
            // a RuntimeException, and the channel is not tracked.
            if(!channel.attach(this)){
                throw new RuntimeException("not allowed to create the channel or size over limit!");
            }
            mWeakRefChannels.add(channel);
            return channel;
        }
    }

    @Override
    public RtmCallManager getRtmCallManager() {
        // Reuses the current manager while it is still natively attached. Otherwise it creates and
        // attaches a new one. It returns null if the client has been released or attach fails; the
        // unattached manager is still stored in the field, and release then skips it because
        // isNativeAttached is false.
        synchronized(mRtmLock){
            if(rtmCallManager != null){
                synchronized(rtmCallManager.lock){
                    if(rtmCallManager.isNativeAttached){
                        return rtmCallManager;
                    }
                }
            }
            // The new manager replaces any detached one held before; the old instance is simply
            // dropped.
            rtmCallManager = new RtmCallManagerImpl();
            if(isNativeReady() && rtmCallManager.attach(this)){
                return rtmCallManager;
            }
            return null;
        }
    }

    /**
     * Handles exactly one option value. Any other value returns without calling the native service
     * or the callback.
     */
    @Override
    public void queryPeersBySubscriptionOption(Integer option, ResultCallback<Set<String>> callback) {
        // 0 is the online status subscription option
        if(option.intValue() == 0) {
            PEER_SUBSCRIPTION_OPTION nativeOption = PEER_SUBSCRIPTION_OPTION.PEER_SUBSCRIPTION_OPTION_ONLINE_STATUS;
            QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR errCode = null;
            synchronized (mRtmLock) {
                if (isNativeReady()){
                    synchronized (mRtmCallbackLock) {
                        // Each request takes the next id of this client. The native result event
                        // returns the same id so the matching callback can be taken from the cache.
                        long requestId = mRequestId.incrementAndGet();
                        // The native call takes the mapped option and the request id. The result
                        // arrives later in onQueryPeersBySubscriptionOptionResult.
                        int result = mRtmServiceNative.queryPeersBySubscriptionOption(nativeOption, requestId);
         
                        errCode = RtmSdkContext.swigValueToEnumSafe(result, QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.class);
                        if (errCode == QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_OK && callback != null) {
                            mQueryPeersBySubscriptionOptionCallbacks.put(requestId, callback);
                        }

                    }
                }
            }
            // If the client has been released, errCode stays null and the callback fails at once
            // with QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_FAILURE.
            if(errCode != QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_OK
                    && callback != null){
                if(errCode == null){
                    errCode = QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_FAILURE;
                }
                callback.onFailure(new ErrorInfo(errCode.swigValue(), errCode.toString()));
            }
        }
    }

    @Override
    public void queryPeersOnlineStatus(Set<String> peers,
            ResultCallback<Map<String, Boolean>> callback) {
        QUERY_PEERS_ONLINE_STATUS_ERR  errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {

                    // A null or empty set is sent as an empty array with count 0 rather than being
                    // rejected locally. The native service decides what that means.
                    String[] peerArr = new String[0];
                    if(peers != null && !peers.isEmpty()){
                        peerArr = peers.toArray(peerArr);
                    }
                    long requestId = mRequestId.incrementAndGet();
                    // The array and its length are passed separately. The length always equals the
                    // number of peers copied from the set.
                    int result = mRtmServiceNative.queryPeersOnlineStatus(peerArr, peerArr.length, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, QUERY_PEERS_ONLINE_STATUS_ERR.class);
                    if(errCode == QUERY_PEERS_ONLINE_STATUS_ERR.QUERY_PEERS_ONLINE_STATUS_ERR_OK 
                            && callback != null){
                        // The callback is completed by onQueryPeersOnlineStatusResult, which
                        // carries no error code and always reports success.
                        mQueryOnlineStatusCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        if(errCode != QUERY_PEERS_ONLINE_STATUS_ERR.QUERY_PEERS_ONLINE_STATUS_ERR_OK && callback != null){
            if(errCode == null){
                errCode = QUERY_PEERS_ONLINE_STATUS_ERR.QUERY_PEERS_ONLINE_STATUS_ERR_FAILURE;
            }
            callback.onFailure(new ErrorInfo(errCode.swigValue(), errCode.toString()));
        }
        
    }

    @Override
    public void subscribePeersOnlineStatus(Set<String> peers, ResultCallback<Void> callback){
        PEER_SUBSCRIPTION_STATUS_ERR  errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    // Same empty-set handling as queryPeersOnlineStatus: a null or empty set
                    // becomes a zero-length array.
                    String[] peerArr = new String[0];
                    if(peers != null && !peers.isEmpty()){
                        peerArr = peers.toArray(peerArr);
                    }
                    long requestId = mRequestId.incrementAndGet();
                    int result = mRtmServiceNative.subscribePeersOnlineStatus(peerArr, peerArr.length, requestId);
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, PEER_SUBSCRIPTION_STATUS_ERR.class);
                    if(errCode == PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK 
                            && callback != null){
                        // Registered in the cache that unsubscribePeersOnlineStatus also uses. The
                        // request id alone tells the two apart when the result comes back.
                        mSubscribePeersOnlineStatusCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        if(errCode != PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK && callback != null){
            if(errCode == null){
                errCode = PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_FAILURE;
            }
            callback.onFailure(new ErrorInfo(errCode.swigValue(), errCode.toString()));
        }        
        
    }

    @Override
    public void unsubscribePeersOnlineStatus(Set<String> peers, ResultCallback<Void> callback) {
        PEER_SUBSCRIPTION_STATUS_ERR  errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    // Same array conversion as subscribePeersOnlineStatus, so a null or empty set
                    // is sent as an empty array with count 0.
                    String[] peerArr = new String[0];
                    if(peers != null && !peers.isEmpty()){
                        peerArr = peers.toArray(peerArr);
                    }
                    long requestId = mRequestId.incrementAndGet();
                    int result = mRtmServiceNative.unsubscribePeersOnlineStatus(peerArr, peerArr.length, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, PEER_SUBSCRIPTION_STATUS_ERR.class);
                    if(errCode == PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK 
                            && callback != null){
                        // Shares the subscribe cache, because onSubscriptionRequestResult reports
                        // both subscribing and unsubscribing.
                        mSubscribePeersOnlineStatusCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        if(errCode != PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK && callback != null){
            if(errCode == null){
                errCode = PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_FAILURE;
            }
            callback.onFailure(new ErrorInfo(errCode.swigValue(), errCode.toString()));
        }        
    }

    @Override
    public void getChannelMemberCount(List<String> channelIds, ResultCallback<List<RtmChannelMemberCount>> callback){
        // A null or empty list is rejected locally with INVALID_ARGUMENT, before a request id is
        // taken or the native service is called.
        if(channelIds == null || channelIds.isEmpty()){
            processGetChannelMemberCountApiError(GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT, callback);
            return;
        }

        // The id is taken before the locks are entered. mRequestId is atomic, so concurrent
        // callers still receive distinct ids.
        long requestId = mRequestId.incrementAndGet();
        GET_CHANNEL_MEMBER_COUNT_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    // The channel ids are copied into an array in list order for the native call.
                    int result = mRtmServiceNative.getChannelMemberCount(channelIds.toArray(new String[0]), requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, GET_CHANNEL_MEMBER_COUNT_ERR.class);
                    if(errCode == GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_OK 
                            && callback != null){
                        mGetChannelMemberCountCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        // Does nothing on OK. If the client has been released, errCode is null and the helper
        // reports GET_CHANNEL_MEMBER_COUNT_ERR_FAILURE.
        processGetChannelMemberCountApiError(errCode, callback);
    }

    /**
     * Shared failure path for member-count requests. OK or a null callback does nothing, and null
     * maps to the generic failure code.
     */
    private void processGetChannelMemberCountApiError(GET_CHANNEL_MEMBER_COUNT_ERR err, ResultCallback<?> callback){
        if(err != GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_OK && callback != null){
            if(err == null){
                err = GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_FAILURE;
            }
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }        
    }

    /**
     * Builds one native attribute per entry, copying key and value in list order. The array length
     * always equals the list size.
     */
    private IRtmAttribute[] convertAttrListToInternal(@NonNull List<RtmAttribute> attributes){
        IRtmAttribute[] arr = new IRtmAttribute[attributes.size()];
        for(int i = 0; i < attributes.size(); ++i) {
            RtmAttribute attribute = attributes.get(i);
            IRtmAttribute a = new IRtmAttribute();
            a.setKey(attribute.getKey());
            a.setValue(attribute.getValue());
            arr[i] = a;
        }
        return arr;
    }

    /**
     * Same per-entry copy as convertAttrListToInternal, for channel attributes. Only key and value
     * are set here.
     */
    private IRtmChannelAttribute[] convertChannelAttrListToInternal(@NonNull List<RtmChannelAttribute> attributes){
        IRtmChannelAttribute[] arr = new IRtmChannelAttribute[attributes.size()];
        for(int i = 0; i < attributes.size(); ++i) {
            RtmChannelAttribute attribute = attributes.get(i);
            IRtmChannelAttribute a = new IRtmChannelAttribute();
            a.setKey(attribute.getKey());
            a.setValue(attribute.getValue());
            arr[i] = a;
        }
        return arr;
    }
    /**
     * Only the notify-channel-members flag is carried into the native options object.
     */
    private IChannelAttributeOptions convertChannelAttrOptToInternal(@NonNull ChannelAttributeOptions attributeOptions){
        IChannelAttributeOptions options = new IChannelAttributeOptions();
        options.setEnableNotificationToChannelMembers(attributeOptions.getEnableNotificationToChannelMembers());
        return options;
    }

    /**
     * Common failure path for every attribute operation. It is silent on OK or when there is no
     * callback, and a null code, meaning the client is released, becomes
     * ATTRIBUTE_OPERATION_ERR_FAILURE.
     */
    private void processAttrApiError(ATTRIBUTE_OPERATION_ERR err, ResultCallback<?> callback){
        if(err != ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null){
            if(err == null){
                err = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_FAILURE;
            }
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }        
    }

    @Override
    public void setLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> callback) {
        // A null or empty list is rejected locally with INVALID_ARGUMENT, before native objects or
        // a request id are created.
        if(attributes == null || attributes.isEmpty()){
            processAttrApiError(ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, callback);
            return;
        }
        // Native attribute objects are built before the locks are taken, keeping the locked
        // section down to the native call and the cache insert.
        IRtmAttribute arr[] = convertAttrListToInternal(attributes);
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.setLocalUserAttributes(arr, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onSetLocalUserAttributesResult through
                        // processAttrResultCallbackSimple.
                        mSetLocalUserAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback);
    }

    @Override
    public void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> callback){
        // A null or empty list is rejected locally with INVALID_ARGUMENT, the same as in
        // setLocalUserAttributes.
        if(attributes == null || attributes.isEmpty()){
            processAttrApiError(ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, callback);
            return;
        }
        IRtmAttribute arr[] = convertAttrListToInternal(attributes);
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.addOrUpdateLocalUserAttributes(arr, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onAddOrUpdateLocalUserAttributesResult.
                        mAddOrUpdateLocalUserAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback);        
    }

    @Override
    public void deleteLocalUserAttributesByKeys(List<String> attributeKeys, ResultCallback<Void> callback){
        // A null or empty key list is rejected locally with INVALID_ARGUMENT.
        if(attributeKeys == null || attributeKeys.isEmpty()){
            processAttrApiError(ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, callback);
            return;
        }
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.deleteLocalUserAttributesByKeys(attributeKeys.toArray(new String[0]), requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onDeleteLocalUserAttributesResult.
                        mDeleteLocalUserAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback); 
    }

    @Override
    public void clearLocalUserAttributes(ResultCallback<Void> callback){
        // There is no argument to validate, so the only immediate failure is a released client,
        // reported as ATTRIBUTE_OPERATION_ERR_FAILURE.
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.clearLocalUserAttributes(requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onClearLocalUserAttributesResult.
                        mClearLocalUserAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback);
    }

    @Override
    public void getUserAttributes(String userId, ResultCallback<List<RtmAttribute>> callback) {
        // The user id is passed on unchecked; the native result decides whether it was acceptable.
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
            synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.getUserAttributes(userId, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onGetUserAttributesResult, which turns the native
                        // attributes into a list of RtmAttribute.
                        mGetUserAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback);
    }
    @Override
    public void getUserAttributesByKeys(String userId, List<String> attributeKeys, ResultCallback<List<RtmAttribute>> callback){
        // Unlike getUserAttributes, this method rejects a null or empty key list locally with
        // INVALID_ARGUMENT.
        if(attributeKeys == null || attributeKeys.isEmpty()){
            processAttrApiError(ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, callback);
            return;
        }

        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.getUserAttributesByKeys(userId, attributeKeys.toArray(new String[0]), requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Stored in the same cache as getUserAttributes, because one result event
                        // answers both.
                        mGetUserAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback);
    }
    @Override
    public void setChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, ChannelAttributeOptions options, ResultCallback<Void> callback){
        // A null or empty list is rejected locally. options is converted only after this check
        // passes.
        if(attributes == null || attributes.isEmpty()){
            processAttrApiError(ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, callback);
            return;
        }
        IRtmChannelAttribute arr[] = convertChannelAttrListToInternal(attributes);
        // The options object is converted into its native form on every call, outside the locks.
        IChannelAttributeOptions o = convertChannelAttrOptToInternal(options);
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.setChannelAttributes(channelId, arr, o, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onSetChannelAttributesResult.
                        mSetChannelAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback); 
    }

    @Override
    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, ChannelAttributeOptions options, ResultCallback<Void> callback){
        // A null or empty list is rejected locally with INVALID_ARGUMENT before any conversion.
        if(attributes == null || attributes.isEmpty()){
            processAttrApiError(ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, callback);
            return;
        }
        IRtmChannelAttribute arr[] = convertChannelAttrListToInternal(attributes);
        IChannelAttributeOptions o = convertChannelAttrOptToInternal(options);
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.addOrUpdateChannelAttributes(channelId, arr, o, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onAddOrUpdateChannelAttributesResult.
                        mAddOrUpdateChannelAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback);
    }

    @Override
    public void deleteChannelAttributesByKeys(String channelId, List<String> attributesKeys, ChannelAttributeOptions options, ResultCallback<Void> callback){
        // A null or empty key list is rejected locally with INVALID_ARGUMENT.
        if(attributesKeys == null || attributesKeys.isEmpty()){
            processAttrApiError(ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, callback);
            return;
        }
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        IChannelAttributeOptions o = convertChannelAttrOptToInternal(options);
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.deleteChannelAttributesByKeys(channelId, attributesKeys.toArray(new String[0]), o, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onDeleteChannelAttributesResult.
                        mDeleteChannelAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback); 
    }

    @Override
    public void clearChannelAttributes(String channelId, ChannelAttributeOptions options, ResultCallback<Void> callback){
        // Only options need converting. The channel id is passed to the native call as given.
        IChannelAttributeOptions o = convertChannelAttrOptToInternal(options);
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.clearChannelAttributes(channelId, o, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onClearChannelAttributesResult.
                        mClearChannelAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback);
    }

    @Override
    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> callback) {
        // No local validation. The native result decides whether the channel id was acceptable.
        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
            synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.getChannelAttributes(channelId, requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Completed later by onGetChannelAttributesResult, which also copies the
                        // last updater and timestamp of each attribute.
                        mGetChannelAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback);
    }

    @Override
    public void getChannelAttributesByKeys(String channelId, List<String> attributeKeys, ResultCallback<List<RtmChannelAttribute>> callback){
        // A null or empty key list is rejected locally, unlike getChannelAttributes.
        if(attributeKeys == null || attributeKeys.isEmpty()){
            processAttrApiError(ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, callback);
            return;
        }

        long requestId = mRequestId.incrementAndGet();
        ATTRIBUTE_OPERATION_ERR errCode = null;
        synchronized (mRtmLock) {
            if (isNativeReady()){
                synchronized (mRtmCallbackLock) {
                    int result = mRtmServiceNative.getChannelAttributesByKeys(channelId, attributeKeys.toArray(new String[0]), requestId);                
                    errCode = RtmSdkContext.swigValueToEnumSafe(result, ATTRIBUTE_OPERATION_ERR.class);
                    if(errCode == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK 
                            && callback != null){
                        // Stored in the same cache as getChannelAttributes, because one result
                        // event answers both.
                        mGetChannelAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(errCode, callback);
    }

    /**
     * Passes the given parameters to the native service.
     */
    @Override
    public int setParameters(String parameters) {
        // Calls the native service directly, with no lock or readiness check. The int it returns
        // comes straight from the native side.
        return this.mRtmServiceNative.setParameters(parameters);
    }

    /**
     * This method set the path of SDK's log file.
     * The path has to be an existing directory.
     *
     * @param The log file path.
     */
    @Override
    public int setLogFile(String filePath) {
        // Returns -1 without calling the native service in four cases: READ_EXTERNAL_STORAGE is
        // not granted while WRITE_EXTERNAL_STORAGE is granted, the path is null or empty, nothing
        // exists at the path, or the path names a regular file.
        if(!(context.
                checkCallingOrSelfPermission(permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) 
                && context.
                        checkCallingOrSelfPermission(permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED){
            return -1;
        }
        // TextUtils.isEmpty treats both null and the empty string as empty.
        if(TextUtils.isEmpty(filePath)) {
            return -1;
        }
        File file = new File(filePath);
        if(!file.exists()) {
            return -1;
        }
        // The path must name an existing directory. For example, a path to an existing log file
        // returns -1 here, while its parent directory is passed on.
        if(file.isFile()) {
            return -1;
        }
        // Only a path that passed every check reaches the native service, and its result is
        // returned unchanged.
        return mRtmServiceNative.setLogFile(filePath);
    }

    /**
     * This method set output log level of SDK.
     * You can use this method to output logs of different levels.
     *
     * @param The log filter level.
     */
    @Override
    public int setLogFilter(int filter) {
        // The filter level goes straight to the native service. Its range and the meaning of the
        // result are decided there.
        return  mRtmServiceNative.setLogFilter(filter);
    }

    /**
     * This method set the size of SDK's log file.
     *
     * @param the size of the log file in KB.
     */
    @Override
    public int setLogFileSize(int fileSizeInKBytes) {
        // The size in kilobytes goes straight to the native service without any local range check.
        return mRtmServiceNative.setLogFileSize(fileSizeInKBytes);
    }

    /**
     * Client Interface
     *
     * Using NDK with C++ style and need to parse data by Java
     * JNI will just transfer the data that C++ callbacks.
     *
     *
     */
    private class RtmServiceEventHandlerNative extends IRtmServiceEventHandler{

        /**
         * Each event handler here follows one pattern. It takes the pending callback out of its
         * field or cache under mRtmCallbackLock, then calls it outside the lock. For login
         * success, the stored callback is cleared, so a repeated success event finds nothing and
         * does nothing.
         */
        @Override
        public void onLoginSuccess() {
            ResultCallback<Void> callback = null;
            synchronized(mRtmCallbackLock){
                if(mLoginCallback != null){
                    callback = mLoginCallback;
                    mLoginCallback = null;
                }
            }
            if(callback != null){
                callback.onSuccess(null);
            }
        }

        @Override
        public void onLoginFailure(int errorCode) {
            // A code that maps to no LOGIN_ERR_CODE value is ignored entirely, and the stored
            // login callback stays pending.
            if(LOGIN_ERR_CODE.swigToEnum(errorCode) != null){
                ResultCallback<Void> callback = null;
                synchronized(mRtmCallbackLock){
                    if(mLoginCallback != null){
                        callback = mLoginCallback;
                        mLoginCallback = null;
                    }
                }
                if(callback != null){
                    // The failure reports the enum's value and name, both looked up from the raw
                    // code that was received.
                    callback.onFailure(new ErrorInfo(LOGIN_ERR_CODE.swigToEnum(errorCode).swigValue(), 
                            LOGIN_ERR_CODE.swigToEnum(errorCode).toString()));
                }
            }

        }

        @Override
        public void onLogout(int errorCode) {
            // One event reports both outcomes. LOGOUT_ERR_OK calls onSuccess, any other known code
            // calls onFailure, and an unknown code leaves the callback pending.
            if(LOGOUT_ERR_CODE.swigToEnum(errorCode) != null){
                ResultCallback<Void> callback = null;
                synchronized(mRtmCallbackLock){
                    if(mLogoutCallback != null){
                        callback = mLogoutCallback;
                        mLogoutCallback = null;
                    }
                }
                if(callback != null){
                    if(LOGOUT_ERR_CODE.swigToEnum(errorCode) == LOGOUT_ERR_CODE.LOGOUT_ERR_OK){
                        callback.onSuccess(null);
                    } else{
                        callback.onFailure(new ErrorInfo(LOGOUT_ERR_CODE.swigToEnum(errorCode).swigValue(), 
                                    LOGOUT_ERR_CODE.swigToEnum(errorCode).toString()));
                    }
                }
            }

        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // The raw ints are forwarded to the listener only when both map to known enum values.
            // Any other pair is dropped silently.
            if(CONNECTION_STATE.swigToEnum(state) != null 
                    && CONNECTION_CHANGE_REASON.swigToEnum(reason) != null){
                if(mClientListener != null){
                    mClientListener.onConnectionStateChanged(state, reason);
                }
            }

        }

        @Override
        public void onSendMessageResult(long messageId, int errCode) {
            // An unknown code leaves the callback in the cache until eviction. Removal in the next
            // step ensures each message id completes its callback at most once.
            if(PEER_MESSAGE_ERR_CODE.swigToEnum(errCode) != null){
                ResultCallback<Void> callback = null;
                synchronized (mRtmCallbackLock) {
                    // The lookup uses the native message id stored by sendMessageToPeer, not a
                    // request id.
                    callback = mSendPeerMessageCallbacks.remove(messageId);
                }
                if(callback != null){
                    if(PEER_MESSAGE_ERR_CODE.swigToEnum(errCode) == PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_OK){
                        callback.onSuccess(null);
                    } else{
                        callback.onFailure(new ErrorInfo(PEER_MESSAGE_ERR_CODE.swigToEnum(errCode).swigValue(), 
                                    PEER_MESSAGE_ERR_CODE.swigToEnum(errCode).toString()));
                    }
                    
                }
            }
        }

        @Override
        public void onMessageReceivedFromPeer(String peerId, IMessage message){
            // Events with no peer id, an empty peer id or no message are dropped before the
            // listener is consulted.
            if(peerId == null || peerId.isEmpty() || message == null){
                return;
            }

            if(mClientListener == null){
                return;
            }
            RtmMessageImpl messageImpl = null;

            // Undefined messages are dropped. A text message is rebuilt from its text, server
            // timestamp and offline flag; a raw message also carries its byte payload alongside
            // the text.
            if(message.getMessageType() == MESSAGE_TYPE.MESSAGE_TYPE_UNDEFINED){
                return;
            } else if(message.getMessageType() == MESSAGE_TYPE.MESSAGE_TYPE_TEXT) {
                messageImpl = new RtmMessageImpl(message.getText(), 
                        message.getServerReceivedTs(), message.isOfflineMessage());
            } else if(message.getMessageType() == MESSAGE_TYPE.MESSAGE_TYPE_RAW) {
                messageImpl = new RtmMessageImpl(message.getRawMessageData(), message.getText(),
                        message.getServerReceivedTs(), message.isOfflineMessage());
            }
            // The listener receives the rebuilt message and the peer id, on the thread that
            // delivered the native event.
            mClientListener.onMessageReceived(messageImpl, peerId);
            
        }
        
        @Override
        public void onQueryPeersBySubscriptionOptionResult(long requestId,
                String[] peerIds, int peersCount, int errorCode) {
            // An unknown code is ignored and the callback stays cached. A known code removes the
            // callback before it is called, so it runs at most once.
            if(QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.swigToEnum(errorCode) != null){
                ResultCallback<Set<String>> callback = null;
                synchronized (mRtmCallbackLock) {
                    callback = mQueryPeersBySubscriptionOptionCallbacks.remove(requestId);
                }

                if(callback != null){
                    if(QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.swigToEnum(errorCode) == QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_OK){
                        // peersCount is used only as the initial capacity. Every entry of peerIds
                        // is added, and a duplicate id collapses into a single element.
                        Set<String> peers = new HashSet<String>(peersCount);
                        for(String p: peerIds){
                            peers.add(p);
                        }
                        callback.onSuccess(peers);
                    } else{
                        // On failure, the enum's value and name are reported through ErrorInfo.
                        callback.onFailure(new ErrorInfo(QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.swigToEnum(errorCode).swigValue(), 
                                    QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.swigToEnum(errorCode).toString()));
                    }
                    
                }
            }

        }

        @Override
        public void onSubscriptionRequestResult(long requestId, int errorCode) {
            // Handles results for both subscribing and unsubscribing, since both store their
            // callbacks in the same cache.
            if(PEER_SUBSCRIPTION_STATUS_ERR.swigToEnum(errorCode) != null){
                ResultCallback<Void> callback = null;
                synchronized (mRtmCallbackLock) {
                    callback = mSubscribePeersOnlineStatusCallbacks.remove(requestId);
                }
                if(callback != null){
                    if(PEER_SUBSCRIPTION_STATUS_ERR.swigToEnum(errorCode) == PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK){
                        callback.onSuccess(null);
                    } else{
                        callback.onFailure(new ErrorInfo(PEER_SUBSCRIPTION_STATUS_ERR.swigToEnum(errorCode).swigValue(), 
                                    PEER_SUBSCRIPTION_STATUS_ERR.swigToEnum(errorCode).toString()));
                    }
                    
                }
            }
        }

        @Override
        public void onQueryPeersOnlineStatusResult(PeerOnlineStatus[] peersOnlineStatus
                , int peersCount, long requestId) {
            // This event carries no error code, so a matched callback always receives onSuccess.
            ResultCallback<Map<String, Boolean>> callback = null;
            synchronized (mRtmCallbackLock) {
                callback = mQueryOnlineStatusCallbacks.remove(requestId);
            }            
            if(callback != null){
                // LinkedHashMap keeps the native order. If the same peer id appears twice, it
                // stays at its first position with the later online value.
                Map<String,Boolean> results = new LinkedHashMap<>(peersCount);
                if(peersOnlineStatus != null){
                    for(PeerOnlineStatus peerOnline: peersOnlineStatus){
                        results.put(peerOnline.peerId, peerOnline.isOnline);
                    }
                }
                // A null status array still gives the callback an empty map rather than no result.
                callback.onSuccess(results);
            }
        }
        @Override
        public void onPeersOnlineStatusChanged(PeerOnlineStatus[] peersOnlineStatus
                , int peersCount) {
            // Skipped when the array is null, the count is not positive, or there is no listener.
            // The map holds the integer online state, not a boolean, and HashMap does not keep the
            // native order.
            if(peersOnlineStatus != null && peersCount > 0 && mClientListener != null){
                Map<String,Integer> results = new HashMap<>();
                for(PeerOnlineStatus peerOnline: peersOnlineStatus){
                    results.put(peerOnline.peerId, peerOnline.onlineState);
                }
                mClientListener.onPeersOnlineStatusChanged(results);
            }
        }

        @Override
        public void onGetChannelMemberCountResult(
                IRtmChannelMemberCount[] members, int membersCount,
                int errorCode, long requestId) {
            ResultCallback<List<RtmChannelMemberCount>> callback = null;
            synchronized (mRtmCallbackLock) {
                 callback = mGetChannelMemberCountCallbacks.remove(requestId);
            }            
            if(callback != null){
                // The raw code is compared with the OK value directly, without first mapping it to
                // the enum.
                if(errorCode == GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_OK.swigValue()){
                    List<RtmChannelMemberCount> results = new ArrayList<>();
                    // The loop follows the array length, not membersCount, and keeps the channel
                    // id and count of each entry in native order.
                    for(int i = 0; i < members.length; ++i){
                        IRtmChannelMemberCount ic = members[i];
                        RtmChannelMemberCount c = new RtmChannelMemberCount(ic.channelId, ic.count);
                        results.add(c);
                    }
                    callback.onSuccess(results);
                } else {
                    callback.onFailure(new ErrorInfo(GET_CHANNEL_MEMBER_COUNT_ERR.swigToEnum(errorCode).swigValue(), 
                                GET_CHANNEL_MEMBER_COUNT_ERR.swigToEnum(errorCode).toString()));
                }
            }
        }
        @Override
        public void onSetLocalUserAttributesResult(long requestId, int errCode){
            // Logs the request id and result code before sharing the common handling path.
            Log.d("====",requestId+"---"+errCode);
            // Completes a setLocalUserAttributes request through the shared helper, using the
            // set-local cache.
            processAttrResultCallbackSimple(requestId, errCode, mSetLocalUserAttrCallbacks);
        }
        
        @Override
        public void onAddOrUpdateLocalUserAttributesResult(long requestId, int errCode){

            // Completes an addOrUpdateLocalUserAttributes request using its own cache.
            processAttrResultCallbackSimple(requestId, errCode, mAddOrUpdateLocalUserAttrCallbacks);
        }
        @Override
        public void onDeleteLocalUserAttributesResult(long requestId, int errCode){

            // Completes a deleteLocalUserAttributesByKeys request using its own cache.
            processAttrResultCallbackSimple(requestId, errCode, mDeleteLocalUserAttrCallbacks);
        }
        @Override
        public void onClearLocalUserAttributesResult(long requestId, int errCode){

            // Completes a clearLocalUserAttributes request using its own cache.
            processAttrResultCallbackSimple(requestId, errCode, mClearLocalUserAttrCallbacks);
        }
        @Override
        public void onGetUserAttributesResult(IRtmAttribute[] attrs,
                String userId, long requestId, int attrsCount, int errCode){
            // An unknown code leaves the callback cached. The same event completes both
            // getUserAttributes and getUserAttributesByKeys.
            if(ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode) != null){
                ResultCallback<List<RtmAttribute>> callback = null;
                synchronized (mRtmCallbackLock) {
                    callback = mGetUserAttrCallbacks.remove(requestId);
                }         
                if(callback != null){
                    if(ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode) == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK){
                        List<RtmAttribute> results = new ArrayList<>();
                        // Each native attribute becomes an RtmAttribute with the same key and
                        // value. The loop follows the array length, and attrsCount is not used.
                        for(int i = 0; i < attrs.length; ++i){
                            IRtmAttribute ic = attrs[i];
                            RtmAttribute c = new RtmAttribute(ic.getKey(), ic.getValue());
                            results.add(c);
                        }
                        callback.onSuccess(results);
                    } else {
                        callback.onFailure(new ErrorInfo(ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode).swigValue(), 
                                ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode).toString()));
                    }
                }
            }
        }
        @Override
        public void onSetChannelAttributesResult(long requestId, int errCode){
            // Completes a setChannelAttributes request through the shared helper.
            processAttrResultCallbackSimple(requestId, errCode, mSetChannelAttrCallbacks);
        }
        @Override
        public void onAddOrUpdateChannelAttributesResult(long requestId, int errCode){
            // Completes an addOrUpdateChannelAttributes request using its own cache.
            processAttrResultCallbackSimple(requestId, errCode, mAddOrUpdateChannelAttrCallbacks);
        }
        @Override
        public void onDeleteChannelAttributesResult(long requestId, int errCode){
            // Completes a deleteChannelAttributesByKeys request using its own cache.
            processAttrResultCallbackSimple(requestId, errCode, mDeleteChannelAttrCallbacks);
        }
        @Override
        public void onClearChannelAttributesResult(long requestId, int errCode){
            // Completes a clearChannelAttributes request using its own cache.
            processAttrResultCallbackSimple(requestId, errCode, mClearChannelAttrCallbacks);
        }
        @Override
        public void onGetChannelAttributesResult(IRtmChannelAttribute[] attrs,
                int attrsCount, int errCode, long requestId){
            // An unknown code leaves the callback cached. The same event completes both
            // getChannelAttributes and getChannelAttributesByKeys.
            if(ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode) != null){
                ResultCallback<List<RtmChannelAttribute>> callback = null;
                synchronized (mRtmCallbackLock) {
                    callback = mGetChannelAttrCallbacks.remove(requestId);
                }         
                if(callback != null){
                    if(ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode) == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK){
                        List<RtmChannelAttribute> results = new ArrayList<>();
                        for(int i = 0; i < attrs.length; ++i){
                            IRtmChannelAttribute ic = attrs[i];
                            // Besides key and value, each result keeps the id of the last updating
                            // user and the time of the last update.
                            RtmChannelAttribute c = new RtmChannelAttribute(ic.getKey(), ic.getValue(), ic.getLastUpdateUserId(), ic.getLastUpdateTs());
                            results.add(c);
                        }
                        callback.onSuccess(results);
                    } else {
                        callback.onFailure(new ErrorInfo(ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode).swigValue(), 
                                ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode).toString()));
                    }
                }
            }
        }
        /**
         * Shared completion path for every attribute operation that returns no data. The cache
         * argument decides which table of pending requests is searched. An unknown code is
         * ignored, OK calls onSuccess(null), and any other known code calls onFailure.
         */
        private void processAttrResultCallbackSimple(long requestId, int errCode, LruCache<Long, ResultCallback<Void>> cbCache){
            if(ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode) != null){
                ResultCallback<Void> callback = null;
                synchronized (mRtmCallbackLock) {
                    callback = cbCache.remove(requestId);
                }         
                if(callback != null){
                    if(ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode) == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK){
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new ErrorInfo(ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode).swigValue(), 
                                ATTRIBUTE_OPERATION_ERR.swigToEnum(errCode).toString()));
                    }
                }
            }            
        }

        /**
         * Token expiry is consumed here and is not passed on to mClientListener.
         */
        @Override
        public void onTokenExpired() {
            
        }



    }

    /**
     * Implemented in the library that loadNativeLibrary loads. The constructor calls it without
     * loading the library itself, so initializeNativeLibs must run first, or the JVM throws
     * UnsatisfiedLinkError.
     */
    public native long nativeInitialize(Context context, String appId, String packageName, Object eventHandler);


}
