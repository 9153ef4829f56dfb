// Stand-in for XUI's RecyclerViewHolder: finds a row's views by id and sets text, images,
// backgrounds and visibility on them; image(id, url) loads the URL with Glide.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }

    public RecyclerViewHolder text(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder image(int id, String url) {
        ImageView view = getView(id);
        Glide.with(view).load(url).into(view);
        return this;
    }

    public RecyclerViewHolder image(int id, int drawableRes) {
        ImageView view = getView(id);
        view.setImageResource(drawableRes);
        return this;
    }

    public RecyclerViewHolder backgroundResId(int id, int drawableRes) {
        getView(id).setBackgroundResource(drawableRes);
        return this;
    }

    public RecyclerViewHolder visible(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }
}
