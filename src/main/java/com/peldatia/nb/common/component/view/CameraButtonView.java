/*
 * Draws and drives a round camera shutter button that, once moved to the bottom of its parent,
 * acts as a plain click target. onMeasure sizes the button from the screen height left below a 4:3
 * preview, and onLayout turns that size into the vertical travel between the TOP and BOTTOM
 * locations. onDraw paints fill, ring, encoding arc, boomerang icon and glow from shared fields
 * (currentScale, currentRingWidth, strokeColor, fillColor, location) that animators and
 * setButtonLocation keep rewriting. At TOP, touches become tap, long-press and multi-pointer
 * callbacks, and release plays the shrink and return animations before reset() restores the
 * resting look. Page changes animate the button between locations, and touches are swallowed while
 * that runs.
 */
package com.peldatia.nb.common.component.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout.LayoutParams;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.shutter.CameraShutterTouchCallback;
import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CameraConfigSharedPref;
import com.peldatia.snow.feature.HomePageChangedCallback;
import com.peldatia.snow.feature.HomePageType;
import com.snowcorp.snow.camera.CameraConstants.CameraRatio;
import com.snowcorp.snow.camera.CameraConstants.CameraScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * All static sizes and colors are computed once when the class loads: dp values use the density at
 * that moment, and defaultButtonColor reads the application context, so that context must exist
 * before this class is first touched.
 */
public class CameraButtonView extends View implements HomePageChangedCallback {

    //<editor-fold desc="ColorCodes">
    private final static int defaultButtonColor =  NbApplication.getAppContext().getResources().getColor(R.color.live_cast_chat_view_holder_add_friend);
    private final static int translucentWhite = Color.parseColor("#7dffffff");
    private final static int darkGray = Color.parseColor("#ff3c4558");
    private final static int white = Color.parseColor("#ffffff");
    private final static int progressColor = Color.parseColor("#ff52cafb");
    //</editor-fold>

    //<editor-fold desc="Sizes">
    private final static int maxButtonSize = (int) ScreenUtil.dipToPixels(70F);
    /**
     * Each min/max pair is the clamp range that onMeasure applies after scaling.
     */
    private final static int minButtonSize = (int) ScreenUtil.dipToPixels(50F);
    private final static int maxBottomMargin = (int) ScreenUtil.dipToPixels(67F);
    private final static int minBottomMargin = (int) ScreenUtil.dipToPixels(53F);

    /**
     * Pixel height left below a 4:3 preview on a 360x640 dp reference screen; onMeasure divides
     * the real leftover height by this to get its ratioScale.
     */
    private final static int screenRatioBase = (int) (ScreenUtil.dipToPixels(640F) - ScreenUtil.dipToPixels(360F) * CameraRatio.RATIO_4_3.getRatio());
    /**
     * With a navigation bar the button and margin start from the smaller bound. Without one they
     * start at the maximum, and since ratioScale is never below 1, the clamp keeps them there.
     */
    private final static int baseButtonSize = ScreenUtil.hasNavigationBar() ? minButtonSize : maxButtonSize;
    private final static int baseBottomMargin = ScreenUtil.hasNavigationBar() ? minBottomMargin : maxBottomMargin;

    private final static int shadowColor = Color.parseColor("#19000000");

    private final static int thinStrokeWidth = (int) ScreenUtil.dipToPixels(0.5F);
    private final static float glowWidth = ScreenUtil.dipToPixels(6F);
    private final static float defaultRingWidth = ScreenUtil.hasNavigationBar() ? ScreenUtil.dipToPixels(5F) : ScreenUtil.dipToPixels(6.5F);
    private final static float pressedRingWidth = ScreenUtil.dipToPixels(3F);
    /**
     * The encoding arc is drawn 1 dp wider than the default ring, and the prepare-video animation
     * widens the ring to this same width so the arc covers it.
     */
    private final static float progressStrokeWidth = defaultRingWidth + ScreenUtil.dipToPixels(1F);
    //</editor-fold>

    float currentScale = -1F;
    /**
     * A scale of -1 marks the button as not yet placed: updateTouchRect ignores it, so touchRect
     * stays empty and touches at TOP are refused until setButtonLocation sets a real scale.
     */
    float currentRingWidth = defaultRingWidth;
    /**
     * Drawing scale used at BOTTOM, set in onMeasure as 38.5 dp divided by the view width.
     */
    private float bottomScale = 1F;

    /**
     * translationY in pixels that puts the button at BOTTOM; recomputed on each onLayout.
     */
    private int upDownAnimDistance;

