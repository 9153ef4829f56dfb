/*
 * Holds one order row: name, date and time as strings and an int pay amount, which
 * getOrderViewListAdapter displays. Setters return this so several fields can be set in one
 * chained expression, and clone returns a field-by-field copy through Object.clone.
 */
package com.belvelor.moyin.orders;

import androidx.annotation.NonNull;

public class getOrderInfo implements Cloneable{
    private String Name;
    private String Date;
    private String Time;
    private int Pay;

    public getOrderInfo(){}

    public getOrderInfo(String Name, String Date, String Time,int Pay) {
        this.Name = Name;
        this.Date=Date;
        this.Time=Time;
        this.Pay=Pay;
    }
    public getOrderInfo setName(String Name) {
        this.Name = Name;
        return this;
    }

    public String getName() {
        return Name;
    }

    public getOrderInfo setDate(String Date) {
        this.Date = Date;
        return this;
    }

    public String getDate() {
        return Date;
    }

    public getOrderInfo setTime(String Time) {
        this.Time = Time;
        return this;
    }

    public String getTime() {
        return Time;
    }

    public getOrderInfo setPay(int Pay) {
        this.Pay = Pay;
        return this;
    }

    public int getPay() {
        return Pay;
    }

    @NonNull
    @Override
    public String toString() {
        return "getOrderInfo{" +
                "Name='" + Name + '\'' +
                ", Date='" + Date + '\'' +
                ", Time='" + Time + '\'' +
                ", Pay='" + Pay + '\'' +
                '}';
    }

    /**
     * Because the class implements Cloneable, super.clone does not throw here, so the catch
     * returning an empty getOrderInfo is only a fallback. The copy shares the String fields, which
     * are immutable.
     */
    @NonNull
    @Override
    public getOrderInfo clone()  {
        try {
            return (getOrderInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new getOrderInfo();
        }
    }
}
