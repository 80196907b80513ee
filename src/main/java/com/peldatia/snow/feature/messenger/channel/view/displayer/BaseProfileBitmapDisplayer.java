/*
 * Bridges Universal Image Loader to the profile drawables. display builds a Drawable from the
 * loaded bitmap through the subclass's createDrawable and sets it on the wrapped ImageView.
 */
package com.peldatia.snow.feature.messenger.channel.view.displayer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public abstract class BaseProfileBitmapDisplayer implements BitmapDisplayer {

    /**
     * Subclasses read this when createDrawable runs, so changing it later leaves drawables already
     * created unchanged.
     */
    protected int borderWidth = 0;

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {

        // Any other ImageAware is rejected with an exception, and the load source is ignored.
        if (imageAware instanceof ImageViewAware) {
            imageAware.setImageDrawable(createDrawable(bitmap));
        } else {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
    }

    public abstract Drawable createDrawable(Bitmap bitmap);
}
