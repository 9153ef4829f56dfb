/*
 * Holds one feed entry's author, text, media links, location strings and counters in a mutable
 * bean whose setters return the instance, so calls can be chained. The full constructor copies the
 * picture list into an internal LinkedList. It also derives a display size for a single picture
 * from Constans.screenWidth, which it reads at construction time. clone gives a shallow copy, so a
 * clone shares PicList with its source.
 */
package com.belvelor.moyin.showDetail;

import androidx.annotation.NonNull;

import com.belvelor.moyin.call.utils.Constans;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class detailInfo implements Cloneable{
    private static AtomicLong sAtomicLong = new AtomicLong();

    private int UID;
    private String ID;
    /**
     * Only ImgUrl and UserName start as empty strings; other strings start null. The full
     * constructor replaces even these two with whatever it is given, null included.
     */
    private String ImgUrl = "";
    private String UserName = "";
    private String Content;
    private String VideoUrl;
    private String PushTime;
    private int PinglunNum;
    private int DianzanNum;
    private int OwnDianzan;
    /**
     * Owned by this object: the constructor and setPicList copy elements into it. Yet getPicList
     * hands out this same list, so changes made through the getter alter this entry and any clone
     * of it.
     */
    private List<String> PicList = new LinkedList<>();
    /**
     * Pixel size for showing a lone picture. The full constructor derives both values, the
     * no-argument constructor leaves them 0, and the setters overwrite them without recomputing.
     */
    private int SingleWidth;
    private int SingleHeight;
    private String Sheng;
    private String Shi;
    private int TypeTag;

    public detailInfo(){

    }

    /**
     * Width and Height are the picture's own size. PicList must be non-null, because its size() is
     * called.
     */
    public detailInfo(String ID,int UID, String ImgUrl, String UserName, String Content, int TypeTag, List<String> PicList, String VideoUrl, String PushTime,String Sheng,String Shi,int PinglunNum,int DianzanNum,int OwnDianzan,int Width,int Height){
        this.ID = ID;
        this.UID = UID;
        this.ImgUrl = ImgUrl;
        this.UserName = UserName;
        this.Content = Content;
        this.TypeTag = TypeTag;
        // The field was just created by its initializer, so the clear changes nothing here. The
        // loop then copies the elements, so later edits to the caller's list do not reach this
        // entry.
        this.PicList.clear();
        for(int i=0;i<PicList.size();i++){
            this.PicList.add(PicList.get(i));
        }
        this.VideoUrl = VideoUrl;
        this.PushTime = PushTime;
        this.Sheng = Sheng;
        this.Shi = Shi;
        this.PinglunNum = PinglunNum;
        this.DianzanNum = DianzanNum;
        this.OwnDianzan = OwnDianzan;
        // scale the longer side of a single picture to 70% of the screen width
        float picWidth;
        // Equal sides take the else branch, which gives the same factor. Example: screen width
        // 1000, Width 1400, Height 700 gives factor 700/1400 = 0.5, so SingleHeight 350 and
        // SingleWidth 700. With both sides 0 the factor is infinite and the products are NaN,
        // which the int casts turn into 0.
        if(Width>Height){
            picWidth = (Constans.screenWidth * 0.7f) / Width;
        }else {
            picWidth = (Constans.screenWidth * 0.7f) / Height;
        }
        // Height must be scaled before picWidth is overwritten with the scaled width on the next
        // line; swapping the two would multiply Height by the width in pixels.
        int picHeight = (int) (picWidth * Height);
        picWidth = picWidth * Width;
        this.SingleHeight = picHeight;
        this.SingleWidth = (int) picWidth;
    }
    /**
     * Every setter here returns this, so calls such as new detailInfo().setID(a).setUid(b) chain.
     */
    public detailInfo setID(String ID){
        this.ID = ID;
        return this;
    }
    public String getID(){
        return ID;
    }
    public detailInfo setUid(int Uid){
        this.UID = Uid;
        return this;
    }
    public int getUid(){
        return UID;
    }
    public String getUserName(){
        return UserName;
    }
    public detailInfo setUserName(String UserName){
        this.UserName = UserName;
        return this;
    }

    public String getImageUrl(){
        return ImgUrl;
    }
    public detailInfo setImageUrl(String ImgUrl){
        this.ImgUrl = ImgUrl;
        return this;
    }
    public String getContent(){
        return Content;
    }
    public detailInfo setContent(String Content){
        this.Content = Content;
        return this;
    }
    public detailInfo setTypeTag(int TypeTag){
        this.TypeTag = TypeTag;
        return this;
    }
    public int getTypeTag(){
        return this.TypeTag;
    }
    public List<String> getPicList(){
        return PicList;
    }
    /**
     * Clears before copying, so passing this object's own getPicList() result empties the list
     * instead of keeping it. A null argument throws NullPointerException after the clear has
     * already run.
     */
    public detailInfo setPicList(List<String> PicList){
        this.PicList.clear();
        for(int i=0;i<PicList.size();i++){
            this.PicList.add(PicList.get(i));
        }
        return this;
    }
    public String getVideoUrl(){
        return VideoUrl;
    }
    public detailInfo setVideoUrl(String VideoUrl){
        this.VideoUrl = VideoUrl;
        return this;
    }
    public String getPushTime(){return this.PushTime;}
    public detailInfo setPushTime(String s){PushTime = s;return this;}
    public String getSheng(){return this.Sheng;}
    public detailInfo setSheng(String s){this.Sheng = s;return this;}
    public String getShi(){return this.Shi;}
    public detailInfo setShi(String s){this.Shi = s;return this;}
    public detailInfo setPinglunNum(int t){ this.PinglunNum = t;return this;}
    public int getPinglunNum(){return this.PinglunNum;}
    public detailInfo setDianzanNum(int t){ this.DianzanNum = t;return this;}
    public int getDianzanNum(){return this.DianzanNum;}
    public detailInfo setOwnDianzan(int t){this.OwnDianzan = t;return this;}
    public int getOwnDianzan(){return this.OwnDianzan;}
    /**
     * Overrides the size computed by the full constructor; nothing recomputes it from the other
     * dimension.
     */
    public detailInfo setSingleWidth(int t){this.SingleWidth = t;return this;}
    public int getSingleWidth(){return this.SingleWidth;}
    public detailInfo setSingleHeight(int t){ this.SingleHeight = t;return this;}
    public int getSingleHeight(){return this.SingleHeight;}

    /**
     * Prints only the user name, image, text, video, push time and the three counters. IDs,
     * pictures, location, TypeTag and sizes are left out.
     */
    @NonNull
    @Override
    public String toString() {
        return "detailInfo{" +
                "UserName='" + UserName + '\'' +
                ", ImgUrl=" + ImgUrl +
                ", Content=" + Content +
                ", VideoUrl=" + VideoUrl +
                ", PushTime='" + PushTime + '\'' +
                ", PinglunNum='"+PinglunNum+'\''+
                ", DianzanNum='"+DianzanNum+'\''+
                ", OwnDianzan='"+OwnDianzan+'\''+
                '}';
    }
    /**
     * Object.clone copies fields one by one: strings and ints are independent afterward, but
     * PicList is the same list object in both copies.
     */
    @NonNull
    @Override
    public detailInfo clone(){
        try{
            return (detailInfo) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
            // Not reachable while the class implements Cloneable; if it were, the caller would get
            // a blank entry with zero sizes and an empty list rather than a copy.
            return new detailInfo();
        }
    }

}
