/*
 * An ImageView that sizes itself from the available space and the drawable's aspect ratio, in one
 * of three modes chosen through setImageRatio. Without a drawable, it measures like a plain
 * ImageView.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FullSizeImageView extends ImageView {
    public enum ImageRatio {
        FULL,           // covers the view, keeping the image ratio
        FIT_RATIO,      // fits inside the view, keeping the image ratio
        CENTER_CROP     // keeps the view width, height follows the image ratio
    }

    private ImageRatio imageRatio = ImageRatio.FULL;

    public FullSizeImageView(Context context) {
        this(context, null);
    }

    public FullSizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int newWidth;
            int newHeight;

            // Only the spec sizes are used, whatever the spec modes. Both ratios are height over
            // width.
            newWidth = MeasureSpec.getSize(widthMeasureSpec);
            newHeight = MeasureSpec.getSize(heightMeasureSpec);

            float viewRatio = (float) newHeight / (float) newWidth;
            float drawableRatio = (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();

            switch (imageRatio) {
                case FULL:
                    // With a 1000 by 1000 space and an 800 by 1200 drawable (ratio 1.5), FULL
                    // grows the height to 1500 so the image covers the view, while FIT_RATIO
                    // instead shrinks the width to 666.
                    if (drawableRatio > viewRatio) {
                        newHeight = (int) (newWidth * drawableRatio);
                    } else if (drawableRatio < viewRatio) {
                        newWidth = (int) (newHeight / drawableRatio);
                    }
                    break;

                case FIT_RATIO:
                    if (drawableRatio > viewRatio) {
                        newWidth = (int) (newHeight / drawableRatio);
                    } else if (drawableRatio < viewRatio) {
                        newHeight = (int) (newWidth * drawableRatio);
                    }
                    break;

                case CENTER_CROP:
                    // Ignores the available height: a 1000-wide space with ratio 1.5 gives a
                    // height of 1500.
                    newHeight = (int) (newWidth * drawableRatio);
                    break;
            }

            setMeasuredDimension(newWidth, newHeight);
        }
    }

    public void setImageRatio(ImageRatio imageRatio) {
        this.imageRatio = imageRatio;
        // The mode affects only measurement, so a new layout pass is requested.
        requestLayout();
    }
}
