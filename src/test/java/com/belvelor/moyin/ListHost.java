/*
 * Test helper that hosts a RecyclerView adapter in a running Robolectric activity, so item views
 * really get inflated and bound. The constructor initialises XUI, sets up a plain Activity and
 * makes a vertically laid-out list its content. show attaches an adapter and runs one layout pass,
 * and view then looks up a child of a bound row.
 */
package com.belvelor.moyin;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.XUI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shows a list adapter in a RecyclerView of a running activity, as a screen does. */
public class ListHost {
    public final RecyclerView list;

    public ListHost() {
        XUI.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    public ListHost show(RecyclerView.Adapter<?> adapter) {
        list.setAdapter(adapter);
        return layout();
    }

    /**
     * Measuring and laying out at exactly 1080 by 1920 px creates view holders only for rows that
     * fit in that height. A row beyond it has no holder, and view fails for it.
     */
    public ListHost layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V view(int row, int id) {
        return (V) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** The colour a placeholder drawable shows: a shape's fill or a picture's first pixel. */
    public static int colorOf(Drawable drawable) {
        if (drawable instanceof GradientDrawable) {
            return ((GradientDrawable) drawable).getColor().getDefaultColor();
        }
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }
}
