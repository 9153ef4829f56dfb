package org.ar.rtm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ar.rtm.internal.RtmClientImpl;

/**
 * the RTM core interface class.
 */
public abstract class RtmClient {

    /**
     * Create a signaling client instance. Returns null if the context is null or the native
     * libraries cannot be loaded.
     * You may call other signaling functions like messaging and making call invitation only after the login function gets success.
     */
    public static RtmClient createInstance(@NonNull Context context,
                                           @NonNull String appId,
                                           @NonNull RtmClientListener listener) throws Exception {
        // The @NonNull annotations are not enforced at runtime, so a null context returns null
        // instead of throwing. appId and listener are passed on without any check here.
        if (context == null) return null;

        // The native libraries must load before the implementation is built, because it works
        // through the native service. A load failure is reported as a null return, not as an
        // exception.
        boolean librariesLoaded = RtmClientImpl.initializeNativeLibs();
        if (!librariesLoaded) return null;

        // Any exception from the constructor reaches the caller, so callers must handle both a
        // null return and a thrown exception.
        return new RtmClientImpl(context, appId, listener);
    }

    /**
     * Get the call manager interface for making peer to peer call.
     *
     * @return
     * the RtmCallManager instance.
     */
    public abstract RtmCallManager getRtmCallManager() ;

    /**
     * Create an empty RTM message object.
     * @return the new message.
     */
    public abstract
    RtmMessage createMessage();

    /**
     *Create a RTM message object.
     * @param text string object to hold the content of message
     * @return the new message.
     */
    public abstract
    RtmMessage createMessage(String text);

    /**
     * Create a channel
     */
    public abstract
    RtmChannel createChannel(@NonNull String channelId, @NonNull RtmChannelListener listener ) throws RuntimeException;

    /**
     * Sends a peer-to-peer message to another user.
     * @param peerId An non-null key of the message.
     * @param message An non-null message to be sent to peer.
     * @param resultCallback operation result reporting to application.
     */
    public abstract
    void sendMessageToPeer(@NonNull String peerId,
                           @NonNull RtmMessage message,
                           @Nullable ResultCallback<Void> resultCallback);

    /**
     * Sends a peer-to-peer message with a SendMessageOptions to another user.
     * @param peerId An non-null key of the message.
     * @param message An non-null message to be sent to peer.
     * @param options options for sending an peer message.
     * @param resultCallback operation result reporting to application.
     */
    public abstract
    void sendMessageToPeer(@NonNull String peerId,
                           @NonNull RtmMessage message,
                           @NonNull SendMessageOptions options,
                           @Nullable ResultCallback<Void> resultCallback);
    /**
     * Login the signaling system.
     * @param token A token to access signaling server, may be null.
     * @param userId non-null string.
     * @param resultCallback the asynchronous callback of login.
     */
    public abstract
    void login(@Nullable String token, @NonNull String userId, @Nullable ResultCallback<Void> resultCallback);
    /**
     * Logout the signaling server.
     * @param resultCallback the asynchronous callback of logout.
     */
    public abstract
    void logout(@Nullable ResultCallback<Void> resultCallback);

    /**
     * Destroy the Signaling system instance and release all
     * signaling resources.
     */
    public abstract void release();

    /**
     * Subscribe/ monitor the online status of peers.
     *
     * @param peers The target peers whose status you intend to monitor.
     * @param rsc The operation result reporting to application.
     */
    public abstract void subscribePeersOnlineStatus(Set<String> peers, ResultCallback<Void> rsc);

    /**
     * Unsubscribe/ unmonitor the online status of peers.
     *
     * @param peers The target peers whose status you intend to unsubscribe.
     * @param rsc The operation result reporting to application.
     */
    public abstract void unsubscribePeersOnlineStatus(Set<String> peers, ResultCallback<Void> rsc);

