/*
 * Plays a folder of JPEG frames as a looping animation inside an image view. setSource or setItem
 * lists the frame paths and shows the first frame. A private HandlerThread then wakes every
 * frameInterval milliseconds, picks the frame due for the elapsed time, decodes it off the UI
 * thread and posts a task that sets it on the view. Frame state is shared between that thread and
 * callers and is guarded by synchronized(this). The thread runs while the view is attached and can
 * also be stopped and started from outside.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.peldatia.nb.common.decoder.BitmapReuser;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class TinyThumbnailView extends AppCompatImageView {

    private static final String tag = TinyThumbnailView.class.getSimpleName();

    /**
     * Shared by all instances only to give each frame thread its own name suffix.
     */
    private static int threadCounter;

    private List<String> framePaths = new ArrayList<>();
    private Bitmap currentBitmap = null;
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Milliseconds per frame, read from styleable attribute index 0 with a default of 100; it is
     * also the delay between frame messages.
     */
    private int frameInterval;

    private TinyThumbnailHandlerThread handlerThread;
    /**
     * A single reused instance: setSource changes it in place and compares incoming values against
     * it to skip reloading the same source.
     */
    private TinyVideoInfo videoInfo = new TinyVideoInfo();
    /**
     * frameIndex -1 and lastFrameTime -1 mean that no frame has been chosen since the last reset;
     * frameCount holds the number of paths listed in setItem.
     */
    private int frameIndex = -1;
    private long lastFrameTime = -1L;
    private int frameCount = 0;
    private String currentFramePath = null;

    public TinyThumbnailView(Context context) {
        this(context, null);
    }

    public TinyThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TinyThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        decodeOptions.inSampleSize = 1;
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TinyThumbnailView, defStyleAttr, 0);
        frameInterval = arr.getInteger(0, 100);
        arr.recycle();
    }

    /**
     * A quit HandlerThread cannot be started again, so the field is cleared and the next
     * startThread builds a new thread.
     */
    public void stopThread() {
        if (handlerThread != null) {
            handlerThread.quit();
        }

        handlerThread = null;
    }

    public void setSource(String cacheKey, String framesDirectroy) {
        // An empty key or directory clears the source and the image, and an unchanged pair is
        // ignored; only a changed pair reloads through setItem.
        if (StringUtils.isEmpty(cacheKey) || StringUtils.isEmpty(framesDirectroy)) {
            videoInfo.setCacheKey(null);
            videoInfo.setFramesDirectory(null);
            setImageBitmap(null);
            setItem(null);
        } else if (!StringUtils.isEqual(cacheKey, videoInfo.getCacheKey()) || !StringUtils.isEqual(framesDirectroy, videoInfo.getFramesDirectory())) {
            videoInfo.setCacheKey(cacheKey);
            videoInfo.setFramesDirectory(framesDirectroy);
            setItem(videoInfo);
        }
    }

    /**
     * Creates the thread on first use, then sends a frame message; sendFrameMessage blocks the
     * caller until the new looper has built its handler.
     */
    public void startThread() {
        if (handlerThread == null) {
            handlerThread = new TinyThumbnailHandlerThread();
            handlerThread.start();
        }
        handlerThread.sendFrameMessage();
    }

    public void resetPlayback() {
        frameIndex = -1;
        lastFrameTime = -1L;
    }

    /**
     * Runs on the frame thread on every tick and once from setItem. It only prepares
     * currentBitmap; showing it is left to showFrameTask or setItem.
     */
    public void updateCurrentFrame() {
        synchronized (this) {
            long now = System.currentTimeMillis();

            if (!framePaths.isEmpty()) {
                // advance by the number of intervals elapsed since the last frame change
                int newFrameIndex = ((frameIndex < 0) ? 0 : frameIndex) + (lastFrameTime >= 0L ? (int) ((now - lastFrameTime) / frameInterval) : 0);
                if (newFrameIndex >= 0) {
                    // Wraps past the end: with frameIndex 3, 250 ms elapsed and a 100 ms interval,
                    // 3 + 2 = 5, and with 4 frames 5 % 4 = 1. Right after a reset the result is 0.
                    if (newFrameIndex >= frameCount) newFrameIndex %= frameCount;

                    // Only a real frame change frees the old bitmap and restarts the timer;
                    // setting lastFrameTime to now drops any partial interval left over.
                    if (newFrameIndex != frameIndex) {
                        if (currentBitmap != null && !currentBitmap.isRecycled()) {
                            BitmapReuser.recycle(currentBitmap);
                            currentBitmap = null;
                        }
                        lastFrameTime = now;
                        frameIndex = newFrameIndex;
                        currentFramePath = framePaths.get(newFrameIndex);
                    }

                    // Decodes when the frame changed or nothing is loaded yet, passing options
                    // with no inBitmap and a request for a mutable result.
                    if (currentBitmap == null) {
                        decodeOptions.inBitmap = null;
                        decodeOptions.inMutable = true;
                        currentBitmap = BitmapReuser.decode(currentFramePath, decodeOptions);
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Frames advance only while the view is attached; detaching quits the thread.
        startThread();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopThread();
        super.onDetachedFromWindow();
    }

    /**
     * Holds the same lock as updateCurrentFrame, so the frame thread never sees a half-filled path
     * list. A null item frees the bitmap. A missing directory leaves the list empty but keeps the
     * current bitmap.
     */
    public void setItem(TinyVideoInfo item) {
        synchronized (this) {
            resetPlayback();
            framePaths.clear();

            if (item == null) {
                BitmapReuser.recycle(currentBitmap);
                currentBitmap = null;
            } else if (item.getFramesDirectory() != null) {
                File directory = new File(item.getFramesDirectory());
                if (directory.exists() && directory.isDirectory()) {

                    // Keeps only names ending in ".jpg", with case counted, in the order File.list
                    // returns them; each name becomes a full path under the directory.
                    String[] frames = directory.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            return filename != null && filename.endsWith(".jpg");
                        }
                    });
                    frameCount = frames.length;
                    for (String framePath : frames) {
                        framePaths.add(item.getFramesDirectory() + File.separator + framePath);
                    }

                    // Decodes and shows the first frame at once instead of waiting for the next
                    // tick.
                    updateCurrentFrame();
                    setImageBitmap(currentBitmap);
                }
            }
        }
    }

    /**
     * The frame thread posts this through View.post, so setImageBitmap runs on the UI thread; a
     * null bitmap leaves the current image.
     */
    private Runnable showFrameTask = new Runnable() {
        @Override
        public void run() {
            if (currentBitmap != null) {
                setImageBitmap(currentBitmap);
            }
        }
    };

    /**
     * The handler exists only after onLooperPrepared, so lock coordinates that handoff with
     * callers of sendFrameMessage.
     */
    private class TinyThumbnailHandlerThread extends HandlerThread {

        private final Object lock = new Object();
        private Handler handler;

        public TinyThumbnailHandlerThread() {
            super(TinyThumbnailHandlerThread.class.getSimpleName() + "-" + threadCounter++);
        }

        public void sendFrameMessage() {
            synchronized (lock) {
                if (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The first tick is delayed by one frame interval.
            handler.sendEmptyMessageDelayed(0, frameInterval);
        }

        @Override
        protected void onLooperPrepared() {
            synchronized (lock) {
                handler = new Handler(Looper.myLooper(), callback);
                lock.notifyAll();
            }
        }

        @Override
        public boolean quit() {

            // Drops a frame post still queued for the UI thread and any pending ticks; nulling
            // handler stops the callback from scheduling again.
            removeCallbacks(showFrameTask);
            handler.removeCallbacksAndMessages(null);

            handler = null;

            return super.quit();
        }

        private Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each tick decodes the due frame, posts it to the UI thread and schedules the
                // next one, so a single message keeps the loop running until quit. Returning false
                // lets Handler go on to its own handleMessage.
                updateCurrentFrame();
                post(showFrameTask);

                // Reads the field once, so a concurrent quit that nulls it cannot take effect
                // between the check and the send.
                Handler current = handler;
                if (current != null) {
                    current.sendEmptyMessageDelayed(0, frameInterval);
                }

                return false;
            }
        };
    }
}
