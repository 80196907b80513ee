/*
 * Hosts one CaptionEditText inside a FrameLayout and turns one- and two-finger gestures into
 * moving, rotating and scaling it, or into resizing its text, depending on the active
 * AbstractCaptionType. onInterceptTouchEvent records the first pointer and whether it hit the text
 * box. onTouchEvent then works from the shared down, last and start fields and, on release, either
 * syncs the caption type or reports a click. Caption types are registered with addCaptionType; the
 * first one is applied whenever layout changes, and cycleCaptionType steps through them in order.
 * Edit-mode changes, global layouts in edit mode and keyboard shows in edit mode re-place the text
 * through the ViewTransformer.
 */
package com.peldatia.nb.common.component.view.decoration.editcaption;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldatia.nb.common.camera.decoration.colorpicker.OnKeyboardShowListener;
import com.peldatia.nb.common.component.LineF;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.ViewTransformer;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 캡션 편집 시 필요한 뷰
 * 사용자가 캡션을 수정할 수 있음
 */
public class CaptionView extends FrameLayout {
    private static final String TAG = CaptionView.class.getSimpleName();
    /**
     * Pixel bounds for the pinch-to-resize text size in scaleTextSize, converted from dip once per
     * instance.
     */
    private final int minTextSize = (int)ScreenUtil.dipToPixels(17);
    private final int maxTextSize = (int)ScreenUtil.dipToPixels(98);
    /**
     * Set by setPause; while true, onTransformEnd does not hand edit focus back to the text.
     */
    private boolean paused = false;

    private OnModeChangeListener modeChangeListener;
    public CaptionView(Context context) {
        this(context, null);
    }

    public CaptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The detector is created here, but keyboardListener is registered only while the view is
        // attached to a window.
        keyboardDetector = new KeyboardDetector(this);
        // Distance in pixels the first pointer must travel from its down point, on either axis,
        // before the touch counts as a drag rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Field initializers such as transformListener and captionTypes have already run at this
        // point, so editText is created and added as this view's only child.
        initEditText();

