/*
 * Lays out a horizontal RecyclerView of video frames at a fixed 1000 by 300 and checks the item
 * margins the frame adapter sets. The first frame gets a left margin of half the width set in
 * Constans.screenWidth, and the last frame gets a right margin of the same size. Cells take the
 * width and height passed to the adapter. Adding frames moves the right margin to the new last
 * frame.
 */
package com.belvelor.moyin.pictureSelector;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelor.moyin.R;
import com.belvelor.moyin.call.utils.Constans;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFrameAdapterTest {

    private static Bitmap frame() {
        // The frames are blank 8 by 8 bitmaps; the checks below show the cell size coming from the
        // adapter, not from the bitmap.
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    private static void layout(RecyclerView list) {
        // Exact measure specs fix the list at 1000 by 300, so item positions can be checked as
        // numbers.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
    }

    private static String margins(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) item.getLayoutParams();
        // Returns the left and right margins as text, for example "500/0".
        return lp.leftMargin + "/" + lp.rightMargin;
    }

    @Test
    public void firstAndLastFramesGetHalfScreenMargins() {
        // Set before the adapter is used; half of 1000 gives the 500 margins checked below.
        Constans.screenWidth = 1000;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // 80 and 120 are the width and height each frame cell gets.
        VideoFrameAdapter adapter = new VideoFrameAdapter(80, 120);
        list.setAdapter(adapter);
        adapter.addBitmap(Arrays.asList(frame(), frame(), frame()));
        layout(list);

        assertEquals("500/0", margins(list, 0));
        assertEquals("0/0", margins(list, 1));
        assertEquals("0/500", margins(list, 2));
        ImageView cell = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.show_frame);
        assertEquals(80, cell.getWidth());
        assertEquals(120, cell.getHeight());
        // Row 1 starts after row 0's 500 left margin plus its 80 width: 500 + 80 = 580.
        assertEquals(580, list.findViewHolderForAdapterPosition(1).itemView.getLeft());

        // a frame added later becomes the last one; the former last loses its margin
        adapter.addBitmap(Collections.singletonList(frame()));
        // Laid out again so the new item is bound and the former last item is rebound.
        layout(list);
        assertEquals("0/0", margins(list, 2));
        assertEquals("0/500", margins(list, 3));
    }
}
