/*
 * Binds getOrderInfo records into rows of adapter_getoders_list, writing name, date, time and pay
 * into four text views. A null item leaves the recycled row's previous text in place.
 */
package com.belvelor.moyin.orders;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.belvelor.moyin.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class getOrderViewListAdapter extends BaseRecyclerAdapter<getOrderInfo> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_getoders_list;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, getOrderInfo item) {
        if(item!=null) {
            holder.text(R.id.a_go_name,item.getName());
            holder.text(R.id.a_go_date,item.getDate());
            holder.text(R.id.a_go_time,item.getTime());
            // Pay gets the currency suffix appended, so 30 shows as "30摩币".
            holder.text(R.id.a_go_pay,item.getPay()+"摩币");
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Routes partial payload updates to the full two-argument bind.
        onBindViewHolder(holder, position);
    }
}
