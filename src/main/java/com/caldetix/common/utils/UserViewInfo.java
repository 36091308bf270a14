/*
 * Holds one preview item for the preview library's IThumbViewInfo interface: a picture url, an
 * optional video url and the thumbnail bounds. The bounds are set after construction through
 * setBounds. Parcelable support writes the three fields and reads them back in the same order, so
 * the item can travel in an Intent.
 */
package com.caldetix.common.utils;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One picture (or video) handed to the preview screen: its url, the on-screen bounds of its
 * thumbnail and an optional video url.
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;
    private Rect mBounds;
    private String videoUrl;

    public UserViewInfo(String url, String videoUrl) {
        this.url = url;
        this.videoUrl = videoUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        // Stays null until setBounds is called.
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor below, or the values would be read into
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // writeParcelable can write a null Rect, and readParcelable then returns null, so items
        // without bounds survive the round trip.
        dest.writeParcelable(mBounds, flags);
        dest.writeString(videoUrl);
    }

    protected UserViewInfo(Parcel in) {
        url = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        videoUrl = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild items from a Parcel.
     */
    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
