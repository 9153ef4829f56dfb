/*
 * Binds each SearchRecord's text into the tv_tag view of the adapter_search_record_tag_item
 * layout.
 */
package com.belvelor.moyin.MainScene;

import androidx.annotation.NonNull;

import com.belvelor.moyin.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

///历史记录适配器
public class SearchRecordTagAdapter extends BaseRecyclerAdapter<SearchRecord> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, SearchRecord item) {
        // A null item leaves the recycled tag's previous text in place.
        if (item != null) {
            holder.text(R.id.tv_tag, item.getContent());
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_search_record_tag_item;
    }
}
