// Stand-in for the RTM signalling cloud and the native SDK behind org.ar.rtm.jni: one in-process hub.
package org.ar.rtm.jni;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The signalling service of this process, shared by every RtmClient in it (one app id space).
 * The native library's nativeInitialize hands each new client's app id and event handler to
 * {@link #createService} and gets back the handle that IRtmService is built on.
 * <p>
 * User ids: 1 to 64 characters, no white space. A login with an id that another client of the
 * process already uses takes the id over: the earlier client is logged out and told
 * CONNECTION_STATE_ABORTED / CONNECTION_CHANGE_REASON_REMOTE_LOGIN.
 * A user's attributes, subscriptions and channels end with its logout.
 * <p>
 * State changes happen at the call; results and events reach the handlers afterwards, in order,
 * on the hub's own thread "rtm-hub".
 */
public final class RtmHub {
    private static final String TAG = "RtmHub";
    static final Object LOCK = new Object();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtm-hub");
        t.setDaemon(true);
        return t;
    });

    private static final AtomicInteger PENDING = new AtomicInteger();

    private static final Map<Long, Peer> services = new HashMap<>();
    static final Map<String, Peer> online = new HashMap<>();
    static final Map<String, Map<String, String>> userAttributes = new HashMap<>();
    static final Map<String, Map<String, IRtmChannelAttribute>> channelAttributes = new HashMap<>();
    static final Map<String, Set<IChannel>> channelMembers = new HashMap<>();
    private static long nextHandle = 1;

    private RtmHub() {
    }

    /** One client of the hub (one native service). */
    static final class Peer {
        final IRtmServiceEventHandler handler;
        String userId;
        volatile IRtmCallEventHandler callHandler;
        final Set<String> subscriptions = new LinkedHashSet<>();
        final Set<IChannel> channels = new LinkedHashSet<>();

        Peer(IRtmServiceEventHandler handler) {
            this.handler = handler;
        }
    }

    /**
     * Called by the native library for each new client: registers its event handler (an
     * IRtmServiceEventHandler) and returns the service handle. An empty app id is refused.
     */
    public static long createService(String appId, String packageName, Object eventHandler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("invalid appId");
        }
        synchronized (LOCK) {
            long handle = nextHandle++;
            services.put(handle, new Peer((IRtmServiceEventHandler) eventHandler));
            return handle;
        }
    }

    static Peer peer(long handle) {
        synchronized (LOCK) {
            Peer p = services.get(handle);
            if (p == null) throw new IllegalArgumentException("no service " + handle);
            return p;
        }
    }

    static void removeService(long handle) {
        synchronized (LOCK) {
            Peer p = services.remove(handle);
            if (p != null) goOffline(p);
        }
    }

    /** Runs an event on the hub's thread, after the events posted before it. */
    static void post(Runnable event) {
        PENDING.incrementAndGet();
        EVENTS.execute(() -> {
            try {
                event.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "event handler failed", e);
            } finally {
                PENDING.decrementAndGet();
            }
        });
    }

    /**
     * Waits until every event raised so far, and every event those raise, has been handled;
     * false when that takes longer than timeoutMs. Lets a test wait for the service as for a
     * network round trip.
     */
    public static boolean awaitIdle(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (PENDING.get() > 0) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(2);
        }
        return true;
    }

    static boolean validUserId(String userId) {
        return userId != null && !userId.isEmpty() && userId.length() <= 64 && !userId.matches(".*\\s.*");
    }

    /** Under LOCK: the peer logs in as userId, taking the id over from another client. */
    static void goOnline(Peer p, String userId) {
        Peer old = online.get(userId);
        if (old != null) {
            goOffline(old);
            post(() -> old.handler.onConnectionStateChanged(CONNECTION_STATE.CONNECTION_STATE_ABORTED.swigValue(),
                    CONNECTION_CHANGE_REASON.CONNECTION_CHANGE_REASON_REMOTE_LOGIN.swigValue()));
        }
        p.userId = userId;
        online.put(userId, p);
        post(() -> p.handler.onConnectionStateChanged(CONNECTION_STATE.CONNECTION_STATE_CONNECTING.swigValue(),
                CONNECTION_CHANGE_REASON.CONNECTION_CHANGE_REASON_LOGIN.swigValue()));
        post(p.handler::onLoginSuccess);
        post(() -> p.handler.onConnectionStateChanged(CONNECTION_STATE.CONNECTION_STATE_CONNECTED.swigValue(),
                CONNECTION_CHANGE_REASON.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS.swigValue()));
        notifySubscribers(userId, true);
    }

    /** Under LOCK: the peer leaves its channels and goes offline; its attributes end. */
    static void goOffline(Peer p) {
        String userId = p.userId;
        if (userId == null) return;
        for (IChannel channel : new ArrayList<>(p.channels)) {
            channel.leaveLocked();
        }
        online.remove(userId);
        userAttributes.remove(userId);
        p.subscriptions.clear();
        p.userId = null;
        notifySubscribers(userId, false);
    }

    private static void notifySubscribers(String userId, boolean isOnline) {
        for (Peer s : online.values()) {
            if (s.subscriptions.contains(userId)) {
                PeerOnlineStatus[] status = {new PeerOnlineStatus(userId, isOnline)};
                post(() -> s.handler.onPeersOnlineStatusChanged(status, 1));
            }
        }
    }
}
