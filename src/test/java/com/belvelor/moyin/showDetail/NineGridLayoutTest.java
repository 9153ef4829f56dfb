/*
 * Checks how NineGridLayout measures and places one, four and nine pictures, which arguments its
 * click listener receives, and how detailInfo sizes a single picture against the screen width.
 * Each grid is measured at an exact width of 1000 px with free height and then laid out at its
 * measured size, so child bounds can be compared directly.
 */
package com.belvelor.moyin.showDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import com.belvelor.moyin.call.utils.Constans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NineGridLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** n pictures in a grid 1000 px wide; a single picture recorded as 300 x 400. */
    private NineGridLayout grid(int n) {
        List<String> urls = new ArrayList<>();
        // The count is part of each URL, so grids made in one test never share an address.
        for (int i = 0; i < n; i++) urls.add("http://127.0.0.1:1/" + n + "_" + i + ".png");
        NineGridLayout grid = new NineGridLayout(context);
        grid.setImagesData(urls);
        // 300 x 400 is the size used in the single-picture case; the multi-picture cases lay out
        // in square cells instead.
        grid.notifyDataSetChanged(300, 400);
        grid.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        return grid;
    }

    private static void assertBounds(View v, int left, int top, int right, int bottom) {
        assertEquals(Arrays.asList(left, top, right, bottom),
                Arrays.asList(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
    }

    @Test
    public void laysOutOneFourAndNinePictures() {
        NineGridLayout one = grid(1);
        assertEquals(1, one.getChildCount());
        assertEquals(300, one.getMeasuredWidth());
        assertEquals(400, one.getMeasuredHeight());
        assertBounds(one.getChildAt(0), 0, 0, 300, 400);

        // cells are (1000 - 2 * 10) / 3 = 326 wide; four pictures make two by two
        NineGridLayout four = grid(4);
        assertEquals(4, four.getChildCount());
        assertEquals(662, four.getMeasuredWidth());
        assertEquals(662, four.getMeasuredHeight());
        assertBounds(four.getChildAt(1), 336, 0, 662, 326);
        assertBounds(four.getChildAt(2), 0, 336, 326, 662);

        // Three columns and three rows give 3 * 326 + 2 * 10 = 998; child 5 sits in row 1, column
        // 2, so left = 2 * 336 = 672 and top = 336.
        NineGridLayout nine = grid(9);
        assertEquals(998, nine.getMeasuredHeight());
        assertBounds(nine.getChildAt(5), 672, 336, 998, 662);
        assertBounds(nine.getChildAt(8), 672, 672, 998, 998);
    }

    @Test
    public void clickHandsTheIndexUrlsAndLaidOutImageInfos() {
        NineGridLayout four = grid(4);
        Object[] got = new Object[4];
        four.setOnImageItemClickListener((ctx, grid, index, urls, infos) -> {
            got[0] = grid;
            got[1] = index;
            got[2] = urls;
            got[3] = infos;
        });
        four.getChildAt(3).performClick();
        assertSame(four, got[0]);
        assertEquals(3, got[1]);
        assertEquals("http://127.0.0.1:1/4_3.png", ((List<?>) got[2]).get(3));
        ImageInfo info = (ImageInfo) ((List<?>) got[3]).get(3);
        // Child 3 is the second cell of the second row in the two-by-two grid, so its info records
        // the 326 px cell at (336, 336), matching its laid-out bounds.
        assertEquals(Arrays.asList(326, 326, 336, 336),
                Arrays.asList(info.imageViewHeight, info.imageViewWidth, info.imageViewX, info.imageViewY));
    }

    @Test
    public void detailInfoScalesTheLongerSideOfASinglePictureToSeventyPercent() {
        // With a 1000 px screen, seventy percent is 700. A 2000 x 1000 picture gets 700 wide and
        // 700 * 1000 / 2000 = 350 high, a tall picture gets the reverse, and zero sizes stay zero.
        Constans.screenWidth = 1000;
        List<String> pics = Arrays.asList("a.png");
        detailInfo wide = new detailInfo("1", 7, "", "小明", "", 0, pics, "", "", "", "", 0, 0, 0, 2000, 1000);
        assertEquals(700, wide.getSingleWidth());
        assertEquals(350, wide.getSingleHeight());
        detailInfo tall = new detailInfo("2", 7, "", "小明", "", 0, pics, "", "", "", "", 0, 0, 0, 1000, 2000);
        assertEquals(350, tall.getSingleWidth());
        assertEquals(700, tall.getSingleHeight());
        detailInfo none = new detailInfo("3", 7, "", "小明", "", 0, pics, "", "", "", "", 0, 0, 0, 0, 0);
        assertEquals(0, none.getSingleWidth());
        assertEquals(0, none.getSingleHeight());
    }
}
