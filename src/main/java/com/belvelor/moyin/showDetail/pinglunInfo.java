/*
 * Holds a primary record plus two further records, marked by the suffixes 1 and 2, in one mutable
 * bean. Each record has IDs, a user image and name, text, push time and counters. The 36-argument
 * constructor fills all three groups at once; otherwise each field is set through a chained setter
 * that returns this. Only the primary group has HfNum, and only the suffixed groups have a ToName.
 * clone yields a field-by-field copy that is fully independent, since every instance field is a
 * String or int.
 */
package com.belvelor.moyin.showDetail;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

public class pinglunInfo implements Cloneable{
    private static AtomicLong sAtomicLong = new AtomicLong();

    /**
     * Primary group: two string identifiers and two int identifiers, each set and read on its own.
     */
    private String ID;
    private int UID;
    private String plID;
    private int plUID;

    /**
     * Only ImgUrl and UserName in each group start as empty strings; other strings start null and
     * ints start at 0. The full constructor replaces even these two with whatever it is given,
     * null included.
     */
    private String ImgUrl = "";
    private String UserName = "";
    private String Content;
    private String PushTime;
    private int DzNum;
    private int Odz;
    private int ToUid;
    /**
     * HfNum exists only for the primary group; the suffixed groups carry ToName instead.
     */
    private int HfNum;

    /**
     * First suffixed group, mirroring the primary fields minus HfNum and plus ToName1; its
     * accessors end in 1.
     */
    private String ID1;
    private int UID1;
    private String plID1;
    private int plUID1;
    private String ImgUrl1 = "";
    private String UserName1 = "";
    private String Content1;
    private String PushTime1;
    private int DzNum1;
    private int Odz1;
    private int ToUid1;
    private String ToName1;

    /**
     * Second suffixed group, with the same layout as the first and the suffix 2.
     */
    private String ID2;
    private int UID2;
    private String plID2;
    private int plUID2;
    private String ImgUrl2 = "";
    private String UserName2 = "";
    private String Content2;
    private String PushTime2;
    private int DzNum2;
    private int Odz2;
    private int ToUid2;
    private String ToName2;

    /**
     * Leaves every group blank: two empty strings per group, other strings null and ints 0. Fill
     * it through the chained setters.
     */
    public pinglunInfo(){

    }

    /**
     * Parameters come in three runs of twelve, primary first, and are stored as given without
     * checks. Two same-typed arguments swapped, for example UID and plUID, still compile and land
     * in the wrong fields.
     */
    public pinglunInfo(String ID,int UID,String plID,int plUID, String ImgUrl, String UserName, String Content, String PushTime,int DzNum,int Odz,int ToUid,int HfNum,
                       String ID1,int UID1,String plID1,int plUID1, String ImgUrl1, String UserName1, String Content1, String PushTime1,int DzNum1,int Odz1,int ToUid1,String ToName1,
                       String ID2,int UID2,String plID2,int plUID2, String ImgUrl2, String UserName2, String Content2, String PushTime2,int DzNum2,int Odz2,int ToUid2,String ToName2){
        this.ID = ID;
        this.UID = UID;
        this.plID = plID;
        this.plUID = plUID;
        this.ImgUrl = ImgUrl;
        this.UserName = UserName;
        this.Content = Content;
        this.PushTime = PushTime;
        this.DzNum = DzNum;
        this.Odz = Odz;
        this.ToUid = ToUid;
        this.HfNum = HfNum;

        this.ID1 = ID1;
        this.UID1 = UID1;
        this.plID1 = plID1;
        this.plUID1 = plUID1;
        this.ImgUrl1 = ImgUrl1;
        this.UserName1 = UserName1;
        this.Content1 = Content1;
        this.PushTime1 = PushTime1;
        this.DzNum1 = DzNum1;
        this.Odz1 = Odz1;
        this.ToUid1 = ToUid1;
        this.ToName1 = ToName1;

        this.ID2 = ID2;
        this.UID2 = UID2;
        this.plID2 = plID2;
        this.plUID2 = plUID2;
        this.ImgUrl2 = ImgUrl2;
        this.UserName2 = UserName2;
        this.Content2 = Content2;
        this.PushTime2 = PushTime2;
        this.DzNum2 = DzNum2;
        this.Odz2 = Odz2;
        this.ToUid2 = ToUid2;
        this.ToName2 = ToName2;
    }
    /**
     * Every setter in this class returns this, so calls chain, e.g. new
     * pinglunInfo().setID(a).setUid(b).
     */
    public pinglunInfo setID(String ID){
        this.ID = ID;
        return this;
    }
    public String getID(){
        return ID;
    }
    public pinglunInfo setUid(int Uid){
        this.UID = Uid;
        return this;
    }
    public int getUid(){
        return UID;
    }
    /**
     * setPlID and setPlUid write the plID and plUID fields, leaving ID and UID untouched.
     */
    public pinglunInfo setPlID(String ID){
        this.plID = ID;
        return this;
    }
    public String getPlID(){
        return plID;
    }
    public pinglunInfo setPlUid(int Uid){
        this.plUID = Uid;
        return this;
    }
    public int getPlUid(){
        return plUID;
    }
    public String getUserName(){
        return UserName;
    }
    public pinglunInfo setUserName(String UserName){
        this.UserName = UserName;
        return this;
    }

