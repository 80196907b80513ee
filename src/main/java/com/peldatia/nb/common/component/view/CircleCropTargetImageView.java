/*
 * Shows an image that the user pans, pinches and flings behind a fixed crop rectangle, then
 * returns the covered area as a bitmap of a set size. Gestures edit baseMatrix directly, and every
 * touch event pushes it to the view. On finger lift, or when a fling ends, settleImage compares
 * baseMatrix with the scale limits and the crop boundary. If they differ, it animates the image
 * back so that it covers the boundary at an allowed scale. The fling animator, the settle animator
 * and getModifiedImageMatrixInfo all share workMatrix and matrixInfo as scratch space, so a
 * running settle animation is cancelled before they are reused.
 */
package com.peldatia.nb.common.component.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.peldatia.nb.common.filter.Size;

/**
 * ImageView for selecting a crop area.
 * <p/>
 * This allows user panning/zooming of the image.
 */
public class CircleCropTargetImageView extends ImageView {

    private static final String simpleClassName = CircleCropTargetImageView.class.getSimpleName();

    /**
     * Output size
     */
    private Size outputSize = new Size(400, 400);

    /**
     * scale/move gesture detector
     */
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * minimum scale value (calculated by crop boundary rect)
     */
    private float minScale = 1.0f;
    /**
     * maximum scale value (calculated by crop boundary rect)
     */
    private float maxScale = 1.0f;

    /**
     * Matrix that gestures accumulate into. Animators start from it, and their end and cancel
     * handlers store the reached matrix back into it.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * Drawable bounds in drawable coordinates, set by fitImageToBounds. Mapping them through a
     * matrix gives the image's on-screen rect.
     */
    private RectF imageBounds = new RectF();
    /**
     * Scratch output of mapRect, holding the image's on-screen rect for the matrix being checked.
     */
    private RectF mappedBounds = new RectF();
    /**
     * Crop boundary
     */
    private RectF cropBoundary;

    /**
     * Last scale-gesture focus in view coordinates. onScale uses it as the pivot, and settling
     * uses it as the pivot when shrinking an image that is over maxScale.
     */
    private float focusX;
    private float focusY;
    /**
     * Set by getModifiedImageMatrixInfo and read by the settle animation, so that both scale
     * around the same pivot.
     */
    private boolean exceedsMaxScale = false;

    /**
     * Temporary matrix variables (Do not use for directly)
     */
    private float[] matrixValues = new float[9];

    private Matrix workMatrix = new Matrix();

    /**
     * Single shared instance that getModifiedImageMatrixInfo resets and refills. The settle
     * listener holds a reference to it while animating.
     */
    private ImageMatrixInfo matrixInfo = new ImageMatrixInfo();

    /**
     * Various animators for settling image, flinging image
     */
    private ValueAnimator settleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    private ValueAnimator flingAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

    private GestureCallback gestureCallback;