    private Location location = Location.TOP;
    private boolean actionDown;
    private float touchDownX = 0;
    private float touchDownY = 0;
    /**
     * Pixel distance from the DOWN point that a MOVE must reach on either axis before it cancels a
     * pending long press.
     */
    private int touchSlopDistance = 0;
    private Handler handler = new Handler();
    /**
     * A DOWN within doubleTapInterval ms of the previous DOWN is refused.
     */
    private long lastTapTime;
    private long doubleTapInterval = 600;
    /**
     * Wait before the prepare-video animation starts. CheckForLongPress runs 300 ms after that 300
     * ms animation ends, so a long press fires about 900 ms after DOWN.
     */
    private long longPressDelay = 300;
    boolean longPressed = false;
    private boolean tapCanceled = false;
    /**
     * Values of -1 or 0 hide the arc. A value of p in (0,1] draws a sweep of p*360 degrees, so
     * 0.25 gives 90 degrees.
     */
    private float encodingProgress = -1;

    //Paints
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CameraButtonLayoutChangeListener layoutChangeListener;

    private int viewWidth;
    private int viewHeight;
    private int buttonSize;
    private int bottomMargin;

    /**
     * Current ring and fill colors. onDraw reads them every frame, and the animators,
     * setButtonLocation and setCameraRatio write them. Both start as 0, which is fully
     * transparent.
     */
    int strokeColor;
    int fillColor;

    private CameraButtonClickListener clickListener;

    /**
     * Squared distance of 100 px, so isMultiTouchTap can compare squared distances without a
     * square root.
     */
    int tapDistanceSquared = 100 * 100;

    /**
     * Animators are kept so each getter can cancel the previous instance before building a new
     * one.
     */
    private ValueAnimator takePhotoAnimator;
    private ValueAnimator prepareVideoAnimator;
    private ValueAnimator returnStatusAnimator;
    private ValueAnimator positionAnimator;

    /**
     * Starts from the saved preference; setCameraRatio replaces it. The value decides the colors,
     * the boomerang icon and whether the glow is drawn.
     */
    private CameraRatio cameraRatio = CameraConfigSharedPref.getPrefs().getCameraRatio();

    private boolean boomerangMode;
    private Paint bitmapPaint = new Paint();
    private Bitmap boomerangBitmap;
    private Bitmap boomerangBitmapFullScreen;

    /**
     * Area in view coordinates that accepts touches. updateTouchRect keeps it to the button's
     * current scaled size.
     */
    private Rect touchRect = new Rect();
    /**
     * True only while positionAnimator runs. During that time onTouchEvent consumes every event,
     * and onDraw skips the icon and the glow.
     */
    private boolean animating;

    public CameraButtonView(Context context) {
        this(context, null);
    }

