/*
 * Binds creditInfo records into rows of adapter_getcredit_list for a list built on the base
 * recycler adapter, writing reason, date and score into three text views.
 */
package com.belvelor.moyin.orders;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.belvelor.moyin.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class creditViewListAdapter extends BaseRecyclerAdapter<creditInfo> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_getcredit_list;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, creditInfo item) {
        if(item!=null) {
            holder.text(R.id.a_credit_reason,item.getReason());
            holder.text(R.id.a_credit_date,item.getDate());
            // The int is turned into text by concatenation, so 5 becomes "5".
            holder.text(R.id.a_credit_score,item.getdelScore()+"");
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload updates are handled as full rebinds of the row.
        onBindViewHolder(holder, position);
    }
}
