/*
 * Works out the row changes between an old and a new list of UserInfo for RecyclerView's DiffUtil.
 * DiffUtil first reads both list sizes, then pairs rows whose getID() values match through
 * areItemsTheSame, then checks each matched pair field by field in areContentsTheSame. For pairs
 * that differ it asks getChangePayload for a Bundle that holds only the new values of the changed
 * fields, keyed by the PAYLOAD_ constants. Both lists are only read here, and the fields compared
 * in areContentsTheSame must stay the same set as those packed in getChangePayload.
 */
package com.belvelor.moyin.refresh;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.belvelor.moyin.MainScene.UserInfo;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;

/** 实现差异性比较 */
public class DiffUtilCallback extends DiffUtil.Callback {
    /**
     * Either list may be null; the size methods count a null list as empty, so DiffUtil never asks
     * for a position in it.
     */
    private List<UserInfo> mOldData;
    private List<UserInfo> mNewData;

    /**
     * Keys of the change Bundle; code that reads the payload for a partial rebind has to look up
     * these exact strings.
     */
    public static final String PAYLOAD_USER_NAME = "payload_user_name";
    public static final String PAYLOAD_USER_IMG = "payload_user_img";
    public static final String PAYLOAD_AGE = "PAYLOAD_AGE";
    public static final String PAYLOAD_GENDER = "PAYLOAD_GENDER";
    public static final String PAYLOAD_STATUS = "PAYLOAD_STATUS";
    public static final String PAYLOAD_CALLTYPE = "PAYLOAD_CALLTYPE";
    public static final String PAYLOAD_LANGUAGETYPE= "PAYLOAD_LANGUAGETYPE";
    public static final String PAYLOAD_DIALECTTYPE = "PAYLOAD_DIALECTTYPE";
    public static final String PAYLOAD_STAR = "PAYLOAD_STAR";
    public static final String PAYLOAD_ORDER = "PAYLOAD_ORDER";
    public static final String PAYLOAD_PRICE = "PAYLOAD_PRICE";
    public static final String PAYLOAD_INTRODUCTION = "payload_introduction";
    public static final String PAYLOAD_VOICESRC = "payload_voicesrc";
    public static final String PAYLOAD_VOICEMS = "payload_voicems";

    public DiffUtilCallback(List<UserInfo> oldData, List<UserInfo> newData) {
        this.mOldData = oldData;
        this.mNewData = newData;
    }

    @Override
    public int getOldListSize() {
        // A null old list with three new items gives sizes 0 and 3, so all three rows come out as
        // insertions.
        return mOldData != null ? mOldData.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewData != null ? mNewData.size() : 0;
    }

