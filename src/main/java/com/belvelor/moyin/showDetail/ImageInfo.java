/*
 * Carries one grid image's on-screen size and position as a Parcelable, so it can be put into an
 * Intent or Bundle and rebuilt on the other side. The parcel constructor and writeToParcel have to
 * keep the same field order (height, width, x, y), or the values come back swapped.
 */
package com.belvelor.moyin.showDetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 宫格中一张图片的位置和大小（相对 NineGridLayout），预览页用它做入场动画。
 */
public class ImageInfo implements Parcelable {
    public int imageViewHeight;
    public int imageViewWidth;
    public int imageViewX;
    public int imageViewY;

    /**
     * This is the class's only constructor, so instances come from a Parcel through CREATOR.
     */
    protected ImageInfo(Parcel in) {
        imageViewHeight = in.readInt();
        imageViewWidth = in.readInt();
        imageViewX = in.readInt();
        imageViewY = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageViewHeight);
        dest.writeInt(imageViewWidth);
        dest.writeInt(imageViewX);
        dest.writeInt(imageViewY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