    public String getImageUrl(){
        return ImgUrl;
    }
    public pinglunInfo setImageUrl(String ImgUrl){
        this.ImgUrl = ImgUrl;
        return this;
    }
    public String getContent(){
        return Content;
    }
    public pinglunInfo setContent(String Content){
        this.Content = Content;
        return this;
    }
    /**
     * PushTime is kept as a plain String; nothing here parses or checks it.
     */
    public String getPushTime(){return this.PushTime;}
    public pinglunInfo setPushTime(String s){PushTime = s;return this;}
    public pinglunInfo setDzNum(int t){ this.DzNum = t;return this;}
    public int getDzNum(){return this.DzNum;}
    public pinglunInfo setOdz(int t){ this.Odz = t;return this;}
    public int getOdz(){return this.Odz;}
    public pinglunInfo setToUid(int t){ this.ToUid = t;return this;}
    public int getToUid(){return this.ToUid;}

    /**
     * Only the primary group has this counter.
     */
    public pinglunInfo setHfNum(int Num){this.HfNum = Num;return this; }
    public int getHfNum(){return this.HfNum;}

    /**
     * Group 1 accessors follow the primary ones name for name, with a trailing 1 on both method
     * and field.
     */
    public pinglunInfo setID1(String ID){
        this.ID1 = ID;
        return this;
    }
    public String getID1(){
        return ID1;
    }
    public pinglunInfo setUid1(int Uid){
        this.UID1 = Uid;
        return this;
    }
    public int getUid1(){
        return UID1;
    }
    public pinglunInfo setPlID1(String ID){
        this.plID1 = ID;
        return this;
    }
    public String getPlID1(){
        return plID1;
    }
    public pinglunInfo setPlUid1(int Uid){
        this.plUID1 = Uid;
        return this;
    }
    public int getPlUid1(){
        return plUID1;
    }
    public String getUserName1(){
        return UserName1;
    }
    public pinglunInfo setUserName1(String UserName){
        this.UserName1 = UserName;
        return this;
    }

    public String getImageUrl1(){
        return ImgUrl1;
    }
    public pinglunInfo setImageUrl1(String ImgUrl){
        this.ImgUrl1 = ImgUrl;
        return this;
    }
    public String getContent1(){
        return Content1;
    }
    public pinglunInfo setContent1(String Content){
        this.Content1 = Content;
        return this;
    }
    public String getPushTime1(){return this.PushTime1;}
    public pinglunInfo setPushTime1(String s){PushTime1 = s;return this;}
    public pinglunInfo setDzNum1(int t){ this.DzNum1 = t;return this;}
    public int getDzNum1(){return this.DzNum1;}
    public pinglunInfo setOdz1(int t){ this.Odz1 = t;return this;}
    public int getOdz1(){return this.Odz1;}
    public pinglunInfo setToUid1(int t){ this.ToUid1 = t;return this;}
    public int getToUid1(){return this.ToUid1;}
    /**
     * ToName1 is a String while ToUid1 is an int; both are stored as given, with nothing here
     * linking one to the other.
     */
    public pinglunInfo setToName1(String s){ this.ToName1 = s;return this;}
    public String getToName1(){return this.ToName1;}

    /**
     * Group 2 accessors follow the same pattern with a trailing 2.
     */
    public pinglunInfo setID2(String ID){
        this.ID2 = ID;
        return this;
    }
    public String getID2(){
        return ID2;
    }
    public pinglunInfo setUid2(int Uid){
        this.UID2 = Uid;
        return this;
    }
    public int getUid2(){
        return UID2;
    }
    public pinglunInfo setPlID2(String ID){
        this.plID2 = ID;
        return this;
    }
    public String getPlID2(){
        return plID2;
    }
    public pinglunInfo setPlUid2(int Uid){
        this.plUID2 = Uid;
        return this;
    }
    public int getPlUid2(){
        return plUID2;
    }
    public String getUserName2(){
        return UserName2;
    }
    public pinglunInfo setUserName2(String UserName){
        this.UserName2 = UserName;
        return this;
    }

    public String getImageUrl2(){
        return ImgUrl2;
    }
    public pinglunInfo setImageUrl2(String ImgUrl){
        this.ImgUrl2 = ImgUrl;
        return this;
    }
    public String getContent2(){
        return Content2;
    }
    public pinglunInfo setContent2(String Content){
        this.Content2 = Content;
        return this;
    }
    public String getPushTime2(){return this.PushTime2;}
    public pinglunInfo setPushTime2(String s){PushTime2 = s;return this;}
    public pinglunInfo setDzNum2(int t){ this.DzNum2 = t;return this;}
    public int getDzNum2(){return this.DzNum2;}
    public pinglunInfo setOdz2(int t){ this.Odz2 = t;return this;}
    public int getOdz2(){return this.Odz2;}
    public pinglunInfo setToUid2(int t){ this.ToUid2 = t;return this;}
    public int getToUid2(){return this.ToUid2;}
    public pinglunInfo setToName2(String s){ this.ToName2 = s;return this;}
    public String getToName2(){return this.ToName2;}

    /**
     * Shows only the primary group's name, image, text and push time. Identifiers, counters and
     * both suffixed groups are omitted, so two entries that differ only there print the same.
     */
    @NonNull
    @Override
    public String toString() {
        return "pinglunInfo{" +
                "UserName='" + UserName + '\'' +
                ", ImgUrl=" + ImgUrl +
                ", Content=" + Content +
                ", PushTime='" + PushTime + '\'' +
                '}';
    }
    /**
     * Object.clone copies all 36 instance fields. Since each is a String or int, later setter
     * calls on the clone do not reach the original, and the reverse also holds.
     */
    @NonNull
    @Override
    public pinglunInfo clone(){
        try{
            return (pinglunInfo) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
            // Not reachable while the class implements Cloneable; it would hand back a blank
            // entry, not a copy.
            return new pinglunInfo();
        }
    }

}
