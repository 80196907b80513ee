/*
 * Reshapes each non-null bitmap given to this ImageView to the banner height before it is shown.
 * The banner type chooses the path: the sticker-pack bottom banner goes through fitToWidth, which
 * centre-crops a wide image or pads a narrow one and then rounds its corners, while every other
 * type goes through stretchToWidth, which pads only narrow images. Padding repeats the image's
 * outermost pixel columns on both sides. The target width is the view's width, or before layout
 * the screen width minus this view's horizontal margins.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.constants.DataModelConstants;

/**
 * 
 * 1. 클래스 개요 : camera bottom banner
 * 이미지를 배너 높이에 맞춰 스케일하고, 폭이 모자라면 양 끝 1px 열을 늘려서 채운다.
 *
 */
public class BottomBannerView extends ImageView {
    /**
     * Computed once when the class loads, from the display density ScreenUtil reports at that
     * time.
     */
    private static final float CORNER_RADIUS = ScreenUtil.dipToPixels(3.0f);

    /**
     * Starts from the banner_height dimension resource; setBannerHeightType replaces it with a raw
     * pixel value.
     */
    private int bannerHeight = (int) getResources().getDimension(R.dimen.banner_height);
    /**
     * -1 matches no banner type code in the check in setImageBitmap, so such banners use
     * stretchToWidth.
     */
    private int bannerType = -1;

    public BottomBannerView(Context context) {
        this(context, null);
    }

    public BottomBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureScaleType();
    }

    private Bitmap stretchToWidth(final Bitmap image) {
        // getWidth() is 0 before the first layout, so the estimated width from getDefaultWidth is
        // used instead.
        final int width = getWidth() == 0 ? getDefaultWidth() : getWidth();
        final int height = bannerHeight;
        // Keeps the aspect ratio at the banner height: a 600x200 image at a height of 150 scales
        // to 450 wide.
        final int scaledWidth = height * image.getWidth() / image.getHeight();
        Bitmap bitmap = Bitmap.createScaledBitmap(image, scaledWidth, height, true);
        // An image already at least as wide is returned uncropped; the CENTER_CROP scale type
        // trims it on screen.
        if (bitmap.getWidth() >= width) {
            return bitmap;
        }
        // if need to scaling
        Bitmap destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(destBitmap);

        // Splits the gap equally between the sides: a 1080px target and a 450px image give 315px
        // per side.
        int sideWidth = (width - scaledWidth) / 2;

        // A one-pixel-wide column is cut from each outer edge and stretched to the side width, so
        // the edge colours extend outward.
        Bitmap leftBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, 0, 0, 1, bitmap.getHeight()), sideWidth, bitmap.getHeight(), true);
        Bitmap rightBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, bitmap.getWidth() - 1, 0, 1, bitmap.getHeight()), sideWidth, bitmap.getHeight(), true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas.drawBitmap(leftBitmap, 0, 0, paint);
        // The image is drawn after the left strip and the right strip after both, filling the
        // target from left to right.
        canvas.drawBitmap(bitmap, leftBitmap.getWidth(), 0, paint);
        canvas.drawBitmap(rightBitmap, leftBitmap.getWidth() + bitmap.getWidth(), 0, paint);
        return destBitmap;
    }

    /**
     * Masks the image with a rounded rectangle: the rectangle is drawn first, then SRC_IN keeps
     * image pixels only where it lies, leaving a 1dp transparent border and rounded corners.
     */
    private Bitmap roundCorners(final Bitmap image, final int width) {
        final int height = image.getHeight();
        final Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        // Starts from a fully transparent canvas so everything outside the rectangle stays clear.
        canvas.drawARGB(0, 0, 0, 0);

        final int inset = (int) ScreenUtil.dipToPixels(1.0f);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final RectF rectF = new RectF(inset, inset, width - inset, height - inset);

        canvas.drawRoundRect(rectF, CORNER_RADIUS, CORNER_RADIUS, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(image, 0, 0, paint);

        return output;
    }

    private void configureScaleType() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    private Bitmap fitToWidth(final Bitmap image) {
        final int width = getWidth() == 0 ? getDefaultWidth() : getWidth();
        final int height = bannerHeight;
        final int scaledWidth = height * image.getWidth() / image.getHeight();

        Bitmap bitmap = Bitmap.createScaledBitmap(image, scaledWidth, height, true);
        if (bitmap.getWidth() >= width) {
            // Crops the middle of an image that is too wide: a 1200px scaled image in a 1080px
            // target starts the crop at x 60.
            Bitmap destBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, 0, width, height);
            return roundCorners(destBitmap, width);
        }

        // if need to scaling
        Bitmap destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(destBitmap);

        int sideWidth = (width - scaledWidth) / 2;

        // Same edge-column padding as stretchToWidth, followed by corner rounding.
        Bitmap leftBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, 0, 0, 1, bitmap.getHeight()), sideWidth, bitmap.getHeight(), true);
        Bitmap rightBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, bitmap.getWidth() - 1, 0, 1, bitmap.getHeight()), sideWidth, bitmap.getHeight(), true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas.drawBitmap(leftBitmap, 0, 0, paint);
        canvas.drawBitmap(bitmap, leftBitmap.getWidth(), 0, paint);
        canvas.drawBitmap(rightBitmap, leftBitmap.getWidth() + bitmap.getWidth(), 0, paint);

        destBitmap = roundCorners(destBitmap, width);

        return destBitmap;
    }

    private int getDefaultWidth() {
        final int screenWidth = ScreenUtil.getScreenSize().x;
        // Needs MarginLayoutParams attached to this view; the screen width minus both margins
        // estimates the width the view will get.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        return screenWidth - (lp.leftMargin + lp.rightMargin);
    }

    public void setBannerHeightType(int bannerHeightType) {
        // The value is used as the bitmap height in pixels for images set afterwards.
        this.bannerHeight = bannerHeightType;
    }

    public void setBannerType(int bannerType) {
        // Takes effect only for later setImageBitmap calls, since the path is chosen there.
        this.bannerType = bannerType;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap is passed through unchanged so the image can be cleared.
            super.setImageBitmap(bitmap);
        } else {
            Bitmap resultBitmap = null;
            // sticker 팩 bottom banner는 폭에 맞춰 자르고 모서리를 둥글게 처리한다.
            if(bannerType == DataModelConstants.BannerType.STICKER_PACK_BOTTOM.getCode()) {
                resultBitmap = fitToWidth(bitmap);            
            } else {
                resultBitmap = stretchToWidth(bitmap);
            }
            
            super.setImageBitmap(resultBitmap);
        }
    }

}
