/*
 * Holds one search-history entry, an int id plus its text. SearchRecordTagAdapter shows the text
 * as a tag.
 */
package com.belvelor.moyin.MainScene;

import androidx.annotation.NonNull;

/**
 * @description:搜索记录信息
 */
public class SearchRecord{

    private int Id;

    /**
     * 内容
     */
    private String content;

    public SearchRecord(int Id, String content) {
        this.Id = Id;
        this.content = content;
    }

    /**
     * The stored int is widened to long on return, so 5 comes back as 5L.
     */
    public long getId() {
        return Id;
    }

    public SearchRecord setId(int Id) {
        this.Id = Id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SearchRecord setContent(String content) {
        this.content = content;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // The text is labelled "QueryRecord" rather than after the class.
        return "QueryRecord{" +
                "Id=" + Id +
                ", content='" + content + '\'' +
                '}';
    }

}
