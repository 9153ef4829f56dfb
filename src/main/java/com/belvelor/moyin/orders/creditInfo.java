/*
 * Holds one credit record (a reason, a date string and a score deduction) that
 * creditViewListAdapter displays. Setters return this for chaining, and clone gives a
 * field-by-field copy.
 */
package com.belvelor.moyin.orders;

import androidx.annotation.NonNull;

public class creditInfo implements Cloneable{
    private String Reason; //理由
    private String Date;
    private int delScore;

    public creditInfo(){}

    public creditInfo(String Reason, String Date, int delScore) {
        this.Reason = Reason;
        this.Date=Date;
        this.delScore=delScore;
    }
    public creditInfo setReason(String Reason) {
        this.Reason = Reason;
        return this;
    }

    public String getReason() {
        return Reason;
    }

    public creditInfo setDate(String Date) {
        this.Date = Date;
        return this;
    }

    public String getDate() {
        return Date;
    }

    public creditInfo setdelScore(int delScore) {
        this.delScore = delScore;
        return this;
    }

    public int getdelScore() {
        return delScore;
    }

    @NonNull
    @Override
    public String toString() {
        return "getOrderInfo{" +
                "Reason='" + Reason + '\'' +
                ", Date='" + Date + '\'' +
                ", delScore='" + delScore + '\'' +
                '}';
    }

    /**
     * Object.clone copies the three fields, and the Strings are shared but immutable. Because the
     * class implements Cloneable, super.clone does not throw here; the catch would yield an empty
     * record.
     */
    @NonNull
    @Override
    public creditInfo clone()  {  //克隆
        try {
            return (creditInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new creditInfo();
        }
    }
}
