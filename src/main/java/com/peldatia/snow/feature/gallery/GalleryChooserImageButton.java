/*
 * Shows a round thumbnail of the newest image or video in external MediaStore storage, with an
 * overlay icon on top that is visible only while a loaded thumbnail is shown. loadLatest drives
 * the flow: after a short delay and off the main thread, it queries the latest image and the
 * latest video and keeps the one added later. It then looks up that item's thumbnail file, and
 * loadCircleBitmap decodes it, rotates it by EXIF and clips it to a circle. setImageBitmap then
 * shows the result on the main thread. The isVideo field is written during selection and read
 * later by loadThumbnail, so selection must come before decoding.
 */
package com.peldatia.snow.feature.gallery;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GalleryChooserImageButton extends FrameLayout
{
    /**
     * Edge length in pixels of the square bitmap built by loadCircleBitmap; 26 dp is converted
     * once when the class loads.
     */
    private static final int iconSize = (int) (ScreenUtil.dipToPixels(26.0F));
    private ImageView thumbView;
    private ImageView overlayView;
    /**
     * Set by every loadLatest call, even when permission is missing and nothing loads; read
     * through isLoadRequested.
     */
    private boolean loadRequested;
    /**
     * Written by findLatestGalleryInfo and read by loadThumbnail to choose the video or image
     * thumbnail table.
     */
    private boolean isVideo = false;

    private int placeholderResId;
    /**
     * Kept so onDetachedFromWindow can cancel a load still in flight; each permitted loadLatest
     * call replaces it.
     */
    private Subscription subscription;

    /**
     * Columns from one MediaStore row; when a query finds no row, the strings stay null and
     * dateAdded stays 0.
     */
    private class GalleryInfo {
        String id;
        String dataPath;
        String thumbnailPath;
        long dateAdded;
    }

    public GalleryChooserImageButton(Context context)
    {
        this(context, null);
    }

    public GalleryChooserImageButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GalleryChooserImageButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Both XML attributes are optional and fall back to bundled drawables; the TypedArray is
        // recycled once both ids are copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GalleryChooserImageButton, defStyle, 0);
        placeholderResId = a.getResourceId(R.styleable.GalleryChooserImageButton_placeholder, R.drawable.thumbnail_ic_placeholder);
        int overlayResId = a.getResourceId(R.styleable.GalleryChooserImageButton_overlay_src, R.drawable.thumnail_ic_indicator);
        a.recycle();

        thumbView = new ImageView(context);
        LayoutParams thumbParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        thumbParams.gravity = Gravity.CENTER;
        thumbView.setImageResource(placeholderResId);
        thumbView.setVisibility(View.VISIBLE);
        thumbView.setLayoutParams(thumbParams);

        overlayView = new ImageView(context);
        LayoutParams overlayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        overlayParams.gravity = Gravity.CENTER;
        overlayView.setImageResource(overlayResId);
        // Starts hidden and becomes visible only when a loaded bitmap is set.
        overlayView.setVisibility(View.INVISIBLE);
        overlayView.setLayoutParams(overlayParams);

        // Added after the thumbnail so it is drawn on top of it.
        addView(thumbView);
        addView(overlayView);
    }

    /**
     * Asks MediaStore for the MINI_KIND thumbnail of the row id, from the video or image table
     * according to isVideo; an id that does not parse as a long throws NumberFormatException,
     * which ends up in loadLatest's error callback.
     */
    private Bitmap loadThumbnail(String galleryId) {
        Context context = getContext();
        ContentResolver contentResolver = context.getContentResolver();

        Bitmap thumbnail = null;
        if (isVideo) {
            thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, Long.parseLong(galleryId), MediaStore.Video.Thumbnails.MINI_KIND, null);
        } else {
            thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, Long.parseLong(galleryId), MediaStore.Images.Thumbnails.MINI_KIND, null);
        }

        return thumbnail;
    }

    /**
     * Prefers the stored thumbnail file and falls back to asking MediaStore for one. Returns null,
     * after posting the placeholder to the main thread, when neither gives a bitmap.
     */
    private Bitmap loadCircleBitmap(GalleryInfo galleryInfo) {

        Bitmap src = null;

        // thumbnailPath is an empty string, not null, when no thumbnail row was found, so isEmpty
        // covers both cases.
        if (!StringUtils.isEmpty(galleryInfo.thumbnailPath)) {
            src = BitmapFactory.decodeFile(galleryInfo.thumbnailPath);
        } else if (!StringUtils.isEmpty(galleryInfo.id)) {
            src = loadThumbnail(galleryInfo.id);
        }

        Bitmap bitmap;

        if(src == null) {
            // This runs off the main thread, so the view change is posted instead of applied
            // directly.
            post(() -> setImageDrawable(placeholderResId));
            return null;
        }

        {
            // The rotation matrix is derived from dataPath, the original media file, and applied
            // to the thumbnail.
            Matrix m = ImageProcess.getExifOrientationMatrix(galleryInfo.dataPath);
            bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
            // createBitmap may return the same object when no transform applies; only a distinct
            // source is recycled, so the bitmap still in use is not freed.
            if (src != bitmap) {
                src.recycle();
                src = bitmap;
            }
        }

        bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float scale;

        // Scales so the shorter side matches iconSize and the image covers the whole square. For
        // example, a 96x128 thumbnail with iconSize 78 gives scale 78/96 = 0.8125 and a 78x104
        // result; the canvas cuts off the overflow on the long side.
        if (src.getWidth() < src.getHeight()) {
            scale = (float) bitmap.getWidth() / src.getWidth();
        } else {
            scale = (float) bitmap.getHeight() / src.getHeight();
        }

        // The opaque circle is drawn first; with SRC_IN, the later bitmap draw keeps only pixels
        // inside it, leaving the corners transparent.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * scale), Math.round(src.getHeight() * scale), true);
        if (src != scaledBitmap) {
            src.recycle();
        }

        // Drawn at the top-left origin, so on the longer side the crop keeps the start rather than
        // the center.
        canvas.drawBitmap(scaledBitmap, 0, 0, paint);

        return bitmap;
    }

    /**
     * Returns the DATA path of the image's thumbnail row, or an empty string when the cursor is
     * null or has no row.
     */
    private String getImageThumbnailPath(String imageId) {
        Context context = getContext();
        ContentResolver contentResolver = context.getContentResolver();

        String ret = "";

        String projection[] = new String[] {
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA,
        };

        Cursor c = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Thumbnails.IMAGE_ID + " == ?", new String[] {imageId}, null);
        if (c != null && c.moveToFirst()) {
            ret = c.getString(c.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
            c.close();
        }

        return ret;
    }

    /**
     * Returns null only when both queries found no row. Otherwise it returns the newer item with
     * its thumbnail path filled in, and sets isVideo as a side effect.
     */
    private GalleryInfo findLatestGalleryInfo() {
        GalleryInfo latestImage = queryLatestImage();
        GalleryInfo latestVideo = queryLatestVideo();

        if(!StringUtils.isEmpty(latestImage.id) || !StringUtils.isEmpty(latestVideo.id)) {

            isVideo = false;
            GalleryInfo galleryInfo = latestImage;
            // A missing row has dateAdded 0, so whichever query found a row wins; on equal dates
            // the image is kept.
            if(latestImage.dateAdded < latestVideo.dateAdded) {
                isVideo = true;
                galleryInfo = latestVideo;
            }

            if(isVideo) {
                galleryInfo.thumbnailPath = getVideoThumbnailPath(galleryInfo.id);
            } else {
                galleryInfo.thumbnailPath = getImageThumbnailPath(galleryInfo.id);
            }

            return galleryInfo;
        }

        return null;
    }

    /**
     * Video counterpart of getImageThumbnailPath, matched on VIDEO_ID.
     */
    private String getVideoThumbnailPath(String id) {
        Context context = getContext();
        ContentResolver contentResolver = context.getContentResolver();

        String ret = "";

        String projection[] = new String[] {
                MediaStore.Video.Thumbnails.VIDEO_ID,
                MediaStore.Video.Thumbnails.DATA,
        };

        Cursor c = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Thumbnails.VIDEO_ID + " == ?", new String[] {id}, null);
        if (c != null && c.moveToFirst()) {
            ret = c.getString(c.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            c.close();
        }

        return ret;
    }

    private GalleryInfo queryLatestImage() {
        Context context = getContext();
        ContentResolver contentResolver = context.getContentResolver();

        GalleryInfo galleryInfo = new GalleryInfo();

        String projection[] = new String[] {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED
        };
        // The sort string also carries LIMIT 1, so at most the newest row by DATE_ADDED comes
        // back.
        Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT 1");

        if (c != null && c.moveToFirst()) {
            galleryInfo.id = c.getString(c.getColumnIndex(MediaStore.Images.Media._ID));
            galleryInfo.dataPath = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
            galleryInfo.dateAdded = c.getLong(c.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            c.close();
        }

        return galleryInfo;
    }

    private GalleryInfo queryLatestVideo() {
        Context context = getContext();
        ContentResolver contentResolver = context.getContentResolver();

        GalleryInfo galleryInfo = new GalleryInfo();

        String projection[] = new String[] {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED
        };
        Cursor c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC LIMIT 1");

        if (c != null && c.moveToFirst()) {
            galleryInfo.id = c.getString(c.getColumnIndex(MediaStore.Video.Media._ID));
            galleryInfo.dataPath = c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA));
            galleryInfo.dateAdded = c.getLong(c.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
            c.close();
        }

        return galleryInfo;
    }

    private Drawable getDefaultDrawable() {
        return getResources().getDrawable(R.drawable.thumbnail_ic_placeholder);
    }

    /**
     * Must run on the main thread, as loadLatest ensures through observeOn.
     */
    final void setImageBitmap(Bitmap bitmap) {
        thumbView.setImageBitmap(bitmap);

        if (overlayView.getVisibility() != View.VISIBLE) {
            overlayView.setVisibility(VISIBLE);
        }
    }

    /**
     * The reverse of setImageBitmap: it restores a drawable resource and hides the overlay again.
     */
    private void setImageDrawable(int placeHolderResId) {
        thumbView.setImageResource(placeHolderResId);

        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing visible without READ_EXTERNAL_STORAGE. Otherwise, after 100 ms, the queries and
     * decoding run off the main thread and only the finished bitmap is set on the main thread.
     * With no media the current image stays; a thumbnail that does not decode brings back the
     * placeholder.
     */
    public void loadLatest() {

        if(PermissionHelper.isPermissionGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            subscription = Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<Long, Observable< GalleryInfo>>() {
                        @Override
                        public Observable< GalleryInfo> call(Long aLong) {
                            // findLatestGalleryInfo also sets isVideo here, which loadCircleBitmap
                            // reads in the next step.
                            return Observable.just(findLatestGalleryInfo());
                        }
                    })
                    .filter(new Func1< GalleryInfo, Boolean>() {
                        @Override
                        public Boolean call(GalleryInfo galleryInfo) {
                            return galleryInfo != null;
                        }
                    })
                    .map(new Func1< GalleryInfo, Bitmap>() {
                        @Override
                        public Bitmap call(GalleryInfo galleryInfo) {
                            return loadCircleBitmap(galleryInfo);
                        }
                    })
                    .filter(new Func1<Bitmap, Boolean>() {
                        @Override
                        public Boolean call(Bitmap bitmap) {
                            // A null here means loadCircleBitmap has already posted the
                            // placeholder, so nothing is left to set.
                            return bitmap != null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            setImageBitmap(bitmap);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Query, parse and decode errors end this load and are only logged;
                            // the view keeps whatever it showed.
                            NLog.error(throwable);
                        }
                    });
        }

        loadRequested = true;
    }

    public void setOverlayResource(int overlayResId) {
        // Non-positive ids are ignored, so passing 0 cannot clear the overlay image.
        if (overlayResId > 0)
            overlayView.setImageResource(overlayResId);
    }

    public boolean isLoadRequested() {
        return loadRequested;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing stops a load that has not yet delivered its bitmap, so nothing is set
        // after detachment.
        if(subscription != null && subscription.isUnsubscribed() == false) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
