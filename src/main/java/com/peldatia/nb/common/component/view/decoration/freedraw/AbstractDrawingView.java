/*
 * Turns touch events into freehand strokes. A press starts the live path, moves extend it with
 * smoothed curves, and a release or cancel passes it to the subclass's commitStroke, records an
 * undo timestamp and notifies the callback. Subclasses choose which list holds committed strokes
 * and how each paint is built, and onDraw paints those strokes through drawPaths before drawing
 * the live path. initialize runs from this constructor, so a subclass's initPaths executes before
 * that subclass's own constructor body.
 */
package com.peldatia.nb.common.component.view.decoration.freedraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDrawingView extends View implements View.OnTouchListener {

    String tag = AbstractDrawingView.class.getSimpleName();

    Paint paint;
    Canvas canvas;
    Path path;

    /**
     * Committed strokes for the colour view; mosaicPaths holds them for the mosaic view. Each pair
     * keeps its own Paint, so later changes to the live paint leave earlier strokes as they were.
     */
    ArrayList<Pair<Path, Paint>> paths = new ArrayList<Pair<Path, Paint>>();
    ArrayList<Pair<Path, Paint>> mosaicPaths = new ArrayList<Pair<Path, Paint>>();
    /**
     * Holds one entry per finished stroke, added on ACTION_UP or ACTION_CANCEL;
     * removeLastTimestamp pops the newest entry on undo.
     */
    ArrayList<Long> undoTimestamps = new ArrayList<Long>();
    /**
     * This is the minimum move in pixels, on either axis, before moveStroke extends the path;
     * subclasses reset it to strokeWidth / 2 in createPaint, so a width of 16 gives 8.
     */
    float tolerance = 8;
    float lastX, lastY;
    int strokeWidth = 16;
    abstract void commitStroke();

    HandDrawingCallback callback;

    HandDrawMode mode = HandDrawMode.NONE;

    public AbstractDrawingView(Context c, AttributeSet attrs) {
        super(c, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);

        setBackgroundColor(Color.TRANSPARENT);
        this.setOnTouchListener(this);

        initialize();
    }

    /**
     * Starting one pixel above the touch point means a tap with no movement still leaves a short
     * segment once commitStroke adds lineTo(lastX, lastY).
     */
    private void startStroke(float x, float y) {
        path.reset();
        path.moveTo(x, y - 1);
        lastX = x;
        lastY = y;
    }

    /**
     * Moves below tolerance on both axes are dropped. Otherwise a quadratic curve, with the
     * previous point as its control, ends at the midpoint, which smooths jitter; with last
     * (100,100), tolerance 8 and a touch at (100,112), the curve ends at (100,106).
     */
    private void moveStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= tolerance || dy >= tolerance) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    public void initialize() {
        canvas = new Canvas();
        initPaths();
    }

    abstract void drawPaths(Canvas canvas);
    abstract Paint createPaint();

    abstract void initPaths();
    abstract int getCountPath();

    int brushSize = 13;
    HandDrawStyle style = HandDrawStyle.COLOUR;
    List<Integer> brushSizes = new ArrayList<Integer>();

    public List<Integer> getBrushSizeList() {
        return brushSizes;
    }

    public int getPathCount() {
        return paths.size();
    }

    /**
     * Returns 0 while no stroke has been finished.
     */
    public long getRecentUndoTimestamp() {
        long ret = 0l;
        if (undoTimestamps != null && !undoTimestamps.isEmpty() && undoTimestamps.size() != 0) {
            ret = undoTimestamps.get(undoTimestamps.size() - 1);
        }
        return ret;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a subclass has created path and paint. The live path is painted
        // over the committed strokes except in UP mode, when commitStroke has already stored it.
        if (path == null || paint == null)
            return;
        drawPaths(canvas);
        if (!mode.equals(HandDrawMode.UP)) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }



    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mode = HandDrawMode.DOWN;
            startStroke(x, y);
            invalidate();
            // The last-doodle flag in shared preferences is set only when a callback is
            // registered.
            if(callback != null) {
                setLastDoodle(true);
                callback.onDrawStart(this);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            mode = HandDrawMode.MOVE;
            moveStroke(x, y);
            invalidate();
            break;
        case MotionEvent.ACTION_CANCEL:
        // A cancelled gesture is committed like a release, so it also stores a stroke and adds an
        // undo timestamp.
        case MotionEvent.ACTION_UP:
            mode = HandDrawMode.UP;
            undoTimestamps.add(System.currentTimeMillis());
            commitStroke();
            invalidate();
            mode = HandDrawMode.NONE;
            if (callback != null)
                callback.onDrawEnd(this);
            break;
        }
        return true;
    }

    /**
     * brushSize is kept in dp and the current paint gets the pixel width from ScreenUtil;
     * committed strokes keep the width of their copied paints.
     */
    public void setBrushSize(int brushSize) {
        int radius = (int) ScreenUtil.dipToPixels(brushSize);
        if(paint != null)
            paint.setStrokeWidth(radius);
        this.brushSize = brushSize;
    }

    protected void removeLastTimestamp() {
        if (undoTimestamps != null && !undoTimestamps.isEmpty() && undoTimestamps.size() > 0) {
            undoTimestamps.remove(undoTimestamps.size() - 1);
        }
        invalidate();
    }

    /**
     * set doodle callback listener
     *
     * @param callback
     */
    public void setHandDrawingCallback(HandDrawingCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled view declines the event, so onTouch never sees it.
        if (!isEnabled())
            return false;
        return super.dispatchTouchEvent(event);
    }

    /**
     * Resets the mode and notifies onDrawEnd without committing the live stroke; it does nothing
     * when no gesture is active.
     */
    public void endTouch() {
        if (mode != HandDrawMode.NONE) {
            mode = HandDrawMode.NONE;
            if (callback != null)
                callback.onDrawEnd(this);
        }
    }

    /**
     * Empties every stroke list and the undo timestamps, lets the subclass drop its resources,
     * then rebuilds the canvas and base paths through initialize.
     */
    public void clearAll() {
        paths.clear();
        mosaicPaths.clear();
        undoTimestamps.clear();
        releaseResources();
        initialize();
        invalidate();
    }

    abstract void releaseResources();

    public void release() {
        releaseResources();
    }

    /**
     * Needs at least two entries because the first entry in paths is the empty base pair from
     * initPaths, so one real stroke gives a size of 2.
     */
    public boolean canUndo() {
        return (paths.size() < 2) ? false : true;
    }

    enum HandDrawMode {
        NONE, DOWN, MOVE, UP
    }

    public interface HandDrawingCallback {
        void onDrawStart(AbstractDrawingView view);

        void onDrawEnd(AbstractDrawingView view);
    }

    public enum HandDrawStyle {
        COLOUR,
        MOSAIC,
    }

    protected void setLastDoodle(boolean exists) {
        CommonInfoSharedPref.getPrefs().setLastDoodle(exists);
    }
}