    /**
     * Query the online status of a list of peers.
     *
     * @param peerIds The target peers whose status you intend to query.
     * @param rsc The operation result reporting to application.
     */
    public abstract void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> rsc);

    /**
     * Get the list of peers filtered by options.
     *
     * @param options The subscription option for query.
     * @param rsc The operation result reporting to application.
     */
    public abstract void queryPeersBySubscriptionOption(Integer options, ResultCallback<Set<String>> rsc);
    /**
     * Add a list of user attributes into to the signaling system.
     * @param  attributes A non-null list of user attributes to be added.
     * @param attrResultCallback reports the result of attr added successfully.
     */
    public abstract void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> attrResultCallback);

    /**
     * Removes every attribute of the local user. The result arrives asynchronously through the
     * callback.
     */
    public abstract void clearLocalUserAttributes(ResultCallback<Void> voidResultCallback);

    /**
     * Delete a list of attribute names from the signaling system.
     * @param  attributeKeys A non-null list of user attribute names to be deleted.
     */
    public abstract void  deleteLocalUserAttributesByKeys(List<String> attributeKeys, ResultCallback<Void> voidResultCallback);

    /**
     * Set the local user attributes.
     * @param  attributes A list of user attributes to set.
     */
    public abstract void setLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> voidResultCallback);


    /**
     * Get a list of attributes of any user with the user id specified.
     * @param  userId A non-null user ID of the user specified.
     */
    public abstract void getUserAttributes(String userId, ResultCallback<List<RtmAttribute>> rsc);

    /**
     * Get a list of attributes of any user with the user id specified.
     * @param  userId A non-null user ID of the user specified.
     * @param  attributeKeys a list of attribute names to be fetched.
     */
    public abstract void getUserAttributesByKeys(String userId, List<String> attributeKeys, ResultCallback<List<RtmAttribute>> rsc);

    /**
     * Set log file path.
     * @param    filePath File path of the log file.
     */
    public abstract int setLogFile(String filePath);
    /**
     * Set log filter level.
     * @param    filter Log filter level.
     */
    public abstract int setLogFilter(int filter);
    /**
     * Set the size of the log file.
     * @param    fileSizeInKBytes The size in KB of a log file.
     */
    public abstract int setLogFileSize(int fileSizeInKBytes);

    /**
     * This is the channel-level counterpart of addOrUpdateLocalUserAttributes, keyed by channelId.
     * The options are passed along with the change, and the result is reported through the
     * callback.
     */
    public abstract void addOrUpdateChannelAttributes(String channelId
            , List<RtmChannelAttribute> attributes, ChannelAttributeOptions options, ResultCallback<Void> voidResultCallback);

    /**
     * Removes only the named keys from the channel's attributes. The options accompany the change
     * as in addOrUpdateChannelAttributes.
     */
    public abstract void deleteChannelAttributesByKeys(String channelId, List<String> keys, ChannelAttributeOptions options, ResultCallback<Void> voidResultCallback);

    /**
     * Sets the channel's attribute list, as setLocalUserAttributes does for the local user, with
     * the options passed along.
     */
    public abstract void setChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, ChannelAttributeOptions options, ResultCallback<Void> resultCallback);

    /**
     * Removes every attribute of the channel, with the options passed along. The result is
     * reported through the callback.
     */
    public abstract void clearChannelAttributes(String channelId, ChannelAttributeOptions options, ResultCallback<Void> resultCallback);

    /**
     * Fetches all attributes of the channel. The list is delivered only through the callback.
     */
    public abstract void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> rsc);

    /**
     * Fetches only the named keys of the channel's attributes, delivered through the callback.
     */
    public abstract void getChannelAttributesByKeys(String channelId, List<String> keys, ResultCallback<List<RtmChannelAttribute>> rsc);

    /**
     * Get the member count of specified channels. The result is returned in the callback.
     * @param    channelIds The channel list.
     * @param    resultCallback An RTM operation result.
     */
    public abstract void getChannelMemberCount(List<String> channelIds, ResultCallback<List<RtmChannelMemberCount>> resultCallback);

    /**
     * Set the parameters for RTM SDK. (advanced function)
     * @param   parameter A JSON configuration of RTM parameters.
     */
    public abstract int setParameters(String parameter);
}
