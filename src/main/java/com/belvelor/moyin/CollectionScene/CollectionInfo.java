/*
 * Holds one profile shown in the collection list, with fluent setters that return this so calls
 * can be chained. CollectionAdapter reads its gender, status and type codes to pick icons and
 * labels. clone gives a shallow copy, which is enough here because every field is a primitive or a
 * String.
 */
package com.belvelor.moyin.CollectionScene;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

/**
 * UserName and UserImg start as "sampleuser" when built with the no-argument constructor;
 * Introduction starts null.
 */
public class CollectionInfo implements Cloneable {

    //用户ID
    private int UID;

    //身份ID
    private long ID;

    //身份名字
    private String UserName = "sampleuser";

    //用户头像
    private String UserImg = "sampleuser";

    //性别
    private int Gender;

    //年龄
    private int Age;

    //状态
    private int Status;

    //呼叫类型
    private int callType;

    //星数
    private int starNum;

    //接单数
    private int orderNum;

    //通话费用
    private int talkPrice;

    //语种
    private int languageType;

    //方言
    private int dialectType;

    //自我介绍
    private String Introduction;

    private static AtomicLong sAtomicLong = new AtomicLong();

    public CollectionInfo() {
    }

    /**
     * Sets every field except ID, which stays 0 until setID is called; the parameters replace the
     * "sampleuser" defaults.
     */
    public CollectionInfo(int uid, String UserName, String UserImg, int Gender, int Age, int Status, int callType,
                          int starNum, int orderNum, int talkPrice, int languageType, int dialectType, String Introduction) {
        this.UID = uid;
        this.UserName = UserName;
        this.UserImg = UserImg;
        this.Gender = Gender;
        this.Age = Age;
        this.Status = Status;
        this.callType = callType;
        this.starNum = starNum;
        this.orderNum = orderNum;
        this.talkPrice = talkPrice;
        this.languageType = languageType;
        this.dialectType = dialectType;
        this.Introduction = Introduction;
    }

    public CollectionInfo setUid(int uid) {
        UID = uid;
        return this;
    }

    public int getUid() {
        return UID;
    }

    /**
     * ID is a long kept separately from the int UID; neither setter touches the other.
     */
    public CollectionInfo setID(long id) {
        ID = id;
        return this;
    }

    public long getID() {
        return ID;
    }

    public String getUserName() {
        return UserName;
    }

    public CollectionInfo setUserName(String UserName) {
        this.UserName = UserName;
        return this;
    }

    /**
     * Returns the UserImg field, which the adapter passes to holder.image to load the avatar.
     */
    public String getImageUrl() {
        return UserImg;
    }

    public CollectionInfo setImageUrl(String UserImg) {
        this.UserImg = UserImg;
        return this;
    }

    public int getGender() {
        return Gender;
    }

    public CollectionInfo setGender(int gender) {
        Gender = gender;
        return this;
    }

    public int getAge() {
        return Age;
    }

    public CollectionInfo setAge(int age) {
        this.Age = age;
        return this;
    }

    public int getStatus() {
        return Status;
    }

    public CollectionInfo setStatus(int Status) {
        this.Status = Status;
        return this;
    }

    /**
     * CollectionAdapter reads callTypeArray[callType-1], so code 1 maps to the first call_type
     * label.
     */
    public int getcallType() {
        return callType;
    }

    public CollectionInfo setcallType(int callType) {
        this.callType = callType;
        return this;
    }

    /**
     * Shown by the adapter with the 星 suffix, e.g. 4 becomes "4星".
     */
    public int getstarNum() {
        return starNum;
    }

    public CollectionInfo setstarNum(int starNum) {
        this.starNum = starNum;
        return this;
    }

    public int getorderNum() {
        return orderNum;
    }

    public CollectionInfo setorderNum(int orderNum) {
        this.orderNum = orderNum;
        return this;
    }
    /**
     * Rendered as the price followed by 摩币/分钟, e.g. 30 becomes "30摩币/分钟".
     */
    public int gettalkPrice(){
        return talkPrice;
    }

    public CollectionInfo settalkPrice(int talkPrice) {
        this.talkPrice = talkPrice;
        return this;
    }

    /**
     * 0 makes the adapter hide the language tag; n selects apply_language entry n-1.
     */
    public int getLanguageType(){
        return languageType;
    }

    public CollectionInfo setLanguageType(int languageType) {
        this.languageType = languageType;
        return this;
    }

    /**
     * 0 makes the adapter hide the dialect tag; n selects apply_dialect entry n-1.
     */
    public int getDialectType(){
        return dialectType;
    }

    public CollectionInfo setDialectType(int dialectType) {
        this.dialectType = dialectType;
        return this;
    }

    public String getIntroduction(){
        return Introduction;
    }

    public CollectionInfo setIntroduction(String Introduction) {
        this.Introduction = Introduction;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // The text is labelled "UserInfo" and leaves out UID, ID, languageType and dialectType.
        return "UserInfo{" +
                "UserName='" + UserName + '\'' +
                ", UserImg='" + UserImg + '\'' +
                ", Gender='" + Gender + '\'' +
                ", Age='" + Age + '\'' +
                ", Status='" + Status + '\'' +
                ", callType='" + callType + '\'' +
                ", starNum=" + starNum +
                ", orderNum=" + orderNum +
                ", talkPrice=" + talkPrice +
                ", Introduction='" + Introduction + '\'' +
                '}';
    }

    @NonNull
    @Override
    public CollectionInfo clone() {
        try {
            // Shallow copy: the Strings are shared, which is harmless because they are immutable.
            return (CollectionInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The class implements Cloneable, so super.clone does not throw here; this default
        // instance is only a fallback for the checked exception.
        return new CollectionInfo();
    }

}
