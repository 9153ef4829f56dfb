/*
 * Holds one video's id, preview image URL, playback URL and full-size dimensions, with setters
 * that return the instance so calls can be chained.
 */
package com.belvelor.moyin.videoPlayer;

import androidx.annotation.NonNull;

public class VideoInfo implements Cloneable {
    private String DtId;
    private String PreviewUrl;
    private String VideoUrl;
    private int FullWidth;
    private int FullHeight;

    public VideoInfo() {
    }

    /**
     * The dimensions start at 0 until they are set.
     */
    public VideoInfo(String DtId, String PreviewUrl, String VideoUrl) {
        this.DtId = DtId;
        this.PreviewUrl = PreviewUrl;
        this.VideoUrl = VideoUrl;
        this.FullWidth = 0;
        this.FullHeight = 0;
    }

    public VideoInfo setDtId(String DtId) {
        this.DtId = DtId;
        return this;
    }

    public String getDtId() {
        return DtId;
    }

    public VideoInfo setPreviewUrl(String PreviewUrl) {
        this.PreviewUrl = PreviewUrl;
        return this;
    }

    /*预览图*/
    public String getPreviewUrl() {
        return PreviewUrl;
    }

    public VideoInfo setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
        return this;
    }

    /*播放路径*/
    public String getVideoUrl() {
        return VideoUrl;
    }

    public VideoInfo setFullWidth(int FullWidth) {
        this.FullWidth = FullWidth;
        return this;
    }

    public int getFullWidth() {
        return FullWidth;
    }

    public VideoInfo setFullHeight(int FullHeight) {
        this.FullHeight = FullHeight;
        return this;
    }

    public int getFullHeight() {
        return FullHeight;
    }

    /**
     * DtId is left out of this text.
     */
    @NonNull
    @Override
    public String toString() {
        return "VideoInfo{" +
                "PreviewUrl='" + PreviewUrl + '\'' +
                ", VideoUrl=" + VideoUrl +
                ", FullWidth=" + FullWidth +
                ", FullHeight=" + FullHeight +
                '}';
    }

    /**
     * Object.clone copies each field. Because the class implements Cloneable, the catch is not
     * reached in practice; if it were, it would return an empty instance.
     */
    @NonNull
    @Override
    public VideoInfo clone() {
        try {
            return (VideoInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new VideoInfo();
        }
    }
}
