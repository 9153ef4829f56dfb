/*
 * Drives call flows end to end between the app, logged in as 10001, and a second RTM user 20001
 * from CallTestSupport. Each invitation names its channel in a JSON ChanId field. The tests follow
 * how an incoming invitation opens VideoActivity or starts MyService, and how accept, refuse,
 * cancel and hang-up change the static Constans call state and the RTC call id. They also check
 * that invitations on other channels get a busy reply during a call, and that a peer message
 * becomes a toast.
 */
package com.belvelor.moyin.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belvelor.moyin.R;
import com.belvelor.moyin.RtcCallUtils;
import com.belvelor.moyin.call.p2p.VideoActivity;
import com.belvelor.moyin.call.utils.Constans;
import com.belvelor.moyin.orders.CreditRuleActivity;
import com.belvelor.moyin.server.MyService;

import org.ar.rtc.RtcEngine;
import org.ar.rtm.LocalInvitation;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {
    private Application app;
    /**
     * A fresh second user for each test, released again in tearDown.
     */
    private CallTestSupport caller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        caller = new CallTestSupport(app, "20001");
    }

    @After
    public void tearDown() {
        caller.client.release();
        // Constans fields are static and outlive each test, so they are reset here to the idle
        // values the next test starts from.
        Constans.APP_BACK_ISCALLING = 0;
        Constans.nowCallChanId = "";
    }

    private LocalInvitation invite(String chanId) {
        LocalInvitation invitation = caller.client.getRtmCallManager().createLocalInvitation("10001");
        // The app reads the channel from this content. For example, "chan-1" later becomes
        // Constans.nowCallChanId and part of the call id "chan-1-10001".
        invitation.setContent("{\"ChanId\":\"" + chanId + "\"}");
        caller.client.getRtmCallManager().sendLocalInvitation(invitation, null);
        return invitation;
    }

    private long busyRefusals() {
        // Counts only refusals whose response is exactly {"Busy":true}; the recorded suffix is the
        // callback's second argument, the response text.
        return caller.events.stream().filter(e -> e.equals("onLocalInvitationRefused:{\"Busy\":true}")).count();
    }

    private static String startedName(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void invitationOpensCallScreenAcceptJoinsAndSecondCallIsBusy() throws Exception {
        // An ordinary screen stays in front, so the invitation arrives while the app is in the
        // foreground.
        ActivityController<CreditRuleActivity> front = Robolectric.buildActivity(CreditRuleActivity.class).setup();
        invite("chan-1");
        CallTestSupport.waitFor(() -> shadowOf(front.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(front.get()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), startedName(intent));
        assertTrue(intent.getBooleanExtra("RecCall", false));

        ActivityController<VideoActivity> call = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        assertEquals("20001", ((TextView) call.get().findViewById(R.id.call_name)).getText().toString());
        // Accepting sets APP_BACK_ISCALLING to 3, records the channel and joins RTC with a call id
        // made of the channel and the local user id.
        call.get().findViewById(R.id.call_accept).performClick();
        assertEquals(3, Constans.APP_BACK_ISCALLING);
        assertEquals("chan-1", Constans.nowCallChanId);
        assertEquals("chan-1-10001", RtcEngine.create(app, "moyin", null).getCallId());
        CallTestSupport.waitFor(() -> caller.got("onLocalInvitationAccepted"));
        assertTrue(caller.got("onLocalInvitationAccepted"));

        // 通话中另一个频道的邀请：通话页或其他页面在前台都回复忙线
        invite("chan-2");
        CallTestSupport.waitFor(() -> busyRefusals() == 1);
        // Pausing and resuming brings the other screen back to the front, so the second busy reply
        // covers the case where the call screen is not in front.
        front.pause().resume();
        invite("chan-3");
        CallTestSupport.waitFor(() -> busyRefusals() == 2);
        assertEquals(2, busyRefusals());
        // Busy replies leave the ongoing call's channel and state unchanged.
        assertEquals("chan-1", Constans.nowCallChanId);
        assertEquals(3, Constans.APP_BACK_ISCALLING);

        // 通话中切到后台：前台服务
        shadowOf(app).clearStartedServices();
        // Stopping both activities puts the app in the background mid-call, which must start
        // MyService. Services started earlier were cleared, so the read below sees only that
        // start.
        call.pause().stop();
        front.pause().stop();
        assertEquals(MyService.class.getName(), startedName(shadowOf(app).getNextStartedService()));

        call.start().resume();
        call.get().findViewById(R.id.call_hangup).performClick();
        assertEquals(0, Constans.APP_BACK_ISCALLING);
        assertEquals("", RtcEngine.create(app, "moyin", null).getCallId());
        assertTrue(call.get().isFinishing());
    }

    @Test
    public void invitationWithNoScreenInFrontStartsMyServiceThenCancelOrRefuseEndsIt() throws Exception {
        // Cleared so the next service read is the one this invitation causes.
        shadowOf(app).clearStartedServices();
        LocalInvitation invitation = invite("chan-3");
        CallTestSupport.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(MyService.class.getName(), startedName(shadowOf(app).getNextStartedService()));
        // With no screen in front, the invitation is held in RtcCallUtils and the caller id in
        // APP_BACK_CALL_NAME, and no call screen is opened.
        assertEquals("20001", Constans.APP_BACK_CALL_NAME);
        assertEquals("{\"ChanId\":\"chan-3\"}", RtcCallUtils.getRemoteInvitation().getContent());

        caller.client.getRtmCallManager().cancelLocalInvitation(invitation, null);
        // A cancel from the caller clears the held invitation and stops MyService.
        CallTestSupport.waitFor(() -> RtcCallUtils.getRemoteInvitation() == null);
        assertNull(RtcCallUtils.getRemoteInvitation());
        assertEquals(MyService.class.getName(), startedName(shadowOf(app).getNextStoppedService()));

        // 从浮窗打开通话页后拒绝
        invite("chan-4");
        CallTestSupport.waitFor(() -> RtcCallUtils.getRemoteInvitation() != null);
        // The screen is opened by hand with RecCall set, the way the floating window opens it. The
        // refuse click answers the held invitation, clears it and finishes the screen.
        VideoActivity call = Robolectric.buildActivity(VideoActivity.class,
                new Intent(app, VideoActivity.class).putExtra("RecCall", true)).setup().get();
        call.findViewById(R.id.call_refuse).performClick();
        CallTestSupport.waitFor(() -> caller.got("onLocalInvitationRefused"));
        assertTrue(caller.got("onLocalInvitationRefused"));
        assertNull(RtcCallUtils.getRemoteInvitation());
        assertTrue(call.isFinishing());
    }

    @Test
    public void peerMessageShowsAsPushToastOnTheScreenInFront() throws Exception {
        // An ordinary screen in front is enough for the message to show as a custom toast, with
        // the sender id as its title and the text as its content.
        Robolectric.buildActivity(CreditRuleActivity.class).setup();
        caller.client.sendMessageToPeer("10001", caller.client.createMessage("晚上好"), null);
        CallTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView title = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title);
        TextView content = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
        assertEquals("20001", title.getText().toString());
        assertEquals("晚上好", content.getText().toString());
    }
}
