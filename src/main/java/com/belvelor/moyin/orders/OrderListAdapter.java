/*
 * Binds MyOrderInfo items into rows of adapter_myorder_list and passes taps on each row's pingjia
 * and zailai views to a hasOrder listener as pingjia and onCallClick. Both callbacks get the bound
 * position and the order. The pingjia view is enabled only for orders with no stars yet.
 */
package com.belvelor.moyin.orders;

import android.view.View;

import androidx.annotation.NonNull;

import com.belvelor.moyin.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.common.CollectionUtils;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<MyOrderInfo> {

    /**
     * Read when a tap happens, not when the row is bound, so a listener set later still gets taps;
     * while it is null, taps do nothing.
     */
    private hasOrder mOnItemClickListener;//点击事件
    public void setRecyclerItemClickListener(hasOrder recyclerItemClickListener){
        mOnItemClickListener=recyclerItemClickListener;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, MyOrderInfo item) {
        if (item != null) {
            // Type must be 1-based: Type 1 shows entry 0 of call_type, and Type 0 or a value past
            // the array length throws ArrayIndexOutOfBoundsException.
            holder.text(R.id.text_type, ResUtils.getStringArray(R.array.call_type)[item.getType()-1]);
            holder.text(R.id.text_name, item.getUserName());
            holder.image(R.id.iv_image,item.getUserImg());
            holder.text(R.id.text_date, item.getOrderTime());
            holder.text(R.id.text_pay, item.getPrice());
            holder.text(R.id.text_duration, item.getDuration());
            // A star count of zero or less enables the view with the evaluat_click background; any
            // positive count disables it with evaluat_have.
            if (item.getStarNum() <= 0){
                holder.getView(R.id.pingjia).setEnabled(true);
                holder.getView(R.id.pingjia).setBackgroundResource(R.drawable.evaluat_click);
            }else{
                holder.getView(R.id.pingjia).setEnabled(false);
                holder.getView(R.id.pingjia).setBackgroundResource(R.drawable.evaluat_have);
            }
            // Listeners are set again on every bind because a recycled view still holds the
            // previous row's listener, which captured that row's position and item.
            holder.getView(R.id.pingjia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.pingjia(position,item);
                    }
                }
            });

            holder.getView(R.id.zailai).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onCallClick(position,item);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which the two-argument onBindViewHolder
        // carries through to bindData.
        if (CollectionUtils.isEmpty(payloads)) {
            Logger.e("正在进行全量刷新:" + position);

            onBindViewHolder(holder, position);
        } else {
            Object payload = WidgetUtils.getChangePayload(payloads);
            if (payload == null) {
                return;
            }
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_myorder_list;
    }
}
