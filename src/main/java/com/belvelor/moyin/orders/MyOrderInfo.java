/*
 * Holds one order as the order list shows it: a type, the other user's name and image, a time, a
 * price and a duration as display strings, a star count and a status. Each setter returns the same
 * instance, so calls can be chained. clone gives a shallow copy.
 */
package com.belvelor.moyin.orders;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Implementing Cloneable is what lets super.clone in clone succeed instead of throwing.
 */
public class MyOrderInfo implements Cloneable{
    private static AtomicLong mAtomicLong = new AtomicLong();

    private String ID;
    /**
     * Name and image start as this placeholder only with the no-argument constructor; the full
     * constructor overwrites both, with null if it is given null.
     */
    private String UserName= "demo_user";
    private String UserImg= "demo_user";
    private String OrderTime;
    private String Price;
    private String Duration;
    /**
     * The list adapter reads zero or less as not yet rated and keeps the pingjia view enabled.
     */
    private int StarNum;
    private int Status;
    private int UID;
    /**
     * The list adapter uses this as a 1-based index into the call_type string array, so 1 selects
     * entry 0.
     */
    private int Type;


    public MyOrderInfo() {
    }

    public MyOrderInfo(String id,int uid, int type, String userName, String userImg, String orderTime, String price, String duration, int starNum,int status) {
        this.ID = id;
        this.UID = uid;
        this.Type = type;
        this.UserName = userName;
        this.UserImg = userImg;
        this.OrderTime = orderTime;
        this.Price = price;
        this.Duration = duration;
        this.StarNum = starNum;
        this.Status = status;
    }
    public MyOrderInfo setID(String id) {
        this.ID = id;
        return this;
    }
    public String getID() {
        return ID;
    }
    public MyOrderInfo setUID(int uid) {
        this.UID = uid;
        return this;
    }
    public int getUID() {
        return UID;
    }
    public MyOrderInfo setType(int type) {
        this.Type = type;
        return this;
    }
    public int getType() {
        return Type;
    }
    public MyOrderInfo setUserName(String userName) {
        this.UserName = userName;
        return this;
    }
    public String getUserName() {
        return UserName;
    }
    public MyOrderInfo setUserImg(String userImg) {
        this.UserImg = userImg;
        return this;
    }
    public String getUserImg() {
        return UserImg;
    }
    public MyOrderInfo setOrderTime(String orderTime) {
        this.OrderTime = orderTime;
        return this;
    }
    public String getOrderTime() {
        return OrderTime;
    }
    public MyOrderInfo setPrice(String price) {
        this.Price = price;
        return this;
    }
    public String getPrice() {
        return Price;
    }
    public MyOrderInfo setDuration(String duration) {
        this.Duration = duration;
        return this;
    }
    public String getDuration() {
        return Duration;
    }
    public MyOrderInfo setStarNum(int starNum) {
        this.StarNum = starNum;
        return this;
    }
    public int getStarNum() {
        return StarNum;
    }
    public MyOrderInfo setStatus(int status) {
        this.Status = status;
        return this;
    }
    public int getStatus() {
        return Status;
    }

    @NonNull
    @Override
    public String toString() {
        // ID, UID and Status are left out of this text, and StarNum is quoted even though it is an
        // int.
        return "MyOrderInfo{" +
                "Type='" + Type  + '\'' +
                ",UserName='" + UserName  + '\'' +
                ", UserImg='" + UserImg + '\'' +
                ", OrderTime='" + OrderTime + '\'' +
                ", Price='" + Price + '\'' +
                ", Duration='" + Duration + '\'' +
                ", StarNum='" + StarNum + '\'' +
                '}';
    }

    @NonNull
    @Override
    public MyOrderInfo clone() {
        // Object.clone copies each field value as it is, so copy and source share the same String
        // objects; Strings can't change, so later setter calls on either object stay separate.
        try {
            return (MyOrderInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Falls back to a blank order with the placeholder name and image rather than passing
            // the exception on.
            return new MyOrderInfo();
        }
    }
}
