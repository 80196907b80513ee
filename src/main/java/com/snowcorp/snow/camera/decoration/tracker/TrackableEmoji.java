package com.snowcorp.snow.camera.decoration.tracker;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An emoji placed on a video that follows a tracked point. It travels between screens as the
 * path of its image file; the bitmap is loaded only where it is drawn.
 */
public class TrackableEmoji implements Parcelable {
    private final String bitmapFilePath;
    private Bitmap bitmap;

    protected TrackableEmoji(Parcel in) {
        this.bitmapFilePath = in.readString();
    }

    public String getBitmapFilePath() {
        return bitmapFilePath;
    }

    /** Null until setTexture gave it the image to draw. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bitmapFilePath);
    }

    public static final Creator<TrackableEmoji> CREATOR = new Creator<TrackableEmoji>() {
        @Override
        public TrackableEmoji createFromParcel(Parcel source) {
            return new TrackableEmoji(source);
        }

        @Override
        public TrackableEmoji[] newArray(int size) {
            return new TrackableEmoji[size];
        }
    };
}
