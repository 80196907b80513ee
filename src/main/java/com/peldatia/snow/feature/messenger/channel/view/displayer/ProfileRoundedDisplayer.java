/*
 * Shows the profile image with rounded corners using Universal Image Loader's RoundedDrawable,
 * built with the given corner radius and margin. The inherited border width is not passed to it.
 */
package com.peldatia.snow.feature.messenger.channel.view.displayer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ProfileRoundedDisplayer extends BaseProfileBitmapDisplayer {

    private final int cornerRadius;
    private final int margin;

    public ProfileRoundedDisplayer(int cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
    }

    @Override
    public Drawable createDrawable(Bitmap bitmap) {
        return new RoundedBitmapDisplayer.RoundedDrawable(bitmap, cornerRadius, margin);
    }

}
