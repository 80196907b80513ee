/*
 * Draws freehand strokes in a solid colour and keeps each committed stroke in paths with its own
 * copy of the paint. The first entry in paths is an empty base pair; undo and clear rebuild it
 * with the current colour rather than leaving the list empty. brushSizes records the brush size of
 * each committed stroke.
 */
package com.peldatia.nb.common.component.view.decoration.freedraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

public class ColourDrawingView extends AbstractDrawingView implements View.OnTouchListener{
    private static String TAG = ColourDrawingView.class.getSimpleName();


    public ColourDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initPaths has already run from the superclass constructor at this point, so the first
        // paint uses the inherited width of 16 and a tolerance of 8. Paints created later by undo
        // or clear use 24 and a tolerance of 12.
        this.strokeWidth = 24;
    }

    Paint createPaint(int color) {

        Paint drawPaint = new Paint();
        tolerance = strokeWidth / 2;

        // Round joins and caps give smooth corners and turn a tap into a round dot.
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setColor(color);
        drawPaint.setStrokeWidth(strokeWidth);
        return drawPaint;
    }

    @Override
    void drawPaths(Canvas canvas) {
        for (Pair<Path, Paint> fingerPath : paths) {
            canvas.drawPath(fingerPath.first, fingerPath.second);
        }
    }

    @Override
    Paint createPaint() {
        // Strokes stay invisible until setPaintColor gives the live paint a colour.
        return createPaint(Color.TRANSPARENT);

    }

    @Override
    void initPaths() {
        paint = createPaint();
        path = new Path();
        Paint copyPaint = new Paint(paint);
        paths.add(new Pair<Path, Paint>(path, copyPaint));
    }

    @Override
    public int getCountPath() {
        return paths.size();
    }

    @Override
    void commitStroke() {
        // The final lineTo reaches the last accepted point, because moveStroke ends each curve at
        // a midpoint.
        path.lineTo(lastX, lastY);
        Paint copyPaint = new Paint(paint);
        canvas.drawPath(path, copyPaint);
        paths.add(new Pair<Path, Paint>(path, copyPaint));
        brushSizes.add(brushSize);
        path = new Path();
    }
    @Override
    void releaseResources() {
    }



    /**
     * With two or fewer entries, the only real stroke is dropped by rebuilding the base entry and
     * clearing the last-doodle flag; otherwise the newest stroke and its size are removed. Both
     * non-empty branches pop one undo timestamp, which also redraws the view.
     */
    public void undo() {
        if (paths.size() == 0) {
            setLastDoodle(false);
            return;
        }
        if (paths.size() <= 2) {
            paths.clear();
            brushSizes.clear();
            Path path = new Path();
            Paint newPaint = createPaint(paint.getColor());
            paths.add(new Pair<Path, Paint>(path, newPaint));
            brushSizes.add(brushSize);
            setLastDoodle(false);
        } else {
            paths.remove(paths.size() - 1);
            brushSizes.remove(brushSizes.size() - 1);
        }
        removeLastTimestamp();
    }

    public void clear() {
        // Clears the last-doodle flag even when paths is already empty.
        setLastDoodle(false);
        if (paths.size() == 0) {
            return;
        }
        paths.clear();
        brushSizes.clear();
        Paint newPaint = createPaint(paint.getColor());
        Path path = new Path();
        paths.add(new Pair<Path, Paint>(path, newPaint));
        invalidate();
    }

    /** set brush paint color */
    public void setPaintColor(int color) {
        paint.setColor(color);
    }
}
