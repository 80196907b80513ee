/*
 * Paints strokes that reveal a pixelated copy of a bitmap. loadBitmap builds a blocky version
 * stretched to the display size, and each stroke's paint uses it as a shader, so a path shows the
 * blocks beneath it. Committed strokes live in mosaicPaths, whose first entry is the empty base
 * pair added by loadBitmap, because initPaths does nothing here. loadBitmap must run before any
 * touch, undo or clear, since createPaint builds its shader from mosaicBitmap and touches need
 * path.
 */
package com.peldatia.nb.common.component.view.decoration.freedraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.peldatia.nb.common.util.logger.NLog;

public class MosaicDrawingView extends AbstractDrawingView {

    private static String TAG = MosaicDrawingView.class.getSimpleName();
    /**
     * Number of source pixels per mosaic block along each axis.
     */
    private final int cellSize = 50;
    private Bitmap mosaicBitmap;

    public MosaicDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        style = HandDrawStyle.MOSAIC;
    }

    public void loadBitmap(Context context, Bitmap bitmap) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        try {
            // shrink, then stretch back to screen size to get the pixelated look
            Bitmap one = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / cellSize),
                    Math.max(1, bitmap.getHeight() / cellSize), false);
            // With filtering off, a 1000 × 800 source shrinks to 20 × 16 and each of those pixels
            // becomes one flat block on screen; Math.max keeps each side at least 1 for images
            // under 50 pixels.
            mosaicBitmap = Bitmap.createScaledBitmap(one, screenWidth, screenHeight, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call appends another base pair to mosaicPaths without clearing earlier entries.
        paint = createPaint();
        path = new Path();
        Paint copyPaint = new Paint(paint);
        mosaicPaths.add(new Pair<Path, Paint>(path, copyPaint));
    }

    @Override
    void drawPaths(Canvas canvas) {
        for (Pair<Path, Paint> pair : mosaicPaths) {
            canvas.drawPath(pair.first, pair.second);
        }
    }

    @Override
    public boolean canUndo() {
        return (mosaicPaths.size() < 2) ? false : true;
    }

    @Override
    Paint createPaint() {
        Paint drawPaint = new Paint();
        tolerance = strokeWidth / 2;

        // The shader supplies the stroke's pixels in place of this colour, and CLAMP extends the
        // edge pixels past the bitmap.
        drawPaint.setColor(Color.WHITE);
        drawPaint.setStyle(Paint.Style.STROKE);

        BitmapShader bmShader = null;
        bmShader = new BitmapShader(mosaicBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        drawPaint.setShader(bmShader);
        drawPaint.setStrokeWidth(strokeWidth);
        return drawPaint;
    }

    @Override
    void initPaths() {
    }

    @Override
    public int getCountPath() {
        return mosaicPaths.size();
    }

    @Override
    void commitStroke() {
        path.lineTo(lastX, lastY);
        // The stored stroke keeps a copy of the live paint, so later paint changes don't reach it.
        Paint copyPaint = new Paint(paint);
        canvas.drawPath(path, paint);
        mosaicPaths.add(new Pair<Path, Paint>(path, copyPaint));
        brushSizes.add(brushSize);
        path = new Path();
    }

    @Override
    void releaseResources() {
        // After this, createPaint cannot build a shader until loadBitmap runs again; clearAll
        // calls this before initialize, which adds no base pair here.
        mosaicBitmap = null;
    }

    /**
     * Follows the same rules as the colour undo, but the rebuilt base pair gets a fresh shader
     * paint from mosaicBitmap.
     */
    public void undo() {
        if (mosaicPaths.size() == 0) {
            setLastDoodle(false);
            return;
        }
        if (mosaicPaths.size() <= 2) {
            mosaicPaths.clear();
            brushSizes.clear();
            Path path = new Path();
            Paint newPaint = createPaint();
            mosaicPaths.add(new Pair<Path, Paint>(path, newPaint));
            brushSizes.add(brushSize);
            setLastDoodle(false);
        } else {
            mosaicPaths.remove(mosaicPaths.size() - 1);
            brushSizes.remove(brushSizes.size() - 1);
        }
        NLog.debug(TAG, "undo mMosaicPaths paths.size():" + mosaicPaths.size());
        removeLastTimestamp();
    }

    public void clear() {
        // Clears the last-doodle flag even when there is nothing to clear, and unlike undo leaves
        // brushSizes empty.
        setLastDoodle(false);
        if (mosaicPaths.size() == 0) {
            return;
        }
        mosaicPaths.clear();
        brushSizes.clear();
        Paint newPaint = createPaint();
        Path path = new Path();
        mosaicPaths.add(new Pair<Path, Paint>(path, newPaint));
        NLog.debug(TAG, "undo all");
        invalidate();
    }

}
