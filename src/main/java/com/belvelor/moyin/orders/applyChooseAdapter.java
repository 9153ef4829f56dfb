/*
 * Shows a list of applyInfo texts in which at most one row is chosen at a time. nowClickTag holds
 * the chosen adapter position, or -1 for none, and both the click listener and onBindViewHolder
 * read it: binding draws the chosen or unchosen icon from it, and a tap toggles it. lastHolder
 * remembers the holder last drawn as chosen, so a tap on another row can clear that icon without a
 * full rebind. getChooseId hands the current choice, or -1, to the caller.
 */
package com.belvelor.moyin.orders;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelor.moyin.R;

import java.util.List;

public class applyChooseAdapter extends RecyclerView.Adapter<applyChooseAdapter.ViewHolder> {

    private int nowClickTag;
    /**
     * Holder whose icon was last set to chosen; null until a chosen row is bound or tapped.
     */
    private ViewHolder lastHolder = null;
    private List<applyInfo> mApplyList;
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        TextView chooseText;
        ImageView chooseImage;
        public ViewHolder(@NonNull View view) {
            super(view);
            rowView=view;
            chooseText=view.findViewById(R.id.apply_choose_text);
            chooseImage=view.findViewById(R.id.apply_choose_img);
        }
    }

    public applyChooseAdapter(List<applyInfo> applyList,int nowClickTag) {
        mApplyList=applyList;
        this.nowClickTag=nowClickTag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_apply_list,parent,false);
        ViewHolder holder=new ViewHolder(view);

        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("showTypeChoose--", "onCreateViewHolder");
                int position = holder.getAdapterPosition();
                // Tapping the chosen row clears the choice: with nowClickTag 2, a tap on row 2
                // sets it to -1 and turns that icon off. A tap on row 4 instead sets 4 and first
                // turns off lastHolder's icon.
                if( nowClickTag == position){
                    nowClickTag = -1;
                }else{
                    nowClickTag = position;
                    if (null != lastHolder) {
                        lastHolder.chooseImage.setImageResource(R.drawable.main_pop_choose_no);
                    }
                }
                if (nowClickTag == -1) {
                    holder.chooseImage.setImageResource(R.drawable.main_pop_choose_no);
                } else {
                    holder.chooseImage.setImageResource(R.drawable.main_pop_choose_click);
                    lastHolder = holder;
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        applyInfo applyInfo=mApplyList.get(position);
        if(nowClickTag != position){
            holder.chooseImage.setImageResource(R.drawable.main_pop_choose_no);
        }else{
            holder.chooseImage.setImageResource(R.drawable.main_pop_choose_click);
            lastHolder = holder;
        }
        holder.chooseText.setText(applyInfo.getText());
    }

    @Override
    public int getItemCount() {
        return mApplyList.size();
    }

    public int getChooseId(){
        return nowClickTag;
    }
}
