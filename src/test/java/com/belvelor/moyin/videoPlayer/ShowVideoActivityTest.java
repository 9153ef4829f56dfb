/*
 * Tests ShowVideoActivity, a vertical ViewPager2 of videos read from Constans.SaveVideoList and
 * played through GSYVideoManager. It also tests the main screen's video row, which fills that list
 * from a local BackendServer on port 18080. The page index, type and user id travel as intent
 * extras; type 3 opens without polling for more videos, while other types fetch the next ones in
 * the background. Real background threads answer, so the tests alternate real sleeps with
 * main-looper idling.
 */
package com.belvelor.moyin.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belvelor.moyin.MainActivity;
import com.belvelor.moyin.R;
import com.belvelor.moyin.call.utils.Constans;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShowVideoActivityTest {

    /**
     * The saved list and the video manager are static; clearing both keeps one test's pages and
     * players out of the next.
     */
    @After
    public void tearDown() {
        Constans.SaveVideoList = new ArrayList<>();
        GSYVideoManager.releaseAllVideos();
    }

    /** The first n videos of user 1001 in the backend's data, as the list screen saved them. */
    private static List<VideoInfo> saved(int n) {
        List<VideoInfo> list = new ArrayList<>();
        // Only three ids exist, so an n above 3 throws ArrayIndexOutOfBoundsException.
        String[] ids = {"1", "2", "4"};
        for (int i = 0; i < n; i++) {
            list.add(new VideoInfo(ids[i], "http://127.0.0.1:1/" + ids[i] + ".png", "http://127.0.0.1:1/" + ids[i] + ".mp4"));
        }
        return list;
    }

    /**
     * Current_dtid carries the page to open, Current_type the type and Current_dtuid the user;
     * idling after setup runs what the activity posted while starting.
     */
    private static ActivityController<ShowVideoActivity> open(int page, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowVideoActivity.class)
                .putExtra("Current_dtid", page).putExtra("Current_type", type).putExtra("Current_dtuid", 1001);
        ActivityController<ShowVideoActivity> controller = Robolectric.buildActivity(ShowVideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void opensAtTheGivenPageAndPlaysThePageSwipedTo() {
        Constans.SaveVideoList = saved(3);
        ShowVideoActivity activity = open(1, 3).get();
        assertEquals(1, activity.viewPager2.getCurrentItem());
        // The player is tagged videoPage and positioned at the page shown.
        assertEquals("videoPage", GSYVideoManager.instance().getPlayTag());
        assertEquals(1, GSYVideoManager.instance().getPlayPosition());

        ViewPager2 pager = activity.viewPager2;
        pager.beginFakeDrag();
        // Dragging up by 60% of the page height carries the pager past the halfway point, so it
        // settles on the next page; the 1 s idle lets that settling and the player switch finish.
        pager.fakeDragBy(-pager.getHeight() * 0.6f);
        pager.endFakeDrag();
        idleFor(1000);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, GSYVideoManager.instance().getPlayPosition());
    }

    @Test
    public void mainScreenVideoRowFillsTheSavedListAndOpensThePager() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // server down: a hint, and the pager does not open
        main.findViewById(R.id.main_video).performClick();
        // The fetch runs off the main thread, so the toast only appears once waitFor has idled the
        // looper.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        BackendServer backend = BackendServer.start(18080);
        try {
            main.findViewById(R.id.main_video).performClick();
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(ShowVideoActivity.class.getName(), next[0].getComponent().getClassName());
            // The row opens the pager at page 0 for user 1001, after saving the three videos it
            // fetched.
            assertEquals(0, next[0].getIntExtra("Current_dtid", -1));
            assertEquals(1001, next[0].getIntExtra("Current_dtuid", 0));
            List<String> ids = new ArrayList<>();
            for (VideoInfo v : Constans.SaveVideoList) ids.add(v.getDtId());
            assertEquals(Arrays.asList("1", "2", "4"), ids);

            // the first page shows video 1's cover, as the backend serves it
            ShowVideoActivity pager = Robolectric.buildActivity(ShowVideoActivity.class, next[0]).setup().get();
            // ViewPager2's first child is its internal RecyclerView; the cover is the first child
            // of the page's detail_video container.
            RecyclerView pages = (RecyclerView) pager.viewPager2.getChildAt(0);
            ImageView cover = (ImageView) ((ViewGroup) pages.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.detail_video)).getChildAt(0);
            waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
            // The pixel matches the colour of the image the backend serves, which shows the cover
            // was loaded from it.
            assertEquals(0xFFD32F2F, ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1));
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper until the app's background fetch has answered. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s without failing and leaves the assertion that follows to report the
        // timeout. Each round sleeps 20 ms of real time so background threads can progress, then
        // idles the main looper to run what they posted.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pollingAppendsTheNextVideosExceptForType3() throws Exception {
        BackendServer backend = BackendServer.start(18080);
        try {
            Constans.SaveVideoList = saved(2);
            ShowVideoActivity noPolling = open(0, 3).get();
            // Five seconds of looper time covers any polling delay, the real 500 ms lets a
            // background fetch answer, and the last idle delivers it; the count stays at 2 because
            // type 3 does not poll.
            idleFor(5000);
            Thread.sleep(500);
            idleFor(100);
            assertEquals(2, noPolling.videoPagerAdapter.getItemCount());

            // user 1001 has five videos: three come after the two already shown, then none; a
            // quick pause and resume still fetches them once
            ActivityController<ShowVideoActivity> polling = open(0, 0);
            polling.pause().resume();
            ShowVideoActivity activity = polling.get();
            idleFor(1000);
            waitFor(() -> activity.videoPagerAdapter.getItemCount() >= 5);
            // 2 saved plus 3 fetched; the pause and resume did not make the activity fetch them
            // twice.
            assertEquals(5, activity.videoPagerAdapter.getItemCount());
            idleFor(3000);
            Thread.sleep(500);
            idleFor(100);
            // A further poll finds nothing after the fifth video, so the count holds.
            assertEquals(5, activity.videoPagerAdapter.getItemCount());
        } finally {
            backend.stop();
        }
    }
}
