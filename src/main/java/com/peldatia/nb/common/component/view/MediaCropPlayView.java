/*
 * Shows one image or video file in a square frame, lets the user pan it, and exports the visible
 * region. setMedia stores the type and path, reads the pixel size through loadMediaSize and
 * replaces the child view. Each measure pass sizes the frame from its width and lays the child out
 * again through applyCropType: FILL fits the whole media inside, CROP scales it to cover the frame
 * and centers it. In CROP mode the gesture detector moves the child along its long axis within
 * clampScroll's range. That position feeds encodeVideo's scale values and getCropBitmap's
 * snapshot, so setMedia must run before either export call.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peldatia.nb.common.encoder.video_filter.VideoPostEncoder;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.media.MediaType;

import java.io.File;

public class MediaCropPlayView extends FrameLayout {

    /**
     * CROP lets the media overflow the frame and be dragged; FILL fits it inside and turns
     * dragging off.
     */
    public enum CropType {
        CROP,
        FILL
    }

    private ImageView imageView;
    private SnowVideoView videoView;

    private String mediaPath;
    private MediaType mediaType;
    private CropType cropType = CropType.FILL;
    private View currentView;
    /**
     * True when the media is taller than wide, which makes panning and the CROP export use the
     * vertical axis; a square counts as not portrait.
     */
    private boolean portrait = true;
    /**
     * Pixel size of the current media, used for videos as well; it keeps its previous value when
     * no size can be read.
     */
    private int imageWidth;
    private int imageHeight;
    private GestureDetector gestureDetector;

    public MediaCropPlayView(Context context) {
        this(context, null);
    }

    public MediaCropPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaCropPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * Keeps the scrolled offset between 0 and the part of the view that extends past the parent.
     */
    private float clampScroll(int viewLength, float scroll, float delta, int parentLength) {
        // scroll is the child's current translation, zero or negative, so -scroll is how far it
        // has moved; the detector's distance adds to that. Example: viewLength 1920, parentLength
        // 1080, scroll -100: delta 50 gives 150, returned as is; delta 400 gives 500, capped at
        // 420; delta -200 gives -100, returned as 0. The caller negates the result.
        float newPos = (-scroll + delta);
        // Only the sign of newPos is used here.
        int numExtraPixels = newPos < 0 ? -1 : newPos == 0 ? 0 : 1;
        if (numExtraPixels < 0) {
            return 0;
        } else if (newPos > viewLength - parentLength) {
            return viewLength - parentLength;
        } else {
            return newPos;
        }
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Because dispatchTouchEvent returns the detector's result, refusing the down event in
            // FILL mode makes the parent stop sending the rest of that gesture.
            return cropType == CropType.CROP;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return cropType == CropType.CROP;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (cropType == CropType.CROP) {
                if (portrait) {
                    // Dragging up gives a positive distanceY, which raises the offset and moves
                    // the child further up.
                    float offset = clampScroll(currentView.getHeight(), ViewCompat.getY(currentView), distanceY, getHeight());
                    ViewCompat.setY(currentView, -offset);
                } else {
                    float offset = clampScroll(currentView.getWidth(), ViewCompat.getX(currentView), distanceX, getWidth());
                    ViewCompat.setX(currentView, -offset);
                }
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Sizes imageView only; layoutVideo does the same for videoView.
     */
    private void layoutMedia(int w, int h) {
        switch (cropType) {
            case CROP:
                cropView(imageView, imageWidth, imageHeight, w, h);
                break;
            case FILL:
                fitView(imageView, imageWidth, imageHeight, w, h);
                break;
        }
    }

    private void fitView(View v, int imageWidth, int imageHeight, int W, int H) {
        float tx = 0;
        float ty = 0;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();

        // The longer side is set to the frame's matching side and the other side is centered.
        // Example: 720x1280 in 1080x1080 gives width (int)(0.5625*1080)=607, height 1080,
        // tx=(1080-607)/2=236.
        if (imageWidth < imageHeight) {
            float ratio = (float) imageWidth / imageHeight;
            layoutParams.width = (int) (ratio * H);
            layoutParams.height = H;
            tx = (W - layoutParams.width) / 2;
        } else {
            float ratio = (float) imageHeight / imageWidth;
            layoutParams.width = W;
            layoutParams.height = (int) (ratio * W);
            ty = (H - layoutParams.height) / 2;
        }

        v.setLayoutParams(layoutParams);
        ViewCompat.setX(v, tx);
        ViewCompat.setY(v, ty);
    }

    /**
     * A null or other media type only stores the crop type, so a measure pass before setMedia does
     * no layout.
     */
    private void applyCropType(CropType cropType, int w, int h) {
        this.cropType = cropType;
        if (mediaType == MediaType.IMAGE) {
            layoutMedia(w, h);
        } else if (mediaType == MediaType.VIDEO) {
            layoutVideo(w, h);
        }
    }

    private void layoutVideo(int w, int h) {
        switch (cropType) {
            case CROP:
                cropView(videoView, imageWidth, imageHeight, w, h);
                break;
            case FILL:
                fitView(videoView, imageWidth, imageHeight, w, h);
                break;
        }
    }

    private void cropView(View view, int imageWidth, int imageHeight, int W, int H) {
        float tx = 0;
        float ty = 0;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        // The shorter side fills the frame and the longer side overflows evenly on both ends.
        // Example: 720x1280 with W=H=1080 gives height (int)(1.777...*1080)=1920 and
        // ty=-(1920-1080)/2=-420.
        if (imageWidth < imageHeight) {
            float ratio = (float) imageHeight / imageWidth;
            layoutParams.width = W;
            layoutParams.height = (int) (ratio * W);
            ty = -(layoutParams.height - H) / 2;
        } else {
            float ratio = (float) imageWidth / imageHeight;
            layoutParams.width = (int) (ratio * H);
            layoutParams.height = H;
            tx = -(layoutParams.width - W) / 2;
        }

        view.setLayoutParams(layoutParams);
        ViewCompat.setX(view, tx);
        ViewCompat.setY(view, ty);
    }

    private void createImageView() {
        imageView = new ImageView(getContext());
        // Setting currentView here lets the gesture and export code act on the new child.
        currentView = imageView;
        currentView.setLayoutParams(getDefaultLayoutParams());
        addView(currentView);
    }

    private void createVideoView() {
        videoView = new SnowVideoView(getContext());
        videoView.setVideoListener(new SnowVideoView.VideoListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onFirstFrame() {

            }

            @Override
            public void onStart() {
                // Playback is resumed as soon as the player reports it has started.
                videoView.resume();
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onEnded() {

            }
        });
        currentView = videoView;
        currentView.setLayoutParams(getDefaultLayoutParams());
        addView(currentView);
    }

    /**
     * For any other media type, or a video without a decodable first frame, the previous size and
     * orientation are left unchanged.
     */
    private void loadMediaSize() {
        int[] wh;
        if (mediaType == MediaType.IMAGE) {
            wh = getImageSize();
        } else if (mediaType == MediaType.VIDEO) {
            wh = getVideoSize();
        } else {
            wh = null;
        }
        if (wh != null) {
            imageWidth = wh[0];
            imageHeight = wh[1];

            portrait = (imageWidth >= imageHeight) ? false : true;
        }
    }

    private ViewGroup.LayoutParams getDefaultLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT at the top-left corner, so setX/setY offsets are measured from the frame's
        // corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        return layoutParams;
    }

    private int[] getImageSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so outWidth and outHeight are filled without allocating
        // pixels; sample size 1 gives the full-resolution size.
        options.inJustDecodeBounds = true;

        int sampleSize = 1;
        options.inSampleSize = sampleSize;

        BitmapFactory.decodeFile(mediaPath, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    private int[] getVideoSize() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(mediaPath);
        Bitmap bitmap = retriever.getFrameAtTime(0);
        // Without a decodable first frame no size is read, and the previous one is kept.
        if (bitmap == null) {
            try { retriever.release(); } catch (java.io.IOException e) {}
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        bitmap.recycle();
        try { retriever.release(); } catch (java.io.IOException e) {}
        return new int[]{width, height};
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.reset();
        }
    }

    public void setCropType(CropType cropType) {
        // Width is passed for both sides because the frame is always measured square.
        applyCropType(cropType, getMeasuredWidth(), getMeasuredWidth());
    }

    /**
     * mediaType must not be null, because the switch below reads it; the size is loaded before the
     * views are rebuilt.
     */
    public void setMedia(MediaType mediaType, String mediaPath, CropType cropType) {
        this.mediaType = mediaType;
        this.mediaPath = mediaPath;
        this.cropType = cropType;
        loadMediaSize();

        // The previous item's view is taken out and its player released before the new one is added.
        if (videoView != null) {
            videoView.releasePlayer();
            videoView = null;
        }
        removeAllViews();

        switch (this.mediaType) {
            case IMAGE:
                createImageView();
                // The image is decoded at full resolution.
                imageView.setImageBitmap(BitmapFactory.decodeFile(this.mediaPath));
                break;
            case VIDEO:
                createVideoView();
                videoView.setMediaUri(Uri.fromFile(new File(this.mediaPath)), true, false);
                break;
        }
    }

    public void encodeVideo(String outputPath, boolean enableWatermark, SimpleListener<String> simpleListener) {

        // An empty path is reported to the listener as an error and nothing is encoded.
        if (StringUtils.isEmpty(outputPath)) {
            if (simpleListener != null) {
                simpleListener.onError(new NullPointerException("output path is null"));
            }
            return;
        }

        VideoPostEncoder videoPostEncoder = null;

        VideoPostEncoder.Builder builder = new VideoPostEncoder.Builder();
        builder.setInputPath(mediaPath).setOutputPath(outputPath).enableDeferredStart();

        if (enableWatermark) {
            builder.enableWatermark();
        }

        // The output is square, with its side taken from the video's width when portrait and from
        // its height otherwise.
        if (portrait) {
            builder.setSize(getVideoWidth(), getVideoWidth());
        } else {
            builder.setSize(getVideoHeight(), getVideoHeight());
        }

        if (cropType == CropType.FILL) {
            builder.enableMirror();
        } else {
            if (portrait) {
                // Example: child height 1920, frame 1080, y -420 gives offset 420 and scale
                // 420/1920=0.21875.
                float offset = currentView.getHeight() - getHeight() + ViewCompat.getY(currentView);
                builder.setScaleY(offset / (float) currentView.getHeight());
            } else {
                // The X value is the child's translation, zero or negative, divided by its width.
                builder.setScaleX(ViewCompat.getX(currentView) / (float) currentView.getWidth());
            }
        }

        // If building fails, the exception goes to the listener and start is skipped because
        // videoPostEncoder stays null.
        try {
            videoPostEncoder = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            if (simpleListener != null) {
                simpleListener.onError(e);
            }
        }

        if (videoPostEncoder != null) {
            videoPostEncoder.start(simpleListener);
        }
    }

    public void playVideo() {
        // Setting the URI again reloads the file, so playback restarts.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.setMediaUri(Uri.fromFile(new File(mediaPath)), true, false);
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            // Resets the video view, exactly as stopVideo does.
            videoView.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes only to the gesture detector; child views never receive touch events.
        return gestureDetector.onTouchEvent(ev);
    }

    public Bitmap getCropBitmap() {

        setDrawingCacheEnabled(true);
        buildDrawingCache();
        // A copy is taken so the bitmap outlives the drawing cache destroyed below.
        Bitmap sourceBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        destroyDrawingCache();
        setDrawingCacheEnabled(false);

        // Keeps the top square, width by width, of the snapshot.
        Bitmap targetBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getWidth());
        sourceBitmap.recycle();

        if (cropType == CropType.FILL) {
            if (portrait) {
                // In FILL mode the watermark offset is half the gap between the frame's width and
                // the child's right edge, or its height and bottom edge when not portrait.
                ImageProcess.addWatermarkWithOffset(targetBitmap, (getWidth() - currentView.getRight()) / 2, .8f);
            } else {
                ImageProcess.addWatermarkWithOffsetWidth(targetBitmap, (getHeight() - currentView.getBottom()) / 2, .8f);
            }
        } else {
            ImageProcess.addWatermark(targetBitmap);
        }

        return targetBitmap;
    }

    public int getVideoHeight() {
        // 0 when no video view exists.
        return videoView == null ? 0 : videoView.getVideoHeight();
    }

    public int getVideoWidth() {
        return videoView == null ? 0 : videoView.getVideoWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by the width spec, making the frame square, and the child is
        // laid out again on every measure.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        applyCropType(cropType, getMeasuredWidth(), getMeasuredWidth());
    }
}
