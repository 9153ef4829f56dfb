/*
 * Acts as a second RTM user for tests: it logs a client in under a given id and records every
 * callback from its client and call listeners as "method:second-argument" strings, which got
 * searches by prefix. waitFor drives the in-process RTM hub and the Robolectric main looper until
 * a condition holds. isOnline logs in a separate "probe" user and asks the service whether an id
 * is online.
 */
package com.belvelor.moyin.call;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.ar.rtm.ErrorInfo;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmCallEventListener;
import org.ar.rtm.RtmClient;
import org.ar.rtm.RtmClientListener;
import org.ar.rtm.jni.RtmHub;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** A second RTM user for the tests: its client, and the events it got as "method:arg1" lines. */
public class CallTestSupport {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final RtmClient client;

    public CallTestSupport(Context context, String userId) throws Exception {
        client = RtmClient.createInstance(context, "moyin", record(RtmClientListener.class));
        client.login(null, userId, null);
        client.getRtmCallManager().setEventListener(record(RtmCallEventListener.class));
    }

    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // Object methods are answered here without being recorded, and equals compares
            // identity.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            // Only the second argument is kept, so onLocalInvitationRefused(invitation, response)
            // records the response text. A one-argument callback gets an empty suffix.
            events.add(method.getName() + ":" + (args.length > 1 ? args[1] : ""));
            return null;
        });
    }

    /** Lets the hub and then the main looper finish their work until the condition holds (up to 5 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give about 5 s of sleeping. If the condition never holds,
        // the method returns quietly and the caller's next assertion reports the failure.
        for (int i = 0; i < 500; i++) {
            RtmHub.awaitIdle(5000);
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
    }

    public boolean got(String event) {
        // This is a prefix match, so "onLocalInvitationRefused" also matches a busy refusal.
        return events.stream().anyMatch(e -> e.startsWith(event));
    }

    public static boolean isOnline(Context context, String userId) throws Exception {
        CallTestSupport probe = new CallTestSupport(context, "probe");
        AtomicReference<Map<String, Boolean>> result = new AtomicReference<>();
        probe.client.queryPeersOnlineStatus(Collections.singleton(userId), new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> status) {
                result.set(status);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
        waitFor(() -> result.get() != null);
        probe.client.release();
        // An id that is missing from the returned map counts as offline.
        return Boolean.TRUE.equals(result.get().get(userId));
    }
}