        transformer = new ViewTransformer<CaptionEditText>();
        transformer.setOnTransformListener(transformListener);
    }

    /**
     * CaptionView의 모드(Normal/Edit)가 변할 때 호출될 Listener 설정
     */
    public void setOnModeChangeListener(OnModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    /**
     * List order is the order cycleCaptionType follows, and index 0 is the type applied by
     * onLayout.
     */
    private List<AbstractCaptionType> captionTypes = new ArrayList<AbstractCaptionType>();

    /**
     * Inverts the parent transform and maps the points in place, turning CaptionView coordinates
     * into coordinates local to the child.
     */
    private void toLocalPoints(Matrix parentMatrix, float[] points) {
        Matrix inverseMatrix = new Matrix();
        parentMatrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(points);
    }

    /**
     * New size is start size times the ratio of the current pointer distance to the distance at
     * second-finger down, then clamped. For example, a down distance of 200, a current distance of
     * 300 and a start size of 40px give 60px. Only applies while the gesture started on the
     * caption.
     */
    private void scaleTextSize(MotionEvent event) {
        if (touchingCaption) {
            final float firstX = event.getX(0),
                    firstY = event.getY(0),
                    secondX = event.getX(1),
                    secondY = event.getY(1);
            final double downDistance = distanceBetween(firstDownX, firstDownY, secondDownX, secondDownY);
            final double distance = distanceBetween(firstX, firstY, secondX, secondY);
            long textSize = Math.round(distance / downDistance * startTextSize);
            if (textSize < minTextSize) { textSize = minTextSize; }
            else if (textSize > maxTextSize) { textSize = maxTextSize; }

            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Java's % keeps the sign, so the angle stays within (-360, 360); for example 400 becomes 40
     * and -400 becomes -40.
     */
    private void rotateView(View view, float angle) {
        view.setRotation(angle % 360f);
    }

    /**
     * Becomes true once the first pointer passes touchSlop or a two-finger gesture begins on the
     * caption. ACTION_UP uses it to choose between syncing and clicking, and ACTION_UP and
     * ACTION_CANCEL reset it.
     */
    private boolean moved;
    private RectF textRect = new RectF();
    /**
     * Each axis is capped at the caption type's default scale, with no lower bound. With a default
     * of 1.0, a request of 1.3 becomes 1.0 and 0.5 is kept.
     */
    private void scaleView(View view, float scaleX, float scaleY) {
        final float maxScaleX = captionType.getDefaultScaleX();
        if (scaleX > maxScaleX) {
            scaleX = maxScaleX;
        } view.setScaleX(scaleX);
        final float maxScaleY = captionType.getDefaultScaleY();
        if (scaleY > maxScaleY) {
            scaleY = maxScaleY;
        } view.setScaleY(scaleY);
    }

    /**
     * Scratch matrix reused by the hit tests, so they must run on the UI thread one at a time.
     */
    private Matrix matrix = new Matrix();
    /**
     * Maps the point into the text's local space using its matrix plus its left/top offset, then
     * tests it against the box trimmed to the glyphs. The top moves down by ascent minus top; for
     * example top -30 and ascent -25 move it down 5. The bottom moves up by the descent below the
     * baseline. An invisible text never contains the point.
     */
    private boolean containsPoint(float x, float y) {
        if (editText.getVisibility() == View.VISIBLE) {
            float[] pointsInView = new float[] { x, y };
            matrix.set(editText.getMatrix());
            matrix.postTranslate(editText.getLeft(), editText.getTop());
            toLocalPoints(matrix, pointsInView);
            x = pointsInView[0];
            y = pointsInView[1];

            int textLeft = 0, textTop = 0;
            int textRight = textLeft + editText.getWidth(),
                    textBottom = textTop + editText.getHeight();
            Paint.FontMetricsInt metrics = editText.getPaint().getFontMetricsInt();
            textTop += metrics.ascent - metrics.top;
            textBottom -= metrics.bottom;
            textRect.set(textLeft, textTop, textRight, textBottom);
            return textRect.contains(x, y);
        } return false;
    }

    /**
     * Returns the direction in degrees of the vector from b to a, in the range (-180, 180].
     * Because screen y grows downward, a=(0,10) and b=(0,0) give 90.
     */
    private static final float angleBetween(float ax, float ay, float bx, float by) {
        return (float)Math.toDegrees(Math.atan2(ay - by, ax - bx));
    }

    /**
     * Clamps against the caption type's clip rect, where -1 leaves that side open; the left edge
     * is checked first. With left 0, right 500, width 200 and x 350, a dx of 100 targets 450;
     * since 650 exceeds 500, x becomes 300.
     */
    private void translateViewX(View view, float dx) {
        float targetX = view.getX() + dx;
        Rect clipRect = captionType.getClipRect();
        if (clipRect.left != -1 && clipRect.left > targetX) {
            view.setX(clipRect.left);
        } else if (clipRect.right != -1 && clipRect.right < targetX + view.getWidth()) {
            view.setX(clipRect.right - view.getWidth());
        } else {
            view.setX(targetX);
        }
    }

    /**
     * Down and last positions of pointer index 0. When a pointer lifts, they are rebased onto the
     * remaining finger so that MOVE deltas do not jump.
     */
    private float firstDownX, firstDownY, lastX, lastY;
    /**
     * Second pointer's down position, used for the distance ratio, and its previous position, used
     * for its per-move delta.
     */
    private float secondDownX, secondDownY, prevSecondX, prevSecondY;
    private int touchSlop;
    private CaptionEditText.OnEditModeChangeListener editModeListener;
    private KeyboardDetector keyboardDetector;
    private OnKeyboardShowListener keyboardShowListener;
    /**
     * Null until setCaptionType first runs; the touch, layout and keyboard paths dereference it,
     * so a type must have been applied first.
     */
    private AbstractCaptionType captionType;
    private boolean touchingCaption = false;

    /**
     * Snapshot taken at second-finger down. Rotation, scale and text size during the pinch are all
     * computed relative to these values.
     */
    private float startScaleX, startScaleY, startTextSize, startRotation;
    private OnItemClickListener itemClickListener;
    /**
     * Set by setBounds and read only by layoutListener to pin a tall caption's bottom edge.
     */
    private int maxHeight, bottomLimit;

    /**
     * If the first finger missed the box, the gesture still counts when the segment from pointer 0
     * to the new pointer crosses the text box. Rotation is stored as the line angle minus the
     * current rotation, so that later line angle minus startRotation equals the current rotation
     * plus the turn. For example, a 30° line with a view at 10° stores 20; turning the line to 50°
     * gives 30°. Both index cases measure the vector from index 1 to index 0, matching the formula
     * used in onTouchEvent.
     */
    private boolean beginTwoFingerGesture(MotionEvent ev) {
        if (!touchingCaption) {
            final float x = ev.getX(),
                    y = ev.getY();
            final int pid1 = ev.getActionIndex();
            touchingCaption = intersectsSegment(x, y, ev.getX(pid1), ev.getY(pid1));
        }

        if (touchingCaption) {
            moved = true;
            final int pid1 = ev.getActionIndex();
            final float secondX = ev.getX(pid1),
                    secondY = ev.getY(pid1);
            firstDownX = lastX;
            firstDownY = lastY;
            secondDownX = secondX;
            secondDownY = secondY;
            prevSecondX = secondX;
            prevSecondY = secondY;
            startScaleX = editText.getScaleX();
            startScaleY = editText.getScaleY();
            startTextSize = editText.getTextSize();
            if (pid1 == 1) {
                startRotation = angleBetween(firstDownX, firstDownY, secondDownX, secondDownY) - editText.getRotation();
            } else if (pid1 == 0) {
                startRotation = angleBetween(secondDownX, secondDownY, firstDownX, firstDownY) - editText.getRotation();
            } return true;
        } return false;
    }

    private double distanceBetween(float ax, float ay, float bx, float by) {
        final float dx = ax - bx,
                dy = ay - by;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Same clamping as translateViewX, on the top and bottom of the clip rect; the top is checked
     * first.
     */
    private void translateViewY(View view, float dy) {
        float targetY = view.getY() + dy;
        Rect clipRect = captionType.getClipRect();
        if (clipRect.top != -1 && clipRect.top > targetY) {
            view.setY(clipRect.top);
        } else if (clipRect.bottom != -1 && clipRect.bottom < targetY + view.getHeight()) {
            view.setY(clipRect.bottom - view.getHeight());
        } else {
            view.setY(targetY);
        }
    }

    private ViewTransformer transformer;
    /**
     * When a transform finishes in edit mode and the view is not paused, edit focus is requested
     * again.
     */
    private ViewTransformer.OnTransformListener transformListener = new ViewTransformer.OnTransformListener() {
        @Override
        public void onTransformStart(View view) {}

        @Override
        public void onTransformEnd(View view) {
            if (editText.isEditMode() && !paused) {
                editText.requestEditFocus();
            }
        }
    };

    /**
     * The mode listener re-places the text with the caption type's initial transform on entering
     * edit mode and with its saved transform on leaving. It then calls setCaptionType with the
     * same type, which only refreshes visibility and background, and finally notifies
     * modeChangeListener.
     */
    private void initEditText() {
        editText = new CaptionEditText(getContext());
        editText.setMinWidth(100);
        editText.setOnEditModeChangeListener(editModeListener = new CaptionEditText.OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(CaptionEditText editText, boolean editMode) {
                ViewTransformInfo info;
                if (editText.isEditMode()) {
                    info = captionType.createInitialTransform();
                } else {
                    info = captionType.getTransformInfo();
                }
                transformer.transform(CaptionView.this.editText, (int) info.getX(), (int) info.getY(), info.getScaleX(), info.getScaleY(), info.getRotation(), ViewTransformer.Align.CENTER);
                setCaptionType(captionType);
                if (modeChangeListener != null) {
                    modeChangeListener.onEditModeChanged(editMode);
                }
            }
        });
        // cursor drawable resource
        setCursorDrawable(R.drawable.cursor_drawable);
        LayoutParams editTextLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // WRAP_CONTENT with centered gravity; the transformer positions the text afterwards.
        addView(editText, editTextLayoutParams);
    }

    /**
     * On every global layout in edit mode, the text goes back to its initial transform. Once its
     * height reaches maxHeight, its center y is moved so that the bottom sits at bottomLimit. For
     * example, bottomLimit 900 with height 400 gives y 700.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (editText.isEditMode()) {
                ViewTransformInfo initialTransform = captionType.createInitialTransform();
                int y = (int) initialTransform.getY();
                if (editText.getHeight() >= maxHeight) {
                    y = bottomLimit - editText.getHeight() / 2;
                }
                transformer.transform(editText, (int) initialTransform.getX(), y, initialTransform.getScaleX(), initialTransform.getScaleY(), initialTransform.getRotation(), ViewTransformer.Align.CENTER);
            }
        }
    };

    public void setBounds(int bottomLimit, int maxHeight) {
        this.bottomLimit = bottomLimit;
        this.maxHeight = maxHeight;
    }

    /**
     * Only a different instance triggers the old type's onPrepare, setup of the new type from the
     * old type's transform (or null the first time), and onCaptionTypeChanged. Outside edit mode,
     * empty text is made INVISIBLE, so it keeps its layout size while not being drawn or
     * hit-tested.
     */
    private void setCaptionType(AbstractCaptionType captionType) {
        boolean notify = false;
        if (this.captionType != captionType) {
            if (this.captionType != null) {
                this.captionType.onPrepare();
                captionType.setupCaption(this.captionType.getTransformInfo());
            } else captionType.setupCaption(null);
            notify = true;
        }

        this.captionType = captionType;
        if (editText.isEditMode()) {
            editText.setVisibility(VISIBLE);
            captionType.applyHighlightBackground();
        } else {
            editText.setVisibility(TextUtils.isEmpty(editText.getText()) ? INVISIBLE : VISIBLE);
            captionType.restoreBackground();
        }
        if (notify && modeChangeListener != null) {
            modeChangeListener.onCaptionTypeChanged(this.captionType);
        }
    }

    private CaptionEditText editText;
    /**
     * Duplicates are not rejected, and attachCaptionView links the type back to this view.
     */
    public void addCaptionType(AbstractCaptionType captionType) {
        captionTypes.add(captionType);
        captionType.attachCaptionView(this);
    }

    public boolean isEditMode() {
        return editText.isEditMode();
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        // The child is cleared too, since its cache is separate from this view's.
        editText.destroyDrawingCache();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events with three or more pointers are dropped entirely, so the gesture code only ever
        // sees pointer indices 0 and 1. A disabled view consumes nothing.
        return ev.getPointerCount() > 2 ? false : (isEnabled() && super.dispatchTouchEvent(ev));
    }

    /**
     * Both endpoints are mapped into the text's local space with the same matrix and checked
     * against the same glyph-trimmed box as containsPoint; the answer comes from LineF.intersects.
     */
    public boolean intersectsSegment(float ax, float ay, float bx, float by) {
        if (editText.getVisibility() == View.VISIBLE) {
            float[] pointsInView = new float[]{ax, ay};
            matrix.set(editText.getMatrix());
            matrix.postTranslate(editText.getLeft(), editText.getTop());
            toLocalPoints(matrix, pointsInView);
            ax = pointsInView[0];
            ay = pointsInView[1];

            pointsInView = new float[]{bx, by};
            toLocalPoints(matrix, pointsInView);
            bx = pointsInView[0];
            by = pointsInView[1];

            int textLeft = 0, textTop = 0;
            int textRight = textLeft + editText.getWidth(),
                    textBottom = textTop + editText.getHeight();
            Paint.FontMetricsInt metrics = editText.getPaint().getFontMetricsInt();
            textTop += metrics.ascent - metrics.top;
            textBottom -= metrics.bottom;
            textLine.set(ax, ay, bx, by);
            textRect.set(textLeft, textTop, textRight, textBottom);
            return textLine.intersects(textRect);
        } return false;
    }

    private LineF textLine = new LineF();
    public AbstractCaptionType getCaptionType() {
        return captionType;
    }

    public CaptionEditText getEditText() {
        return editText;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and removal in onDetachedFromWindow are paired, so the listeners only
        // run while the view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        keyboardDetector.addListener(keyboardListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        keyboardDetector.removeListener(keyboardListener);
    }

    /**
     * getX()/getY() read pointer index 0. A second finger always intercepts. Otherwise the event
     * is taken from the child unless edit mode is on and the touch is on the caption, which lets
     * the EditText itself handle taps on its text while editing.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int ma = ev.getActionMasked();
        final float ax = ev.getX(),
                ay = ev.getY();
        switch (ma) {
            case MotionEvent.ACTION_DOWN:
                lastX = firstDownX = ax;
                lastY = firstDownY = ay;
                touchingCaption = containsPoint(ax, ay);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                beginTwoFingerGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                lastX = ax;
                lastY = ay;
                break;
        } return !editText.isEditMode() || !touchingCaption;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Any size or position change applies the first caption type again, even after
        // cycleCaptionType moved to another one.
        if (changed && this.captionTypes != null && !this.captionTypes.isEmpty()) {
            setCaptionType(this.captionTypes.get(0));
        }
    }

    /**
     * On show, the window frame bottom is stored as the keyboard top when it is new or different.
     * In edit mode the text is also re-placed and keyboardShowListener is told. Hiding notifies
     * the listener whatever the mode.
     */
    private KeyboardDetector.OnKeyboardDetectListener keyboardListener = new KeyboardDetector.OnKeyboardDetectListener() {
        @Override
        public void onKeyboardStateChanged(boolean shown, int windowFrameBottom) {
            if (shown) {
                CommonInfoSharedPref sharedPref = CommonInfoSharedPref.getPrefs();
                Integer keyboardTop = sharedPref.getKeyboardTop();
                if (keyboardTop == null || keyboardTop != windowFrameBottom) {
                    sharedPref.setKeyboardTop(windowFrameBottom);
                }
                if (editText.isEditMode()) {
                    ViewTransformInfo info = captionType.createInitialTransform();
                    transformer.transform(editText, (int)info.getX(), (int)info.getY(), info.getScaleX(), info.getScaleY(), info.getRotation(), ViewTransformer.Align.CENTER);
                    if (keyboardShowListener != null) {
                        keyboardShowListener.onKeyboardShown(windowFrameBottom);
                    }
                }
            } else {
                if (keyboardShowListener != null) {
                    keyboardShowListener.onKeyboardHidden();
                }
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by a fixed exact height, so the children measure
        // against it regardless of the space the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(10000, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int ma = ev.getActionMasked(),
                pid0 = 0,
                pid1 = 1;
        final float ax = ev.getX(), ay = ev.getY();
        switch (ma) {
            case MotionEvent.ACTION_DOWN:
                // Consuming DOWN only when it hit the caption means later events of a touch that
                // missed the caption are not delivered here.
                return touchingCaption;
            case MotionEvent.ACTION_POINTER_DOWN:
                return beginTwoFingerGesture(ev);
            // When either of the two fingers lifts, the other one becomes the new first pointer by
            // rebasing firstDown and last onto it.
            case MotionEvent.ACTION_POINTER_UP:
                if (touchingCaption) {
                    final int piv = ev.getActionIndex();
                    if (piv == 0) {
                        lastX = firstDownX = ev.getX(pid1);
                        lastY = firstDownY = ev.getY(pid1);
                        return true;
                    } else if (piv == 1) {
                        lastX = firstDownX = ev.getX(pid0);
                        lastY = firstDownY = ev.getY(pid0);
                        return true;
                    } else return true;
                } return true;
            case MotionEvent.ACTION_MOVE:
                final int pointerCount = ev.getPointerCount();
                boolean consumed = true;
                // Only pointer 0's travel from its down point counts toward the slop.
                if (Math.abs(firstDownX - ax) > touchSlop || Math.abs(firstDownY - ay) > touchSlop) {
                    moved = true;
                }
                final float dx = ax - lastX,
                        dy = ay - lastY;
                // One finger outside edit mode drags the caption: x moves when isLocked is true
                // and y when isTransformEnabled is true. In edit mode it is consumed without
                // moving anything.
                if (pointerCount == 1) {
                    if (!editText.isEditMode()) {
                        if (touchingCaption && moved) {
                            if (captionType.isLocked()) {
                                translateViewX(editText, dx);
                            }
                            if (captionType.isTransformEnabled()) {
                                translateViewY(editText, dy);
                            }
                        } else consumed = false;
                    }
                } else if (pointerCount == 2){
                    final float secondX = ev.getX(pid1),
                            secondY = ev.getY(pid1);
                    if (touchingCaption) {
                        if (!editText.isEditMode()) {
                            if (captionType.isLocked()) {
                                // The view moves by half of each pointer's delta, which follows
                                // their midpoint. If the first finger moves +20 and the second
                                // +10, the view moves 15.
                                translateViewX(editText, dx / 2);
                            }
                            if (captionType.isTransformEnabled()) {
                                translateViewY(editText, dy / 2);
                            }

                            final float sDx = (secondX - prevSecondX) / 2,
                                    sDy = (secondY - prevSecondY) / 2;

                            if (captionType.isLocked()) {
                                translateViewX(editText, sDx);
                            }
                            if (captionType.isTransformEnabled()) {
                                translateViewY(editText, sDy);
                            }

                            // Rotation is applied only when isClickThrough returns true, and
                            // scaling only when isEditableOnTouch returns true.
                            if (captionType.isClickThrough()) {
                                float secondRotate = angleBetween(ax, ay, secondX, secondY) - startRotation;
                                rotateView(editText, secondRotate);
                            }

                            if (captionType.isEditableOnTouch()) {
                                final double downDistance = distanceBetween(firstDownX, firstDownY, secondDownX, secondDownY);
                                final double distance = distanceBetween(ax, ay, secondX, secondY);
                                double scale = distance / downDistance;
                                scaleView(editText, (float) (scale * startScaleX), (float) (scale * startScaleY));
                            }

                            prevSecondX = secondX;
                            prevSecondY = secondY;
                        } else if (captionType.isTextScalable()) {
                            scaleTextSize(ev);
                        } else consumed = false;
                    } else consumed = false;
                } else consumed = false;

                lastX = ax;
                lastY = ay;
                return consumed;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps any movement by syncing it to the caption type, then
                // always leaves edit mode; it falls through to return false.
                if (moved) {
                    captionType.syncWithEditText();
                }
                setEditMode(false);
                touchingCaption = false; moved = false;
                break;
            case MotionEvent.ACTION_UP:
                // A drag that started on the caption is synced to the caption type. A tap on the
                // caption goes to itemClickListener, or to clickListener when none is set. A tap
                // elsewhere goes to clickListener.
                boolean handled = true;
                if (moved) {
                    if (touchingCaption) {
                        captionType.syncWithEditText();
                    } else handled = false;
                } else if (touchingCaption && itemClickListener != null) {
                    itemClickListener.onItemClick(this, editText);
                } else if (clickListener != null) {
                    clickListener.onClick(this);
                } else handled = false;

                touchingCaption = false; moved = false;
                return handled;
        } return false;
    }

    /**
     * Writes TextView's private cursor resource field through reflection; any exception is
     * ignored, leaving the default cursor.
     */
    private void setCursorDrawable(int resId) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, resId);
        } catch (Exception ignore) { }
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(editText.getText());
    }

    /**
     * 설정된 Caption Type을 순환한다.
     * CaptionView Layout -- captionTypes 변수에 설정된 Caption Type 순으로 전환 됨.
     * 변수는 {@link #addCaptionType(com.peldatia.nb.common.component.view.decoration.editcaption.AbstractCaptionType)}을 통해 설정; {@link #onLayout(boolean, int, int, int, int)}때 첫번째 원소로 설정됨.
     */
    public void cycleCaptionType() {
        // Moves to the entry after the current one. Reaching the last index without a match wraps
        // to index 0, which covers a current type that is last, missing or null. With three types
        // and the current one at index 1, index 2 is chosen; at index 2, index 0 is chosen. An
        // empty list does nothing.
        final int numberOfCaptionTypes = captionTypes.size();
        for (int i = 0; i < numberOfCaptionTypes; i++) {
            AbstractCaptionType captionType = captionTypes.get(i);
            if ((i + 1) == numberOfCaptionTypes) {
                setCaptionType(captionTypes.get(0)); // restart from first caption type.
                break;
            } else if (captionType == this.captionType) {
                setCaptionType(captionTypes.get(i + 1));
                break;
            }
        }
    }

    /**
     * Kept here instead of being passed to View, so clicks are delivered only from ACTION_UP in
     * onTouchEvent.
     */
    private View.OnClickListener clickListener;

    public void clearKeyboardShowListener() {
        this.keyboardShowListener = null;
    }

    /**
     * Called on a tap without movement that started on the caption text.
     */
    public interface OnItemClickListener {
        void onItemClick(CaptionView view, CaptionEditText textView);
    }

    /**
     * onEditModeChanged fires after the text has been re-placed; onCaptionTypeChanged fires only
     * when a different instance becomes active.
     */
    public interface OnModeChangeListener {
        void onEditModeChanged(boolean editing);
        void onCaptionTypeChanged(AbstractCaptionType captionType);
    }

    public void setCaptionText(String text) {
        // The text is set first, then edit mode is left.
        editText.setText(text);
        setEditMode(false);
    }

    public void setCaptionTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setEditMode(boolean editMode) {
        editText.setEditMode(editMode);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnKeyboardShowListener(OnKeyboardShowListener keyboardShowListener) {
        this.keyboardShowListener = keyboardShowListener;
    }

    /**
     * Caption을 수정할 수 없게 만든다.
     */
    public void setPause(boolean paused) {
        // Resuming while still in edit mode requests focus right away, since a transform end that
        // happened during the pause did not.
        this.paused = paused;
        if (!paused && editText != null && editText.isEditMode()) {
            editText.requestEditFocus();
        }
    }
}