    /*
     * 获取新旧数据中相同ID(key值)，对于被更改的数据，也会被视为相同key值，再通过比较contents 的返回值判断内容是否被更改
     * */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity rests on getID() alone, compared with ==, so a user whose name changed but
        // whose ID stayed is still the same row and goes on to areContentsTheSame.
        return mOldData.get(oldItemPosition).getID() == mNewData.get(newItemPosition).getID();
    }

    /*
     * 通过 areItemsTheSame 在新旧数据中匹配相同key值，判断value是否相同
     * */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        UserInfo oldUserInfo = mOldData.get(oldItemPosition);
        UserInfo newUserInfo = mNewData.get(newItemPosition);

        // Strings are compared with StringUtils.equals and numbers with !=, and the first
        // difference returns false, so the order of the checks only changes how soon it stops.
        if(!StringUtils.equals(oldUserInfo.getUserName(), newUserInfo.getUserName())){
            return false;
        }
        if(!StringUtils.equals(oldUserInfo.getImageUrl(), newUserInfo.getImageUrl())){
            return false;
        }
        if(oldUserInfo.getGender() != newUserInfo.getGender()){
            return false;
        }
        if(oldUserInfo.getAge() != newUserInfo.getAge()){
            return false;
        }
        if(oldUserInfo.getStatus() != newUserInfo.getStatus()){
            return false;
        }
        if(oldUserInfo.getcallType() != newUserInfo.getcallType()){
            return false;
        }
        if(oldUserInfo.getLanguageType() != newUserInfo.getLanguageType()){
            return false;
        }
        if(oldUserInfo.getDialectType()!= newUserInfo.getDialectType()){
            return false;
        }
        if(oldUserInfo.getstarNum()!= newUserInfo.getstarNum()){
            return false;
        }
        if(oldUserInfo.getorderNum() != newUserInfo.getorderNum()){
            return false;
        }
        if(oldUserInfo.gettalkPrice()!= newUserInfo.gettalkPrice()){
            return false;
        }
        if(!StringUtils.equals(oldUserInfo.getIntroduction(), newUserInfo.getIntroduction())){
            return false;
        }
        if(!StringUtils.equals(oldUserInfo.getVoiceSrc(), newUserInfo.getVoiceSrc())){
            return false;
        }
        if(oldUserInfo.getVoiceMs()!= newUserInfo.getVoiceMs()){
            return false;
        }

        // True means the row is not rebound at all, so a field left out of these checks never
        // causes a redraw when it changes.
        return true;
    }

    /*
     * 实现领域更新的方式
     * */
    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        UserInfo oldUserInfo = mOldData.get(oldItemPosition);
        UserInfo newUserInfo = mNewData.get(newItemPosition);

        // Only changed fields go into the Bundle, each with its new value; if age went from 25 to
        // 26 and nothing else changed, it holds just PAYLOAD_AGE = 26.
        Bundle payload = new Bundle();

        if(!StringUtils.equals(oldUserInfo.getUserName(), newUserInfo.getUserName())){
            payload.putString(PAYLOAD_USER_NAME, newUserInfo.getUserName());
        }

        if(!StringUtils.equals(oldUserInfo.getImageUrl(), newUserInfo.getImageUrl())){
            payload.putString(PAYLOAD_USER_IMG, newUserInfo.getImageUrl());
        }
        if(oldUserInfo.getAge() != newUserInfo.getAge()){
            payload.putInt(PAYLOAD_AGE,newUserInfo.getAge());
        }

        if(oldUserInfo.getGender() != newUserInfo.getGender()){
            payload.putInt(PAYLOAD_GENDER,newUserInfo.getGender());
        }

        if(oldUserInfo.getStatus() != newUserInfo.getStatus()) {
            payload.putInt(PAYLOAD_STATUS, newUserInfo.getStatus());
        }

        if(oldUserInfo.getcallType() != newUserInfo.getcallType()){
            payload.putInt(PAYLOAD_CALLTYPE,newUserInfo.getcallType());
        }

        if(oldUserInfo.getLanguageType() != newUserInfo.getLanguageType()){
            payload.putInt(PAYLOAD_LANGUAGETYPE,newUserInfo.getLanguageType());
        }

        if(oldUserInfo.getDialectType()!= newUserInfo.getDialectType()){
            payload.putInt(PAYLOAD_DIALECTTYPE,newUserInfo.getDialectType());
        }

        if(oldUserInfo.getstarNum()!= newUserInfo.getstarNum()){
            payload.putInt(PAYLOAD_STAR,newUserInfo.getstarNum());
        }

        if(oldUserInfo.getorderNum() != newUserInfo.getorderNum()){
            payload.putInt(PAYLOAD_ORDER,newUserInfo.getorderNum());
        }

        if(oldUserInfo.gettalkPrice()!= newUserInfo.gettalkPrice()){
            payload.putInt(PAYLOAD_PRICE,newUserInfo.gettalkPrice());
        }

        if(!StringUtils.equals(oldUserInfo.getIntroduction(), newUserInfo.getIntroduction())){
            payload.putString(PAYLOAD_INTRODUCTION,newUserInfo.getIntroduction());
        }
        if(!StringUtils.equals(oldUserInfo.getVoiceSrc(), newUserInfo.getVoiceSrc())){
            payload.putString(PAYLOAD_VOICESRC,newUserInfo.getVoiceSrc());
        }
        if(oldUserInfo.getVoiceMs()!= newUserInfo.getVoiceMs()){
            payload.putInt(PAYLOAD_VOICEMS,newUserInfo.getVoiceMs());
        }

        // Both methods test the same fields, so an empty Bundle comes only from a pair that
        // differs in none of them; returning null then gives that row a bind with no payload
        // instead of an empty one.
        if (payload.size() == 0) {
            return null;

        }

        return payload;
    }
}