    public CameraButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * fillColor and strokeColor are still 0 here; onDraw sets the paint colors again on every
     * frame, so these calls only give the paints a start value.
     */
    public CameraButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);

        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressStrokeWidth);

        glowPaint.setDither(true);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(glowWidth);

        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(thinStrokeWidth);

        final ViewConfiguration vc = ViewConfiguration.get(context);
        // With a system touch slop of 8 px the threshold becomes 4*8*2 = 64 px.
        touchSlopDistance = 4 * vc.getScaledTouchSlop()*2;
    }

    /**
     * Receives the tap, long-press, release and multi-pointer events produced by onTouchEvent.
     */
    CameraShutterTouchCallback shutterTouchCallback;

    /**
     * Copies of the last POINTER_DOWN and POINTER_UP, used to detect a second-finger tap. They are
     * copies because the framework reuses the events it passes in.
     */
    private MotionEvent firstPointerDown;
    private MotionEvent firstPointerUp;

    private Runnable longPressRunnable;

    /**
     * Clears longPressed for the new press and creates the checker lazily. The runnable is stored
     * so removeLongPressCallbacks can drop it before it runs.
     */
    private void postLongPress(int buttonId) {
        longPressed = false;

        if (checkForLongPress == null) {
            checkForLongPress = new CheckForLongPress();
        }

        // Starts the prepare-video animation, then checks for the long press after it
        longPressRunnable = () -> {
            // The animator is started by postAfterAnimators, which posts the long-press check once
            // it ends.
            Animator prepareVideoStartAnimator = getPrepareVideoStartAnimator();
            postAfterAnimators(checkForLongPress, 300L, prepareVideoStartAnimator);
        };
        handler.postDelayed(longPressRunnable, longPressDelay);
    }

    /**
     * Removes whichever of the two posted steps is still waiting in the handler.
     */
    private void removeLongPressCallbacks() {
        if (longPressRunnable != null) {
            handler.removeCallbacks(longPressRunnable);
        }
        if (checkForLongPress != null) {
            handler.removeCallbacks(checkForLongPress);
        }
    }

    /**
     * Always returns true, so CheckForLongPress marks longPressed whenever the finger is still
     * down.
     */
    @Override
    public boolean performLongClick(){
        if (shutterTouchCallback != null) shutterTouchCallback.onShutterLongPress();
        return true;
    }

    /**
     * Runs only after the prepare-video animation. ACTION_UP clears actionDown first, so a release
     * before this point means no long press is reported.
     */
    class CheckForLongPress implements Runnable {
        public void run() {
            if (actionDown && performLongClick())
                longPressed = true;
        }
    }
    CheckForLongPress checkForLongPress;

    //<editor-fold desc="APIs">
    public void setActionDown(boolean withAction) {
        // Outside code can set the press state this way. It gates CheckForLongPress,
        // setEncodingProgress and the glow in onDraw, and while it is true a new DOWN does not
        // start another tap or long press.
        actionDown = withAction;
    }

    /**
     * Bitmaps are decoded only when the mode is turned on. Turning it off just hides the icon on
     * the next draw.
     */
    public void setBoomerangMode(boolean isBoomerangMode) {
        this.boomerangMode = isBoomerangMode;

        if (boomerangMode) {
            loadBoomerangBitmaps();
        }

        invalidate();
    }

    public void setCameraShutterTouchCallback(CameraShutterTouchCallback callback) {
        this.shutterTouchCallback = callback;
    }

    /**
     * At BOTTOM only a release inside the button counts. At TOP one gesture flows DOWN (debounce,
     * hit test, long-press timer, tap callback), then MOVE (may cancel the timer), then UP
     * (animations, then release callback). Secondary pointers feed the multi-touch callbacks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);

        // Returning true here keeps the whole gesture but ignores it while the button moves
        // between locations.
        if (animating) return true;

        // At BOTTOM only an UP inside touchRect fires the click listener. Every other event is
        // consumed without effect.
        if (location == Location.BOTTOM) {
            if (action == MotionEvent.ACTION_UP && touchRect.contains((int) event.getX(), (int) event.getY())) {
                if (clickListener != null) clickListener.onCameraButtonClick();
            }
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Debounce: returning false on DOWN means the rest of the gesture is not delivered
                // here. lastTapTime is updated even on refusal, so DOWNs at 1000, 1500 and 2000 ms
                // are all refused after the first, because each gap is under 600 ms.
                long now = System.currentTimeMillis();
                long tapTimeGap = now - lastTapTime;
                if (tapTimeGap < doubleTapInterval) {
                    lastTapTime = now;
                    return false;
                }
                lastTapTime = now;

                // A DOWN outside the button returns false so the parent can handle the gesture.
                if (touchRect.contains((int) event.getX(), (int) event.getY())) {
                    // Keeps the parent from taking over the gesture once the button is pressed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    tapCanceled = false;
                    // Only a DOWN that arrives while not already pressed records the start point,
                    // arms the long press and reports the tap.
                    if (!actionDown) {
                        actionDown = true;
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        postLongPress(0);
                        if (shutterTouchCallback != null) shutterTouchCallback.onShutterTap();
                    }
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second pointer counts as a tap when an earlier pointer DOWN/UP pair exists and
                // isMultiTouchTap accepts the timing and distance.
                if (firstPointerUp != null && firstPointerDown != null && isMultiTouchTap(firstPointerDown, firstPointerUp, event) && shutterTouchCallback != null)
                    shutterTouchCallback.onTouchDown(event);
                // The previous copy is recycled before it is replaced, so only one copy is held at
                // a time.
                if(firstPointerDown!=null) {
                    firstPointerDown.recycle();
                }
                firstPointerDown = MotionEvent.obtain(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The copy is kept for the next POINTER_DOWN check, and the old copy is recycled.
                MotionEvent m = MotionEvent.obtain(event);
                if(firstPointerUp!=null) {
                    firstPointerUp.recycle();
                }
                firstPointerUp = m;
                if (shutterTouchCallback != null)
                    shutterTouchCallback.onTouchUp(event);
                break;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                int pointerCount = event.getPointerCount();
                // Only two- or three-finger moves are forwarded.
                if((pointerCount==2 || pointerCount==3) && shutterTouchCallback!=null) {
                    shutterTouchCallback.onTouchMove(event);
                }

                // Distances are measured from the first DOWN point, not from the previous MOVE.
                int touchXDistance = Math.abs((int) (touchDownX - x));
                int touchYDistance = Math.abs((int) (touchDownY - y));

                // Movement under the slop on both axes is consumed with no effect. A larger move
                // cancels the long press unless it has already fired.
                if (touchXDistance < touchSlopDistance && touchYDistance < touchSlopDistance) return true;

                if (!longPressed) {
                    removeLongPressCallbacks();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                if (!longPressed) removeLongPressCallbacks();
                break;
            case MotionEvent.ACTION_UP:
                // Cleared first so a CheckForLongPress that is still pending finds no press and
                // does nothing.
                actionDown = false;

                if (!tapCanceled) {
                    if (!longPressed) removeLongPressCallbacks();

                    // Hides the encoding arc from the next frame on.
                    encodingProgress = -1;

                    // Runs once the shrink and return animations end. It restores the resting
                    // look, then reports the release together with whether a long press fired.
                    Runnable takePhotoListener = () -> {
                        reset();
                        if (shutterTouchCallback != null) shutterTouchCallback.onShutterRelease(true, longPressed);
                    };

                    // Running animators are stopped before the getters below rebuild them.
                    cancelAnimators(takePhotoAnimator, prepareVideoAnimator, returnStatusAnimator);

                    // getReturnStatusAnimator returns null when the scale is already 1;
                    // postAfterAnimators drops nulls, so the shrink plays alone.
                    postAfterAnimators(takePhotoListener, 0L, getTakePhotoAnmator(), getReturnStatusAnimator());
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * True when the second DOWN comes 40 to 300 ms after the first UP and lies within 100 px of
     * the first DOWN. Example: UP at 1000 ms and DOWN at 1150 ms with dx 30 and dy 40 give 2500 <
     * 10000, so it returns true; a 20 ms gap returns false.
     */
    private boolean isMultiTouchTap(final MotionEvent firstDown, final MotionEvent firstUp, final MotionEvent secondDown){
        int tapDuration = 300;
        final long timeBetweenTaps = secondDown.getEventTime() - firstUp.getEventTime();
        if(timeBetweenTaps <= tapDuration){
            // pointer downs less than 40 ms after the last pointer up do not count as a tap
            if(timeBetweenTaps < 40) return false;

            // Coordinates are truncated to int before subtracting.
            final int dx = (int)firstDown.getX() - (int)secondDown.getX();
            final int dy = (int)firstDown.getY() - (int)secondDown.getY();

            int distanceSquared = dx * dx + dy * dy;

            if(distanceSquared < tapDistanceSquared){
                return true;
            }
        }
        return false;
    }

    /**
     * Both images are decoded again if either one is missing, otherwise the cached pair is reused.
     * The decode time is logged on every call.
     */
    private void loadBoomerangBitmaps() {
        long now = System.currentTimeMillis();

        if (boomerangBitmap == null || boomerangBitmapFullScreen == null) {
            boomerangBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boomerang_bitmap);
            boomerangBitmapFullScreen = BitmapFactory.decodeResource(getResources(), R.drawable.boomerang_bitmap_full_screen);
        }
        long elapsed = System.currentTimeMillis() - now;
        Log.e("SNOW_P", "initBoomerangBitmap: el" + elapsed);
    }

    public boolean isNotAnimating() {
        return !animating;
    }
    //</editor-fold>

    //<editor-fold desc="Life cycle">
    @Override
    protected void onDraw(Canvas canvas) {
        // All layers are centered in the view. The order is fill, then ring, then encoding arc,
        // then boomerang icon, then glow and thin shadow on top.
        super.onDraw(canvas);

        int halfViewWidth = viewWidth / 2;
        int halfViewHeight = viewHeight / 2;

        // The inner radius comes from the unscaled button and the current ring width, and only
        // then is scaled. Example: buttonSize 200, ring 20 and scale 1.2 give an inner radius of
        // 80*1.2 = 96, and a ring stroke centered at 106 that spans 96 to 116.
        float innerRadiusPx = buttonSize / 2F - currentRingWidth;

        float instantInnerRadiusPx = innerRadiusPx * currentScale;
        fillPaint.setColor(fillColor);
        canvas.drawCircle(halfViewWidth, halfViewHeight, instantInnerRadiusPx, fillPaint);

        float ringRadiusPx = instantInnerRadiusPx + currentRingWidth / 2F;
        strokePaint.setColor(strokeColor);
        //original inner radius에 대해서 적용된 ring width이기 때문에 currentRingWidth는 scaling을 적용하지 않음
        strokePaint.setStrokeWidth(currentRingWidth);
        canvas.drawCircle(halfViewWidth, halfViewHeight, ringRadiusPx, strokePaint);

        float ringRadiusPx2 = instantInnerRadiusPx + currentRingWidth / 2F;

        // drawArc counts angles clockwise from 3 o'clock, so -90 starts the sweep at 12 o'clock.
        if(encodingProgress>0) {
            float progressRadiusPx = ringRadiusPx2;
            float progressAngle360 = encodingProgress* 360f;

            canvas.drawArc(new RectF(halfViewWidth - progressRadiusPx, halfViewHeight - progressRadiusPx, halfViewWidth + progressRadiusPx, halfViewHeight + progressRadiusPx), -90F, progressAngle360, false, progressPaint);
        }

        if (location == Location.TOP && boomerangMode && !animating) {
            boolean isFullScreenRatio = cameraRatio.getCameraScaleType() == CameraScaleType.FULL_SCREEN;
            // Any scale other than 1 counts as pressed and dims the icon to alpha 153, which is
            // 255*0.6 truncated.
            boolean isActionDown = currentScale != 1;
            Bitmap boomerangIcon;

            if (isFullScreenRatio) {
                boomerangIcon = boomerangBitmapFullScreen;
            } else {
                boomerangIcon = boomerangBitmap;
            }

            if (isActionDown) {
                bitmapPaint.setAlpha((int) (255 * 0.6));
            } else {
                bitmapPaint.setAlpha(255);
            }

            // The icon is drawn centered at its own pixel size and does not follow currentScale.
            int boomerangWidth = boomerangIcon.getWidth();
            int boomerangHeight = boomerangIcon.getHeight();

            int left = (viewWidth - boomerangWidth) / 2;
            int top = (viewHeight - boomerangHeight) / 2;
            if (boomerangMode) {
                canvas.drawBitmap(boomerangIcon, left, top, bitmapPaint);
            }
        }

        // The glow and thin shadow appear only at rest: 16:9 ratio, at TOP, not pressed and not
        // animating.
        if (
                cameraRatio == CameraRatio.RATIO_16_9
                        && !animating
                        && location == Location.TOP
                        && !actionDown
                ) {
            // Placed so the glow stroke, which is glowWidth wide, starts exactly at the ring's
            // outer edge.
            float shadowRadiusPx = ringRadiusPx2 + (currentRingWidth + glowWidth) / 2F;

            int colorInner = Color.parseColor("#40000000");

            // The gradient fades from the inner color at the center to transparent at the glow's
            // outer edge, so the stroke shows only the faint tail of that ramp. A radius that is
            // not positive falls back to half the view width.
            float virtualRadius = shadowRadiusPx + glowWidth / 2F;
            if (virtualRadius <= 0) virtualRadius = viewWidth / 2F;

            RadialGradient gradient = new RadialGradient(
                    halfViewWidth,
                    halfViewHeight,
                    virtualRadius,
                    colorInner,
                    0,
                    Shader.TileMode.CLAMP
            );
            glowPaint.setShader(gradient);
            canvas.drawCircle(halfViewWidth, halfViewHeight, shadowRadiusPx, glowPaint);
            // The radius is chosen so the thin shadow stroke's outer edge lines up with the ring's
            // outer edge.
            canvas.drawCircle(halfViewWidth, halfViewHeight, ringRadiusPx2 + (currentRingWidth - thinStrokeWidth) / 2F, shadowPaint);
        }

    }

    /**
     * Recomputes the travel to BOTTOM on every layout, then notifies the listener. The parent is
     * cast to ViewGroup.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        ViewGroup parent = (ViewGroup) getParent();
        Rect parentBounds = new Rect();
        parent.getGlobalVisibleRect(parentBounds);

        // The button center at TOP, in screen coordinates. Example: parent bottom 1920, margin 150
        // and view width 120 give 1710.
        int cameraButtonTopPosition = parentBounds.bottom - bottomMargin - viewWidth / 2;
        int prepareVideoMarginDp = (int) getResources().getDimension(R.dimen.prepare_video_margin_dp);
        // getDimension already returns pixels; half of that value is the offset used.
        int prepareVideoMarginPx = prepareVideoMarginDp / 2;

        int recordButtonHalfPosition = parentBounds.bottom - prepareVideoMarginPx;
        // Continuing the example, an offset of 100 gives a target of 1820 and a travel of 1820 -
        // 1710 = 110 px.
        upDownAnimDistance = recordButtonHalfPosition - cameraButtonTopPosition;

        if (layoutChangeListener != null) {
            layoutChangeListener.onLayoutChanged();
        }
    }

    /**
     * Sizes the button from the leftover screen height, makes the view 20% larger than button plus
     * glow, and writes the derived bottom margin into the FrameLayout params.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Point size = ScreenUtil.getScreenSize();

        // The navigation bar height is added back, so a bar does not shrink the available space.
        int screenRatioRemain = (int) (size.y - size.x * CameraRatio.RATIO_4_3.getRatio());
        if (ScreenUtil.hasNavigationBar()) {
            int navbarIdentifier = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int heightOfNavbar = navbarIdentifier > 0 ? getResources().getDimensionPixelSize(navbarIdentifier) : 0;

            screenRatioRemain += heightOfNavbar;
        }

        // The floor at 1 means sizes only grow from their base. Example with a navigation bar at
        // density 2: base 100 px times 1.2 gives 120 px, which is inside the 100 to 140 px clamp.
        float ratioScale = screenRatioRemain / (float) screenRatioBase;
        if (ratioScale < 1F) ratioScale = 1F;

        buttonSize = (int) (baseButtonSize * ratioScale);

        if (buttonSize < minButtonSize) {
            buttonSize = minButtonSize;
        } else if (buttonSize > maxButtonSize) {
            buttonSize = maxButtonSize;
        }

        int padding = 0;
        // The compound *= truncates back to int. Example: button 120 plus glow 12 gives 132, and
        // 132*1.2 = 158.4 becomes 158.
        int baseSize = (int) (((float) buttonSize) + padding * 0F + glowWidth);
        baseSize *= 1.2F;

        bottomMargin = (int) (baseBottomMargin * ratioScale);

        if (bottomMargin < minBottomMargin) {
            bottomMargin = minBottomMargin;
        } else if (bottomMargin > maxBottomMargin) {
            bottomMargin = maxBottomMargin;
        }

        // Removes half the extra view size, so the button edge rather than the view edge sits at
        // the scaled margin. In the example (158-120)/2 = 19 px.
        bottomMargin -= (baseSize - buttonSize) / 2;

        viewWidth = baseSize;
        viewHeight = baseSize;
        // Example: 38.5 dp at density 2 is 77 px, and 77/158 ≈ 0.49.
        bottomScale = ScreenUtil.dipToPixels(38.5F) / viewWidth;

        setMeasuredDimension(viewWidth, viewHeight);
        updateTouchRect();

        LayoutParams params = (LayoutParams) getLayoutParams();
        params.bottomMargin = bottomMargin;
        setLayoutParams(params);
    }

    /**
     * Fits touchRect to the scaled button. Example: view 158 and button 120 at scale 1 give inset
     * 19 and a rect from 19 to 139. At scale 1.2, 144 px gives inset 7. If the scaled button is
     * wider than the view, the inset is clamped to 0.
     */
    public void updateTouchRect() {
        if (currentScale < 0F) return;

        int inset = (int) ((viewWidth - buttonSize * currentScale) / 2F);

        if (inset < 0) inset = 0;

        touchRect.set(inset, inset, viewWidth - inset, viewHeight - inset);
    }

    @Override
    public void onHomePageChanged(Fragment fragment, HomePageType toHomePage, HomePageType fromHomePage) {
        // Every page other than CAMERA sends the button to BOTTOM.
        if (fromHomePage != toHomePage) {
            boolean toBottom = toHomePage != HomePageType.CAMERA;
            animateToLocation(toBottom);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Animations">
    private void animateToLocation(boolean toBottom) {
        // Canceling marks the old run as canceled, so its end callback does not commit a location.
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }

        Location targetLocation = toBottom ? Location.BOTTOM : Location.TOP;

        // Translation is truncated to int and compared exactly. If the button already sits at the
        // target, nothing runs.
        int curYPos = (int) getTranslationY();
        boolean targetBottom = (targetLocation == Location.BOTTOM) && (curYPos == upDownAnimDistance);
        boolean targetTop = (targetLocation == Location.TOP) && (curYPos == 0);
        if (targetBottom || targetTop) return;

        boolean isFullScreenRatio = cameraRatio.getCameraScaleType() == CameraScaleType.FULL_SCREEN;

        // Animation
        // Init
        float strokeWidthDP = currentRingWidth;
        float strokeWidthDPTarget = toBottom ? pressedRingWidth : defaultRingWidth;

        float scaleOriginal = currentScale;
        float scaleTarget = toBottom ? bottomScale : 1F;
        float scaleDelta = scaleTarget - scaleOriginal;

        int strokeOriginal = strokeColor;
        int strokeTarget = toBottom ? darkGray :
                isFullScreenRatio ? Color.WHITE : defaultButtonColor;
        int fillOriginal = fillColor;
        int fillTarget = toBottom ? white :
                isFullScreenRatio ? translucentWhite : Color.WHITE;

        ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        // The TOP branch simplifies to -curYPos. Example: curYPos 110 gives a distance of -110.
        float distance = toBottom ? upDownAnimDistance - curYPos :
                upDownAnimDistance - curYPos + (-1 * upDownAnimDistance); // toTop

        // Only the scale is animated. The fraction derived from it drives colors, ring width and
        // translation together. Example: from 1 toward 0.49 the delta is -0.51, so scale 0.74
        // gives a fraction near 0.51.
        positionAnimator = ValueAnimator.ofFloat(scaleOriginal, scaleTarget);
        positionAnimator.setInterpolator(new DecelerateInterpolator(3F));
        positionAnimator.setDuration(240L);
        positionAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            float percent = (scale - scaleOriginal) / scaleDelta;
            int strokeColor = (int) argbEvaluator.evaluate(percent, strokeOriginal,  strokeTarget);
            int fillColor = (int) argbEvaluator.evaluate(percent, fillOriginal,  fillTarget);
            // Ring width is truncated to whole pixels on each frame.
            int ringWidth = (int) (strokeWidthDP + percent * (strokeWidthDPTarget - strokeWidthDP));

            currentScale = scale;
            this.strokeColor = strokeColor;
            this.fillColor = fillColor;
            currentRingWidth = ringWidth;

            // Position
            setTranslationY(curYPos + distance * percent);
            invalidate();
        });

        // Only a run that finishes commits the target location, but a canceled run still clears
        // animating.
        positionAnimator.addListener(new SimpleAnimatorListener() {
            boolean canceled = false;
            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setButtonLocation(targetLocation);
                }
                animating = false;
                canceled = false;
            }
        });

        animating = true;
        positionAnimator.start();
    }

    /**
     * Snaps every drawing field to the resting look for the location, then refits touchRect to the
     * new scale.
     */
    public void setButtonLocation(Location targetLocation) {
        this.location = targetLocation;

        boolean isFullScreenRatio = cameraRatio.getCameraScaleType() == CameraScaleType.FULL_SCREEN;

        if (targetLocation == Location.TOP) {
            currentScale = 1F;
            strokeColor = isFullScreenRatio ? Color.WHITE : defaultButtonColor;
            fillColor = isFullScreenRatio ? translucentWhite : Color.WHITE;
        } else {
            currentScale = bottomScale;
            strokeColor = darkGray;
            fillColor = isFullScreenRatio ? white : Color.WHITE;
        }

        currentRingWidth = targetLocation == Location.TOP ? defaultRingWidth : pressedRingWidth;

        updateTouchRect();

        invalidate();
    }

    /**
     * Skips null entries and animators that are not running.
     */
    private void cancelAnimators(Animator... animators) {
        for (Animator animator : animators) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    public void setCameraButtonClickListener(CameraButtonClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Applies the TOP colors for the new ratio. Scale, ring width and location are left as they
     * are.
     */
    public void setCameraRatio(CameraRatio cameraRatio) {
        this.cameraRatio = cameraRatio;

        boolean isFullScreenRatio = cameraRatio.getCameraScaleType() == CameraScaleType.FULL_SCREEN;

        this.strokeColor = isFullScreenRatio ? Color.WHITE : defaultButtonColor;
        this.fillColor = isFullScreenRatio ? translucentWhite : Color.WHITE;

        invalidate();
    }
    //</editor-fold>

    //<editor-fold desc="TakePhoto">
    public void postAfterAnimators(Runnable action, long delay, Animator... animators) {
        // Plays the non-null animators together and posts action delay ms after the set ends. The
        // handler, not the animator callback, runs the action.
        List<Animator> filtered = new ArrayList();
        for (Animator animator : animators) {
            if (animator != null) filtered.add(animator);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(filtered);

        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (action != null && handler != null) {
                    handler.postDelayed(action, delay);
                }
            }
        });

        animatorSet.start();
    }

    /**
     * Clears the press flags and the encoding arc, then returns to the resting look of the current
     * location.
     */
    public void reset() {
        actionDown = false;
        tapCanceled = false;
        encodingProgress = -1;
        setButtonLocation(location);
    }
    //</editor-fold>

    //<editor-fold desc="Prepare Video">
    public Animator getPrepareVideoStartAnimator() {

        // Builds but does not start the prepare-video animation: scale goes from 1.0 to 1.2 over
        // 300 ms while the ring widens to progressStrokeWidth and the colors fade to the recording
        // look.
        cancelAnimators(prepareVideoAnimator);

        // Scale
        float scaleDelta = 1.2F - 1.0F;
        // Colors fade from their current values, so an interrupted animation continues from what
        // is on screen.
        boolean isFullScreenRatio = cameraRatio.getCameraScaleType() == CameraScaleType.FULL_SCREEN;

        int strokeOriginal = strokeColor;
        int strokeTarget = isFullScreenRatio ? Color.parseColor("#4cffffff") : Color.parseColor("#4cb1b6b2");
        int fillOriginal = fillColor;
        int fillTarget = isFullScreenRatio ? Color.TRANSPARENT : Color.WHITE;

        float strokeWidthDP = currentRingWidth;

        ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        this.prepareVideoAnimator = ValueAnimator.ofFloat(1.0F, 1.2F);
        this.prepareVideoAnimator.setDuration(300L);
        this.prepareVideoAnimator.addUpdateListener(animation -> {
            // Animation
            float scale = (float) animation.getAnimatedValue();
            // Example: scale 1.1 gives (1.1-1.0)/0.2 = 0.5.
            float percent = (scale - 1.0F) / scaleDelta;
            if (percent > 1F) {
                percent = 1F;
            }

            //==================================================================
            int ringWidth = (int) (strokeWidthDP + percent * (progressStrokeWidth - strokeWidthDP));
            int progressStrokeColor = (int) argbEvaluator.evaluate(percent, strokeOriginal, strokeTarget);
            int progressFillColor = (int) argbEvaluator.evaluate(percent, fillOriginal, fillTarget);

            //==================================================================
            currentScale = scale;
            strokeColor = progressStrokeColor;
            fillColor = progressFillColor;
            currentRingWidth = ringWidth;
            invalidate();
        });

        return this.prepareVideoAnimator;
    }
    //</editor-fold>

    //<editor-fold desc="Return Status">
    public Animator getReturnStatusAnimator() {

        // Returns null when the scale is exactly 1. Otherwise it animates from the current scale
        // back to 1 over 80 ms, restoring the TOP colors and the default ring width.
        cancelAnimators(returnStatusAnimator);

        boolean isFullScreenRatio = cameraRatio.getCameraScaleType() == CameraScaleType.FULL_SCREEN;

        // Scale
        float progressScale = currentScale;
        // abs lets the same fraction work whether the scale is above or below 1.
        float scaleDistance = Math.abs(1.0F - progressScale);
        if (scaleDistance <= 0.0F) {
            return null;
        }

        int strokeOriginal = strokeColor;
        int strokeTarget = isFullScreenRatio ? Color.WHITE : defaultButtonColor;
        int fillOriginal = fillColor;
        int fillTarget = isFullScreenRatio ? translucentWhite : Color.WHITE;

        float strokeOriginalDP = currentRingWidth;

        returnStatusAnimator = ValueAnimator.ofFloat(progressScale, 1.0F);
        returnStatusAnimator.setDuration(80L);
        returnStatusAnimator.addUpdateListener(animation -> {
            // Animation
            float scale = (float) animation.getAnimatedValue();
            // Example: starting at 1.2, scale 1.15 gives 0.05/0.2 = 0.25.
            float percent = Math.abs(scale - progressScale) / scaleDistance;
            if (percent > 1F) {
                percent = 1F;
            }

            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            int ringWidth = (int) (strokeOriginalDP + percent * (defaultRingWidth - strokeOriginalDP));
            int progressStrokeColor = (int) argbEvaluator.evaluate(percent, strokeOriginal, strokeTarget);
            int progressFillColor = (int) argbEvaluator.evaluate(percent, fillOriginal, fillTarget);

            currentScale = scale;
            strokeColor = progressStrokeColor;
            fillColor = progressFillColor;
            currentRingWidth = ringWidth;

            invalidate();
        });

        return returnStatusAnimator;
    }
    //</editor-fold>

    //<editor-fold desc="Take Photo">
    public Animator getTakePhotoAnmator() {
        // Animates the view's own scaleX/scaleY, not currentScale, from 1.103896 back to 1 over 80
        // ms, so it multiplies with whatever drawing scale is current.
        cancelAnimators(takePhotoAnimator);

        takePhotoAnimator = ValueAnimator.ofFloat(1.103896F, 1F);
        takePhotoAnimator.setDuration(80L);
        takePhotoAnimator.setInterpolator(new DecelerateInterpolator(1.5F));
        takePhotoAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            setScaleX(scale);
            setScaleY(scale);
            invalidate();
        });

        return takePhotoAnimator;
    }
    //</editor-fold>

    //<editor-fold desc="Getters">
    public int getUpDownAnimDistance() {
        // Valid only after onLayout has run.
        return upDownAnimDistance;
    }

    /**
     * The margin after the half-extra adjustment made in onMeasure.
     */
    public int getUpStatusBottomMargin() {
        return bottomMargin;
    }
    //</editor-fold>

    //<editor-fold desc="Sub Classes">
    public enum Location {
        TOP, BOTTOM
    }

    /**
     * Ignored unless the button is pressed; then it also clears the arc, which disappears on the
     * next draw. Values above 1 are clamped, and values of 0 or below store but draw nothing.
     */
    public void setEncodingProgress(float progress) {
        if(!actionDown) {
            encodingProgress = -1;
        } else {
            if(progress>1) {
                progress = 1;
            }
            encodingProgress = progress;
            invalidate();
        }
    }

    /**
     * Called at the end of every onLayout, after upDownAnimDistance is updated.
     */
    public interface CameraButtonLayoutChangeListener {
        void onLayoutChanged();
    }

    public void setLayoutChangeListener(CameraButtonLayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    /**
     * Called only at BOTTOM, on an UP inside touchRect.
     */
    public interface CameraButtonClickListener {
        void onCameraButtonClick();
    }
    //</editor-fold>
}
