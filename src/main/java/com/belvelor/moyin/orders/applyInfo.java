/*
 * Holds one choice row: the text shown by applyChooseAdapter and an int image value. Setters
 * return this so calls can be chained, and toString formats both fields for logging.
 */
package com.belvelor.moyin.orders;

import androidx.annotation.NonNull;

/**
 * 实体类
 *
 */
public class applyInfo {

    private String text;
    private int showimg;

    public applyInfo(String text, int showimg) {
        this.text = text;
        this.showimg=showimg;
    }

    public String getText() {
        return text;
    }

    public applyInfo setText(String text) {
        this.text = text;
        return this;
    }

    public int getShowImg() {return showimg;}

    public applyInfo setShowImg(int showimg) {
        this.showimg=showimg;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "QueryRecord{" +
                "Text=" + text +
                ", Showimg='" + showimg + '\'' +
                '}';
    }
}