    public CircleCropTargetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CircleCropTargetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * @param directionX x-direction velocity
     * @param directionY y-direction velocity
     */
    private void startFling(float directionX, float directionY) {
        // A new fling replaces a running one. Its cancel handler first stores the reached matrix
        // and starts a settle.
        if (flingAnimator.isRunning()) {
            flingAnimator.cancel();
        }
        // Converts fling velocity (px/s) into a total shift of 0.2 times the velocity; a 1000 px/s
        // fling moves the image 200 px over the 400 ms run.
        final float offsetX = 0.4f * directionX / 2.0f;
        final float offsetY = 0.4f * directionY / 2.0f;

        flingAnimator.setDuration(400);
        flingAnimator.removeAllUpdateListeners();
        flingAnimator.removeAllListeners();
        flingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame rebuilds from baseMatrix plus the eased fraction of the shift, so
                // frames never stack translations.
                workMatrix.set(baseMatrix);
                workMatrix.postTranslate(offsetX * animation.getAnimatedFraction(), offsetY * animation.getAnimatedFraction());
                setImageMatrix(workMatrix);
            }
        });
        flingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                return;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The final fling position becomes the new base, then the image is pulled back
                // inside the crop boundary if it left it.
                baseMatrix.set(workMatrix);
                settleImage();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                baseMatrix.set(workMatrix);
                settleImage();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

                return;
            }
        });
        flingAnimator.start();
    }

    private void initialize(Context context) {

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new GestureDetectorListener());

        // Matrix mode is required so that setImageMatrix controls the drawing rather than a
        // built-in fit.
        setScaleType(ImageView.ScaleType.MATRIX);

        settleAnimator.setDuration(300);
        settleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        flingAnimator.setInterpolator(new DecelerateInterpolator());
    }

    private void fitImageToBounds() {
        // return if drawable or view is (not initialized yet)
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {

            return;
        }

        final int ivWidth = getWidth();
        final int ivHeight = getHeight();

        int drawableWidth;
        int drawableHeight;
        if (getDrawable() instanceof BitmapDrawable) {
            final BitmapDrawable bd = (BitmapDrawable) getDrawable();
            drawableWidth = bd.getIntrinsicWidth();
            drawableHeight = bd.getIntrinsicHeight();
        } else {
            // Non-bitmap drawables are treated as exactly view-sized.
            drawableWidth = ivWidth;
            drawableHeight = ivHeight;
        }

        // calc rect to fit source rectangle to dst rectangle
        final int squareSize = Math.min(drawableWidth, drawableHeight);
        final float scale = (float) Math.min(ivWidth, ivHeight) / (float) squareSize;

        float dx = drawableWidth * scale;
        float dy = drawableHeight * scale;

        float leftBound = (getWidth() - dx) / 2;
        float topBound = (getHeight() - dy) / 2;

        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(leftBound, topBound);

        setImageMatrix(matrix);

        // Must come before updateScaleLimits, which divides by these bounds.
        imageBounds.set(getDrawable().getBounds());

        updateScaleLimits();

        // save base image matrix for gesture calculation
        this.baseMatrix = new Matrix(getImageMatrix());
    }

    /**
     * Update minimum, maximum scale limits
     */
    private void updateScaleLimits() {
        if (cropBoundary != null) {
            // minScale is the smallest scale at which the image still covers the crop boundary on
            // both axes, and maxScale is three times that. An 800x800 boundary over a 2000x1500
            // image gives min = max(0.4, 0.533) = 0.533 and max = 1.6.
            minScale = Math.max(1.0f * cropBoundary.width() / imageBounds.width(), 1.0f * cropBoundary.height() / imageBounds.height());
            maxScale = Math.max(3.0f * cropBoundary.width() / imageBounds.width(), 3.0f * cropBoundary.height() / imageBounds.height());
        }
    }

    private boolean settleImage() {

        // The running animation shares matrixInfo, so it must stop before
        // getModifiedImageMatrixInfo refills it.
        if (settleAnimator.isRunning()) {

            settleAnimator.cancel();
        }

        final ImageMatrixInfo info = getModifiedImageMatrixInfo();

        // Returns false when the image is already within limits, so the caller knows no animation
        // began.
        if (!info.hasChange()) {

            return false;
        }

        // set & start animator
        settleAnimator.removeAllListeners();
        settleAnimator.removeAllUpdateListeners();
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float animatedFraction = animation.getAnimatedFraction();

                workMatrix.set(baseMatrix);

                // set matrix for ImageView
                if (info.hasScale()) {
                    // Interpolates the absolute scale from start to end and divides by the start,
                    // because baseMatrix already carries the start scale. At fraction 1 this
                    // equals endScale / startScale.
                    final float scale = (info.getStartScale() + (animatedFraction * (info.getEndScale() - info.getStartScale()))) / info.getStartScale();
                    // Uses the same pivots as getModifiedImageMatrixInfo (focus for over-max,
                    // origin for under-min), so the animated path matches the checked result.
                    if (exceedsMaxScale) {
                        workMatrix.postScale(scale, scale, focusX, focusY);
                    } else {
                        workMatrix.postScale(scale, scale);
                    }
                }
                if (info.hasTranslation()) {
                    // Moves the tracked edge by the given fraction of the gap between its mapped
                    // position and the crop edge.
                    float x = animatedFraction * (info.getEndX() - info.getStartX());
                    float y = animatedFraction * (info.getEndY() - info.getStartY());

                    workMatrix.postTranslate(x, y);
                }
                setImageMatrix(workMatrix);
            }
        });

        settleAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

                if (gestureCallback != null) {
                    gestureCallback.onSettleStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                baseMatrix.set(workMatrix);

                if (gestureCallback != null) {
                    gestureCallback.onSettleEnd();
                }
            }

            // A cancelled settle keeps its partial matrix as the base, but only a natural end
            // reports onSettleEnd.
            @Override
            public void onAnimationCancel(Animator animation) {
                baseMatrix.set(workMatrix);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        settleAnimator.start();
        return true;
    }

    /**
     * Get modified matrix information for settling image
     *
     * @return matrix information
     */
    private ImageMatrixInfo getModifiedImageMatrixInfo() {

        matrixInfo.reset();

        // Checks baseMatrix without changing it; all corrections are applied to workMatrix.
        workMatrix.set(baseMatrix);
        workMatrix.getValues(matrixValues);
        workMatrix.mapRect(mappedBounds, imageBounds);
        // Reads only the x scale, because gestures and settling apply only uniform scales here.
        final float currentScale = matrixValues[Matrix.MSCALE_X];

        // corrected scale factor
        float correctedScale = 1.0f;

        // whether exceeding max scale
        exceedsMaxScale = false;

        // correct scale
        if (currentScale < minScale) {

            matrixInfo.setStartScale(currentScale);
            matrixInfo.setEndScale(minScale);

            correctedScale = minScale / currentScale;
            workMatrix.postScale(correctedScale, correctedScale);
            workMatrix.mapRect(mappedBounds, imageBounds);
        } else if (currentScale > maxScale) {

            exceedsMaxScale = true;

            matrixInfo.setStartScale(currentScale);
            matrixInfo.setEndScale(maxScale);

            correctedScale = maxScale / currentScale;
            workMatrix.postScale(correctedScale, correctedScale, focusX, focusY);
            workMatrix.mapRect(mappedBounds, imageBounds);
        }

        // correct x-pos / (corrected) mapped rect must containing crop boundary
        if ((mappedBounds.left) > (cropBoundary.left)) {

            float startX = mappedBounds.left;
            float endX = cropBoundary.left;
            matrixInfo.setStartX(startX);
            matrixInfo.setEndX(endX);

        } else if ((mappedBounds.right) < (cropBoundary.right)) {

            float startX = mappedBounds.right;
            float endX = cropBoundary.right;

            matrixInfo.setStartX(startX);
            matrixInfo.setEndX(endX);
        }

        // correct y-pos / (corrected) mapped rect must containing crop boundary
        if ((mappedBounds.top) > (cropBoundary.top)) {

            float currentY = mappedBounds.top;
            float destY = cropBoundary.top;

            matrixInfo.setStartY(currentY);
            matrixInfo.setEndY(destY);
        } else if ((mappedBounds.bottom) < (cropBoundary.bottom)) {

            float currentY = mappedBounds.bottom;
            float destY = cropBoundary.bottom;

            matrixInfo.setStartY(currentY);
            matrixInfo.setEndY(destY);
        }

        return matrixInfo;
    }

    /**
     * Crop current image using crop boundary
     *
     * @return final output bitmap
     */
    public Bitmap getCroppedBitmap() {

        // Saves the caller's caching state and restores it after the copy.
        final boolean willNotCacheDrawing = willNotCacheDrawing();
        setWillNotCacheDrawing(false);

        final int drawingCacheBackgroundColor = getDrawingCacheBackgroundColor();
        final int backgroundColor = Color.parseColor("#e61a1a1a");
        setDrawingCacheBackgroundColor(backgroundColor);

        // A cache built with a different background color is discarded, so the rebuilt cache uses
        // the new color.
        if (drawingCacheBackgroundColor != backgroundColor) {
            destroyDrawingCache();
        }
        buildDrawingCache();

        // Copies the cache, so the cache can be destroyed while the copy is cut and scaled.
        final Bitmap originalBitmap = Bitmap.createBitmap(getDrawingCache());

        // cut out an area of the crop boundary's size around the center

        final int cropWidth = (int) cropBoundary.width();
        final int cropHeight = (int) cropBoundary.height();
        final int xOffset = -cropWidth / 2;
        final int yOffset = -cropHeight / 2;
        final int xPos = (originalBitmap.getWidth() / 2) + xOffset;
        final int yPos = (originalBitmap.getHeight() / 2) + yOffset;

        Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, xPos, yPos, cropWidth, cropHeight);

        // Resamples to outputSize with filtering, so the result has a fixed size whatever the
        // boundary's pixel size.
        croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, outputSize.width, outputSize.height, true);

        destroyDrawingCache();

        setWillNotCacheDrawing(willNotCacheDrawing);
        setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
        originalBitmap.recycle();

        return croppedBitmap;
    }

    /**
     * Set the size of the cropped output bitmap
     *
     * @param outputWidth  Output image's width
     * @param outputHeight Output image's height
     */
    public void setOutputSize(int outputWidth, int outputHeight) {

        outputSize = new Size(outputWidth, outputHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        if (changed) {
            // Refits only when the size or position changed, so an ordinary relayout keeps the
            // user's pan and zoom.
            fitImageToBounds();
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = false;

        // The action is compared unmasked, so secondary-pointer events skip this switch and go
        // only to the detectors.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (gestureCallback != null) {
                    gestureCallback.onTouchDown();
                }

                break;
            case MotionEvent.ACTION_UP:
                if (gestureCallback != null) {
                    gestureCallback.onTouchUp();
                }

                // When a settle starts, the lift is not passed to the detectors, and the animator
                // takes over the matrix from baseMatrix.
                if (settleImage()) {
                    setImageMatrix(baseMatrix);

                    return true;
                }
                break;
        }

        boolean scaleHandled = scaleDetector.onTouchEvent(event);
        boolean dragHandled = gestureDetector.onTouchEvent(event);

        handled = (dragHandled || scaleHandled);

        if (handled) {

            // Gesture listeners modify only baseMatrix; this line makes their changes visible.
            setImageMatrix(baseMatrix);
        }

        if (!handled) {

            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    /**
     * Recomputes the scale limits for the new boundary, because those limits depend on both the
     * boundary and the image bounds.
     */
    public void setCropBoundary(RectF cropBoundary) {

        this.cropBoundary = cropBoundary;

        updateScaleLimits();
    }

    public void setGestureCallback(GestureCallback gestureCallback) {

        this.gestureCallback = gestureCallback;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

        // Refits and resets gestures for every new bitmap.
        fitImageToBounds();
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // scale current image
            baseMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor());

            final float newDx = focusX * detector.getScaleFactor();
            final float newDy = focusY * detector.getScaleFactor();

            // translate image so that it is scaled around the previous focus point
            baseMatrix.postTranslate(focusX - newDx, focusY - newDy);

            // The next step pivots on the current focus, and settling pivots on the last one.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            return true;
        }
    }

    private class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            startFling(velocityX, velocityY);

            // Starts the animation but returns the default result, so the fling alone does not
            // count as handled.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Scroll distance is scaled down as the image edge would pass inside the crop
            // boundary. modX = 1 - overshoot / boundary width, so 200 px of overshoot on an 800 px
            // boundary moves the image at 0.75 of the finger speed.
            float modX = 1.0f;
            float modY = 1.0f;

            baseMatrix.mapRect(mappedBounds, imageBounds);

            if (mappedBounds.left - distanceX > cropBoundary.left) {
                float intersectionSize = Math.abs((mappedBounds.left - distanceX) - cropBoundary.left);
                modX = modX - Math.max(0, intersectionSize / cropBoundary.width());
            } else
                if (mappedBounds.right - distanceX < cropBoundary.right) {
                    float intersectionSize = Math.abs((mappedBounds.right - distanceX) - cropBoundary.right);
                    modX = modX - Math.max(0, intersectionSize / cropBoundary.width());
                }


            if (mappedBounds.top - distanceY > cropBoundary.top) {
                float intersectionSize = Math.abs((mappedBounds.top - distanceY) - cropBoundary.top);
                modY = modY - Math.max(0, intersectionSize / cropBoundary.height());
            } else
                if (mappedBounds.bottom - distanceY < cropBoundary.bottom) {
                    float intersectionSize = Math.abs((mappedBounds.bottom - distanceY) - cropBoundary.bottom);
                    modY = modY - Math.max(0, intersectionSize / cropBoundary.height());
                }

            // distanceX and distanceY are the previous position minus the current one, so the
            // image moves by their negatives to follow the finger.
            baseMatrix.postTranslate(-distanceX * modX, -distanceY * modY);

            return true;
        }
    }

    /**
     * Lets the owner follow touch and settle phases, for example to show overlays or to track
     * whether a gesture is active.
     */
    public static interface GestureCallback {

        void onTouchDown();

        void onTouchUp();

        void onSettleStart();

        void onSettleEnd();
    }

    /**
     * Value object for containing image matrix info for settling
     */
    private static class ImageMatrixInfo {

        private float startScale;
        private float endScale;
        private float startX;
        private float endX;
        private float startY;
        private float endY;

        public float getEndScale() {
            return endScale;
        }

        public void setEndScale(float endScale) {
            this.endScale = endScale;
        }

        public float getEndX() {
            return endX;
        }

        public void setEndX(float endX) {
            this.endX = endX;
        }

        public float getEndY() {
            return endY;
        }

        public void setEndY(float endY) {
            this.endY = endY;
        }

        public float getStartScale() {
            return startScale;
        }

        public void setStartScale(float startScale) {
            this.startScale = startScale;
        }

        public float getStartX() {
            return startX;
        }

        public void setStartX(float startX) {
            this.startX = startX;
        }

        public float getStartY() {
            return startY;
        }

        public void setStartY(float startY) {
            this.startY = startY;
        }

        public boolean hasScale() {
            // After a reset, both scales are 0, so no scale change is reported unless both values
            // were set.
            return startScale != endScale;
        }

        public boolean hasTranslation() {
            // An axis whose values were not set keeps start and end equal at 0, so it contributes
            // no movement.
            return !(startX == endX && startY == endY);
        }

        public boolean hasChange() {
            return hasScale() || hasTranslation();
        }

        public void reset() {
            startScale = endScale = startX = endX = startY = endY = 0.0f;
        }
    }
}
