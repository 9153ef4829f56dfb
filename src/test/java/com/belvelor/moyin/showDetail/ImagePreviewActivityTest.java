/*
 * Opens ImagePreviewActivity with three image URLs, their on-screen positions and a starting
 * index. It then checks the one-based page counter, that the entry animation has finished, and
 * that tapping the shown image closes the screen.
 */
package com.belvelor.moyin.showDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvelor.moyin.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    /**
     * Builds an ImageInfo the way it would arrive in an intent: four ints, the size twice and then
     * x and y. setDataPosition(0) rewinds the parcel so the constructor reads from the first int
     * instead of from past the end.
     */
    private static ImageInfo info(int size, int x, int y) {
        Parcel p = Parcel.obtain();
        p.writeInt(size);
        p.writeInt(size);
        p.writeInt(x);
        p.writeInt(y);
        p.setDataPosition(0);
        return new ImageInfo(p);
    }

    @Test
    public void showsThePageCounterFollowsThePagerAndClosesOnATap() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                "http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"));
        ArrayList<ImageInfo> infos = new ArrayList<>(Arrays.asList(info(100, 0, 0), info(100, 110, 0), info(100, 220, 0)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.URL_LIST, urls)
                .putParcelableArrayListExtra(ImagePreviewActivity.IMAGE_INFO, infos)
                .putExtra(ImagePreviewActivity.CURRENT_ITEM, 1);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // 500 ms of main-looper time lets the entry animation run to its end before the backdrop
        // and scale are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        TextView page = activity.findViewById(R.id.tv_page);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // CURRENT_ITEM 1 is the second of three pages, which the counter shows one-based as 2/3.
        assertEquals("2/3", page.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // the entry animation ran to its end: black backdrop, page at full size
        assertEquals(0xff000000, ((ColorDrawable) activity.findViewById(R.id.rootView).getBackground()).getColor());
        ImagePreviewAdapter adapter = (ImagePreviewAdapter) pager.getAdapter();
        assertEquals(1f, adapter.getPrimaryItem().getScaleX(), 0f);

        pager.setCurrentItem(2);
        assertEquals("3/3", page.getText().toString());
        // The counter changes as soon as the pager does; the idle lets the page settle before its
        // image is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        adapter.getPrimaryImageView().performClick();
        assertTrue(activity.isFinishing());
    }
}
