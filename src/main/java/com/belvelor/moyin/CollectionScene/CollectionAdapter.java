/*
 * Fills each row of the adapter_collection_list layout from a CollectionInfo: name, avatar, gender
 * icon and badge, age, free or busy status, call type, optional language and dialect tags, star
 * count, order count, per-minute price and introduction. The three label arrays are loaded from
 * string resources when the adapter is built. They are indexed by the model's 1-based codes. The
 * payload overload of onBindViewHolder rebinds the whole row only when the payload list is empty.
 */
package com.belvelor.moyin.CollectionScene;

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

public class CollectionAdapter extends BaseRecyclerAdapter<CollectionInfo> {

    //呼叫类型
    private String callTypeArray[] = ResUtils.getStringArray(R.array.call_type);
    //语种
    private String languageArray[] = ResUtils.getStringArray(R.array.apply_language);
    //方言
    private String dialectArray[] = ResUtils.getStringArray(R.array.apply_dialect);

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, CollectionInfo model) {
        // A null model leaves the recycled row showing whatever it held before.
        if(model != null){
            holder.text(R.id.sc_name, model.getUserName());
            holder.image(R.id.sc_image, model.getImageUrl());
            // Gender 0 selects the girl icon and badge; every other value, not just 1, selects the
            // boy ones.
            if(model.getGender()==0){
                holder.image(R.id.sc_gender, R.drawable.user_gril);
                holder.backgroundResId(R.id.sc_gender_bg,R.drawable.main_user_gril_radius);
            }
            else{
                holder.image(R.id.sc_gender, R.drawable.user_boy);
                holder.backgroundResId(R.id.sc_gender_bg,R.drawable.main_user_boy_radius);
            }
            // Concatenating with "" turns the int age into a String before it is set as text.
            holder.text(R.id.sc_age, "" + model.getAge());

            // Status 0 means free and any other value busy; the two call-button views are toggled
            // opposite to each other, so exactly one of them is visible.
            if (model.getStatus() == 0) {
                holder.text(R.id.sc_status, "空闲");
                holder.visible(R.id.sc_callbtn_show, View.VISIBLE);
                holder.visible(R.id.sc_callbtn_hide, View.GONE);
            }
            else{
                holder.text(R.id.sc_status, "忙碌");
                holder.visible(R.id.sc_callbtn_show, View.GONE);
                holder.visible(R.id.sc_callbtn_hide, View.VISIBLE);
            }

            //通话类型
            holder.text(R.id.sc_talktype, callTypeArray[model.getcallType()-1]);

            // Language code 0 hides the tag; code n shows languageArray[n-1], e.g. 2 shows element
            // 1.
            if(model.getLanguageType()==0)
                holder.visible(R.id.sc_yztype, View.GONE);
            else {
                holder.visible(R.id.sc_yztype, View.VISIBLE);
                holder.text(R.id.sc_yztype, languageArray[model.getLanguageType()-1]);
            }
            // Same rule as the language tag: 0 hides it, n reads dialectArray[n-1].
            if(model.getDialectType()==0)
                holder.visible(R.id.sc_fytype, View.GONE);
            else{
                holder.visible(R.id.sc_fytype, View.VISIBLE);
                holder.text(R.id.sc_fytype, dialectArray[model.getDialectType()-1]);
            }
            holder.text(R.id.sc_starnum, model.getstarNum() + "星");
            holder.text(R.id.sc_ordernum, "接单" + model.getorderNum() + "次");
            holder.text(R.id.sc_price, model.gettalkPrice() + "摩币/分钟");
            holder.text(R.id.sc_introduction, model.getIntroduction() );
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means no partial update was requested, so it logs and delegates to
        // the two-argument bind, which ends in bindData.
        if (CollectionUtils.isEmpty(payloads)) {
            Logger.e("正在进行全量刷新:" + position);
            onBindViewHolder(holder, position);
            return;
        }
        Object payload = WidgetUtils.getChangePayload(payloads);
        if (payload == null) {
            return;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_collection_list;
    }

}
