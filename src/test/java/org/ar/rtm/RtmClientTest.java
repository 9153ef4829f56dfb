/*
 * Runs pairs of RTM clients against the in-process hub to check login and logout, peer messages,
 * call invitations, online status, user and channel attributes, and channel membership.
 * Asynchronous calls report through ResultCallback, which Result turns into a blocking wait.
 * Client and call events become text lines in Events and are read off a queue, and each wait is
 * bounded at five seconds. Every client is made through client(), so releaseClients can free them
 * after each test.
 */
package org.ar.rtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.ar.rtm.jni.CONNECTION_STATE;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two RTM clients in one process, made by RtmClient.createInstance (native library + in-process
 * hub). The hub lives as long as the process, so every test uses user ids of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class RtmClientTest {

    /** Waits for one asynchronous result. */
    static class Result<T> implements ResultCallback<T> {
        /**
         * The latch opens on whichever of onSuccess or onFailure comes first; awaiting it also
         * makes the fields written on the callback thread visible to the test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        T value;
        ErrorInfo error;

        @Override
        public void onSuccess(T v) {
            value = v;
            done.countDown();
        }

        @Override
        public void onFailure(ErrorInfo e) {
            error = e;
            done.countDown();
        }

        /**
         * Waits up to 5 s and fails the test if nothing came or the call failed; otherwise it
         * returns the value, which is null for Void calls.
         */
        T get() throws InterruptedException {
            assertTrue("no result", done.await(5, TimeUnit.SECONDS));
            if (error != null) fail("failed: " + error);
            return value;
        }

        /**
         * The opposite check: a result must arrive within 5 s, and it must be a failure.
         */
        void failed() throws InterruptedException {
            assertTrue("no result", done.await(5, TimeUnit.SECONDS));
            assertNotNull("succeeded", error);
        }
    }

    /** Records every client and call event as a line of text. */
    static class Events implements RtmClientListener, RtmCallEventListener {
        /**
         * These are blocking queues because events arrive on other threads; received keeps the
         * RemoteInvitation objects so that a test can accept one later.
         */
        final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<RemoteInvitation> received = new LinkedBlockingQueue<>();

        /**
         * Fails with "no event" if nothing arrives within 5 s.
         */
        String next() throws InterruptedException {
            String line = lines.poll(5, TimeUnit.SECONDS);
            assertNotNull("no event", line);
            return line;
        }

        /** Skips events until one starting with prefix. */
        String next(String prefix) throws InterruptedException {
            // Lines from other events, such as connection state changes after login, are discarded
            // during the search and cannot be read later.
            String line;
            do {
                line = next();
            } while (!line.startsWith(prefix));
            return line;
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // swigToEnum turns the raw int into its enum constant, whose name makes the line
            // readable, for example state CONNECTION_STATE_CONNECTED.
            lines.add("state " + CONNECTION_STATE.swigToEnum(state));
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // peerId is the sender, so B sees the line as "message msg-a:" followed by the text.
            lines.add("message " + peerId + ": " + message.getText());
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
            // The map's toString gives lines such as status {status-b=0}.
            lines.add("status " + peersStatus);
        }

        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitation i) {
            lines.add("local received " + i.getCalleeId());
        }

        @Override
        public void onLocalInvitationAccepted(LocalInvitation i, String response) {
            lines.add("local accepted " + response);
        }

        /**
         * Refusals, cancels and failures are not recorded, so a test waiting for one of them would
         * time out in next().
         */
        @Override
        public void onLocalInvitationRefused(LocalInvitation i, String response) {
        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitation i) {
        }

        @Override
        public void onLocalInvitationFailure(LocalInvitation i, int errorCode) {
        }

        @Override
        public void onRemoteInvitationReceived(RemoteInvitation i) {
            received.add(i);
            lines.add("remote received " + i.getCallerId() + " " + i.getContent());
        }

        @Override
        public void onRemoteInvitationAccepted(RemoteInvitation i) {
            lines.add("remote accepted " + i.getCallerId());
        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitation i) {
        }

        @Override
        public void onRemoteInvitationCanceled(RemoteInvitation i) {
        }

        @Override
        public void onRemoteInvitationFailure(RemoteInvitation i, int errorCode) {
        }
    }

    /**
     * Every client made here is released after the test, since the hub lives for the whole
     * process.
     */
    private final List<RtmClient> clients = new java.util.ArrayList<>();

    @After
    public void releaseClients() {
        for (RtmClient c : clients) c.release();
    }

    private RtmClient client(Events events) throws Exception {
        RtmClient c = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "moyin-app", events);
        clients.add(c);
        return c;
    }

    /**
     * Logs in with a null token and waits for success, so the client is online before the test
     * goes on.
     */
    private RtmClient loggedIn(String userId, Events events) throws Exception {
        RtmClient c = client(events);
        Result<Void> login = new Result<>();
        c.login(null, userId, login);
        login.get();
        return c;
    }

    /**
     * Turns a method that takes a callback into a blocking call that returns its result.
     */
    private static <T> T await(java.util.function.Consumer<ResultCallback<T>> call) throws InterruptedException {
        Result<T> r = new Result<>();
        call.accept(r);
        return r.get();
    }

    /**
     * The same for calls that return no value.
     */
    private static void done(java.util.function.Consumer<ResultCallback<Void>> call) throws InterruptedException {
        await(call);
    }

    @Test
    public void loginLogoutAndRefusedLogins() throws Exception {
        Events events = new Events();
        RtmClient a = client(events);
        // The connecting and connected states arrive in that order as the login completes.
        done(cb -> a.login("token", "login-a", cb));
        assertEquals("state CONNECTION_STATE_CONNECTING", events.next());
        assertEquals("state CONNECTION_STATE_CONNECTED", events.next());
        Result<Void> again = new Result<>();
        // A second login by a client that is already logged in fails.
        a.login(null, "login-a", again);
        again.failed();

        done(a::logout);
        assertEquals("state CONNECTION_STATE_DISCONNECTED", events.next());
        Result<Void> twice = new Result<>();
        // Logging out when already logged out fails as well.
        a.logout(twice);
        twice.failed();

        // A released client refuses at once; an empty app id is refused by the hub.
        a.release();
        Result<Void> released = new Result<>();
        a.login(null, "login-a", released);
        released.failed();
        Result<Void> sent = new Result<>();
        a.sendMessageToPeer("login-b", a.createMessage("在吗"), sent);
        sent.failed();
        try {
            RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", events);
            fail("empty app id accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void peerMessageReachesThePeer() throws Exception {
        Events bEvents = new Events();
        RtmClient a = loggedIn("msg-a", new Events());
        loggedIn("msg-b", bEvents);

        // next("message") skips B's connection state lines.
        done(cb -> a.sendMessageToPeer("msg-b", a.createMessage("晚上好"), cb));
        assertEquals("message msg-a: 晚上好", bEvents.next("message"));
    }

    @Test
    public void invitationAcceptedWithItsContentAndResponse() throws Exception {
        Events aEvents = new Events(), bEvents = new Events();
        RtmCallManager aCalls = loggedIn("call-a", aEvents).getRtmCallManager();
        RtmCallManager bCalls = loggedIn("call-b", bEvents).getRtmCallManager();
        aCalls.setEventListener(aEvents);
        bCalls.setEventListener(bEvents);

        LocalInvitation out = aCalls.createLocalInvitation("call-b");
        // The content and channel id travel with the invitation, and B's copy carries both.
        out.setContent("{\"ChanId\":\"room-1\"}");
        out.setChannelId("room-1");
        done(cb -> aCalls.sendLocalInvitation(out, cb));
        assertEquals("remote received call-a {\"ChanId\":\"room-1\"}", bEvents.next("remote"));
        // Each side has its own queue, so the order in which the two lines are read does not
        // matter.
        assertEquals("local received call-b", aEvents.next("local"));
        // This is not null here: the remote line is queued only after the invitation has been
        // added to received.
        RemoteInvitation in = bEvents.received.poll();
        assertEquals("room-1", in.getChannelId());

        // The response set by the callee reaches the caller's listener and is also stored on the
        // caller's LocalInvitation object.
        in.setResponse("马上来");
        done(cb -> bCalls.acceptRemoteInvitation(in, cb));
        assertEquals("remote accepted call-a", bEvents.next("remote"));
        assertEquals("local accepted 马上来", aEvents.next("local"));
        assertEquals("马上来", out.getResponse());
    }

    @Test
    public void onlineStatusQueriedAndSubscribed() throws Exception {
        Events aEvents = new Events();
        RtmClient a = loggedIn("status-a", aEvents);
        // A logged-in user reads as online, and a user who has never logged in reads as offline.
        Map<String, Boolean> status = await(cb -> a.queryPeersOnlineStatus(
                new HashSet<>(Arrays.asList("status-a", "status-b")), cb));
        assertEquals(Boolean.TRUE, status.get("status-a"));
        assertEquals(Boolean.FALSE, status.get("status-b"));
        // requests made together each get their own answer
        Result<Map<String, Boolean>> first = new Result<>(), second = new Result<>();
        a.queryPeersOnlineStatus(Collections.singleton("status-a"), first);
        a.queryPeersOnlineStatus(Collections.singleton("status-b"), second);
        assertEquals(Collections.singletonMap("status-a", true), first.get());
        assertEquals(Collections.singletonMap("status-b", false), second.get());

        // Subscribing to a user who is offline is accepted, and the query with option 0 then lists
        // that user.
        done(cb -> a.subscribePeersOnlineStatus(Collections.singleton("status-b"), cb));
        java.util.Set<String> subscribed = await(cb -> a.queryPeersBySubscriptionOption(0, cb));
        assertEquals(Collections.singleton("status-b"), subscribed);
        RtmClient b = loggedIn("status-b", new Events());
        // status-b logging in and then out reach A as the numbers 0 and 2 for that peer.
        assertEquals("status {status-b=0}", aEvents.next("status"));
        done(b::logout);
        assertEquals("status {status-b=2}", aEvents.next("status"));
    }

    @Test
    public void userAndChannelAttributesRoundTrip() throws Exception {
        RtmClient a = loggedIn("attr-a", new Events());
        RtmClient b = loggedIn("attr-b", new Events());

        // set replaces all of A's attributes with age and city, addOrUpdate changes city and adds
        // vip, and deleting age leaves city and vip.
        done(cb -> a.setLocalUserAttributes(Arrays.asList(new RtmAttribute("age", "20"), new RtmAttribute("city", "上海")), cb));
        done(cb -> a.addOrUpdateLocalUserAttributes(Arrays.asList(new RtmAttribute("city", "杭州"), new RtmAttribute("vip", "1")), cb));
        done(cb -> a.deleteLocalUserAttributesByKeys(Collections.singletonList("age"), cb));
        Map<String, String> seen = new HashMap<>();
        // The explicit lambda parameter type fixes T, because a for-each header or a method call
        // on the result offers no target type to infer it from.
        for (RtmAttribute x : await((ResultCallback<List<RtmAttribute>> cb) -> b.getUserAttributes("attr-a", cb))) {
            seen.put(x.getKey(), x.getValue());
        }
        // A TreeMap sorts the keys, so the text does not depend on HashMap order.
        assertEquals("{city=杭州, vip=1}", new java.util.TreeMap<>(seen).toString());
        List<RtmAttribute> vip = await(cb -> b.getUserAttributesByKeys("attr-a", Collections.singletonList("vip"), cb));
        assertEquals(1, vip.size());
        // Clearing removes every attribute, so B's read returns an empty list.
        done(a::clearLocalUserAttributes);
        assertTrue(await((ResultCallback<List<RtmAttribute>> cb) -> b.getUserAttributes("attr-a", cb)).isEmpty());

        ChannelAttributeOptions options = new ChannelAttributeOptions(false);
        // Channel attributes follow the same pattern and are shared across users: B's update of
        // limit to 5 is what A reads after deleting topic.
        done(cb -> a.setChannelAttributes("attr-room", Arrays.asList(new RtmChannelAttribute("topic", "聊天", "", 0),
                new RtmChannelAttribute("limit", "2", "", 0)), options, cb));
        done(cb -> b.addOrUpdateChannelAttributes("attr-room", Collections.singletonList(new RtmChannelAttribute("limit", "5", "", 0)), options, cb));
        done(cb -> a.deleteChannelAttributesByKeys("attr-room", Collections.singletonList("topic"), options, cb));
        List<RtmChannelAttribute> left = await(cb -> a.getChannelAttributes("attr-room", cb));
        assertEquals(1, left.size());
        assertEquals("5", left.get(0).getValue());
        assertEquals(1, await((ResultCallback<List<RtmChannelAttribute>> cb) ->
                a.getChannelAttributesByKeys("attr-room", Collections.singletonList("limit"), cb)).size());
        done(cb -> a.clearChannelAttributes("attr-room", options, cb));
        assertTrue(await((ResultCallback<List<RtmChannelAttribute>> cb) -> b.getChannelAttributes("attr-room", cb)).isEmpty());
    }

    @Test
    public void channelMembersCounted() throws Exception {
        RtmClient a = loggedIn("chan-a", new Events());
        RtmClient b = loggedIn("chan-b", new Events());
        LinkedBlockingQueue<String> aMembers = new LinkedBlockingQueue<>();
        RtmChannel aRoom = a.createChannel("chan-room", new RtmChannelListener() {
            @Override
            public void onMemberJoined(String userId) {
                aMembers.add("+" + userId);
            }

            @Override
            public void onMemberLeft(String userId) {
                aMembers.add("-" + userId);
            }
        });
        // Asking again for the same channel id returns the same object, so aRoom's listener stays
        // in place.
        assertSame(aRoom, a.createChannel("chan-room", null));
        done(aRoom::join);
        done(b.createChannel("chan-room", null)::join);
        // A joined first, so its listener hears B join.
        assertEquals("+chan-b", aMembers.poll(5, TimeUnit.SECONDS));

        // Counts come back in request order, with 0 for a channel nobody joined.
        List<RtmChannelMemberCount> counts = await(cb -> a.getChannelMemberCount(Arrays.asList("chan-room", "chan-empty"), cb));
        assertEquals(2, counts.size());
        assertEquals("chan-room", counts.get(0).getChannelId());
        assertEquals(2, counts.get(0).getMemberCount());
        assertEquals("chan-empty", counts.get(1).getChannelId());
        assertEquals(0, counts.get(1).getMemberCount());

        done(b::logout);
        // Logging out takes B out of the channel, and A's listener reports this as a leave.
        assertEquals("-chan-b", aMembers.poll(5, TimeUnit.SECONDS));
        try {
            // Creating a channel needs a logged-in client; otherwise it throws.
            b.createChannel("chan-room", null);
            fail("channel made while logged out");
        } catch (RuntimeException expected) {
        }
    }
}
