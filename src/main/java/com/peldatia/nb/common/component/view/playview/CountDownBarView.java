/*
 * Draws a countdown bar, either segmented or continuous, onto a TextureView from a background
 * ticker. configure sets the segment count, the number of completed segments and the time one
 * segment takes to fill. startRenderer starts a Renderer whose Rx interval calls renderFrame
 * repeatedly with an elapsed time, while setProgress and finishRendering each draw a single frame.
 * renderFrame draws separate segments for up to 50 ticks and one continuous line above that. The
 * surface texture is shared between the surface callbacks and the drawing threads, so every access
 * to it goes through surfaceLock.
 */
package com.peldatia.nb.common.component.view.playview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.logger.NLog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class CountDownBarView extends TextureView implements TextureView.SurfaceTextureListener {
    private final Paint trackPaint;
    private final Paint fillPaint;
    private final int barPadding;
    private final int barGap;
    private SurfaceTexture surfaceTexture;
    private int tickCount;
    private long durationMillis;
    private int progress;
    private Renderer renderer;
    /**
     * Guards surfaceTexture. Because renderFrame holds the lock for a whole frame,
     * onSurfaceTextureDestroyed waits for a frame in progress before clearing the field.
     */
    private Object surfaceLock = new Object();

    public CountDownBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPadding = 3;
        barGap = 2;
        setOpaque(false);
        setSurfaceTextureListener(this);
        trackPaint = new Paint();
        fillPaint = new Paint();
        trackPaint.setStrokeWidth(ScreenUtil.dipToPixels(2));
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint.setAntiAlias(true);
        trackPaint.setColor(0x59FFFFFF);

        fillPaint.setStrokeWidth(ScreenUtil.dipToPixels(2));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setAntiAlias(true);

        fillPaint.setColor(0xE6FFFFFF);
    }

    /**
     * Continuous mode: the track spans the full width, and the filled line covers the completed
     * ticks plus the elapsed share of the current one. Example at 1 px per dp: width 1002 and
     * tickCount 100 give splitterWidth 10, and progress 30 halfway through durationMillis gives
     * 300 + 5 = 305 px. Long.MAX_VALUE marks the current tick as full, which gives 10 + 300 = 310.
     */
    private void drawProgressFrame(long milliSecond, Surface surface, Canvas canvas) {
        try {
            float splitterWidth = (getWidth() - ScreenUtil.dipToPixels(2)) / tickCount;
            drawTrack(canvas, trackPaint);

            float progressTick = milliSecond == Long.MAX_VALUE ? splitterWidth + splitterWidth * progress : splitterWidth * progress + splitterWidth * (milliSecond / (float) durationMillis);
            drawTick(canvas, 0, splitterWidth, progressTick, fillPaint, 0);
        } finally {
            // Posting in finally releases the canvas lock even if drawing throws.
            surface.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Draws one horizontal line at mid-height, starting at segment tickIndex. leftX adds tickIndex
     * segment widths, tickIndex gaps of barGap dp, and half the 2 dp stroke, so the round cap does
     * not reach past the left edge. Lengths under 2 dp are raised to 2 dp, so an empty segment
     * still shows a short mark.
     */
    private void drawTick(Canvas canvas, int tickIndex, float splitterWidth, float progressTick, Paint paint, int barGap) {
        float leftX = splitterWidth * tickIndex + tickIndex * ScreenUtil.dipToPixels(barGap) + ScreenUtil.dipToPixels(2) / 2;
        if (progressTick < ScreenUtil.dipToPixels(2)) {
            progressTick = ScreenUtil.dipToPixels(2);
        }
        float rightX = leftX + progressTick;
        float centerY = getHeight() / 2;

        canvas.drawLine(leftX, centerY, rightX, centerY, paint);
    }

    /**
     * Background line from half a stroke in from the left edge to half a stroke in from the right
     * edge, so the round caps end at the view's edges.
     */
    private void drawTrack(Canvas canvas, Paint paint) {
        float leftX = ScreenUtil.dipToPixels(2) / 2;
        float rightX = getWidth() - ScreenUtil.dipToPixels(2) / 2;
        float centerY = getHeight() / 2;

        canvas.drawLine(leftX, centerY, rightX, centerY, paint);
    }

    /**
     * Wraps the current texture in a new Surface for each frame and releases it afterwards, while
     * the draw methods unlock and post the canvas themselves. A missing texture skips the frame,
     * and a failed lockCanvas is only logged.
     */
    private void renderFrame(long milliSecond) {
        synchronized (surfaceLock) {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture == null) {
                return;
            }
            Surface surface = new Surface(surfaceTexture);
            Canvas canvas = surface.lockCanvas(null);
            if (canvas == null) {
                NLog.error("##", "LockCanvas fail");
            } else {
                // 50 is the cut-off between separate segments and one continuous line; Renderer
                // uses the same cut-off when it chooses its interval.
                if (tickCount <= 50) {
                    drawTicks(milliSecond, surface, canvas);
                } else {
                    drawProgressFrame(milliSecond, surface, canvas);
                }
            }
            surface.release();
        }
    }

    /**
     * Segment mode. Each tick gets an equal share of the width after 3 dp per tick is set aside,
     * minus 2 dp, and ticks are spaced with a 5 dp gap. Example at 1 px per dp: width 330 and
     * tickCount 10 give splitterWidth 30 and powerWidth 28, so tick 2 starts at 2*28 + 2*5 + 1 =
     * 67. Observable.range without a scheduler emits synchronously, so every tick is drawn before
     * the finally block posts the canvas.
     */
    private void drawTicks(long milliSecond, Surface surface, final Canvas canvas) {
        try {

            final float splitterWidth = (getWidth() - (tickCount * ScreenUtil.dipToPixels(3))) / tickCount;
            final float powerWidth = splitterWidth - ScreenUtil.dipToPixels(2);

            Observable.range(0, tickCount).subscribe(new Observer() {
                public void drawTickItem(Integer i) {
                    // Ticks before progress are drawn full in fillPaint and the rest in
                    // trackPaint; onCompleted then draws over tick progress with its partial fill.
                    if (i < progress) {
                        drawTick(canvas, i, powerWidth, powerWidth, fillPaint, 5);
                    } else {
                        drawTick(canvas, i, powerWidth, powerWidth, trackPaint, 5);
                    }
                }

                @Override
                public void onCompleted() {
                    // Long.MAX_VALUE fills the current tick completely. Otherwise its length is
                    // the elapsed share of durationMillis; for example, 1500 of 3000 ms gives 14
                    // px of 28.
                    float progressTick = milliSecond == Long.MAX_VALUE ? powerWidth : powerWidth * (milliSecond / (float) durationMillis);
                    drawTick(canvas, progress, powerWidth, progressTick, fillPaint, 5);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object i) {
                    drawTickItem((Integer) i);
                }
            });
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Draws a final frame with the current tick full and stops the ticker. It does nothing if
     * startRenderer has never been called.
     */
    public void finishRendering() {
        if (renderer != null) {
            renderer.completeRendering();
        }
    }

    /**
     * Redraws at once with zero elapsed time, so the current tick shows only its minimum-length
     * mark.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        renderFrame(0);
    }

    /**
     * Only stores the values; nothing is drawn here. tickCount and durationMillis are divisors in
     * the frame math, so they need to be set before setProgress, startRenderer or finishRendering.
     */
    public void configure(int tickCount, int progress, long durationMillis) {
        this.tickCount = tickCount;
        this.durationMillis = durationMillis;
        this.progress = progress;
    }

    public void startRenderer(long position) {
        renderer = new Renderer();
        // startTicking runs before start, so running and remainingMillis are set before the first
        // interval emission.
        renderer.startTicking(position);
        renderer.start();
    }

    public void stopRenderer() {
        if (renderer != null) {
            renderer.stopTicking();
            renderer.interrupt();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Same teardown as stopRenderer, so ticking stops when the view leaves the window.
        if (renderer != null) {
            renderer.stopTicking();
            renderer.interrupt();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        synchronized (surfaceLock) {
            surfaceTexture = surface;
            surfaceLock.notify();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        synchronized (surfaceLock) {
            surfaceTexture = null;
        }
        // Returning true tells TextureView that the texture may be released after this callback;
        // holding the lock above means no frame is still drawing into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Ticker thread. run only subscribes to an Rx interval and then returns, so frames are
     * rendered on the interval's scheduler; stopTicking ends them by unsubscribing and clearing
     * running.
     */
    private class Renderer extends Thread {
        /**
         * Frame intervals in ms: 34 for more than 50 ticks, 8 for fewer than 3, and 17 otherwise.
         */
        private int normalInterval = 17;
        private int largeCountInterval = 34;
        private int smallCountInterval = 8;
        private boolean running;
        private long remainingMillis;
        private Subscription subscription;

        public void stopTicking() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            running = false;
        }

        public void startTicking(long position) {
            running = true;
            // Each emission i later renders remainingMillis + i * interval.
            this.remainingMillis = durationMillis - position;
        }

        public void completeRendering() {
            renderFrame(Long.MAX_VALUE);
            stopTicking();
        }

        @Override
        public void run() {
            int interval;

            if (tickCount > 50) {
                interval = largeCountInterval;
            } else if (tickCount < 3) {
                interval = smallCountInterval;
            } else {
                interval = normalInterval;
            }

            subscription = Observable.interval(interval, TimeUnit.MILLISECONDS).subscribe(new Observer() {
                public void tick(Long i) {
                    // running is checked on every emission, so an emission that arrives after
                    // stopTicking unsubscribes instead of drawing.
                    if (running) {
                        // Example: tickCount 10 selects 17 ms, so the emission with i = 3 renders
                        // remainingMillis + 51.
                        renderFrame(remainingMillis + (i * interval));
                    } else {
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object i) {
                    tick((Long) i);
                }
            });
        }
    }
}
