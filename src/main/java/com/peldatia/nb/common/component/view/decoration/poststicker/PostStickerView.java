/*
 * Hosts sticker and text items as DecorationEditText children above a full-size overlay, and lets
 * the user drag, pinch to rotate and scale, tap and edit them. Items arrive through
 * loadAndAddPostSticker, which loads an image and then sizes and places it in addDecorationView,
 * or through addPostLocationText. onInterceptTouchEvent records the down point and picks the
 * topmost item with findItemAt. onTouchEvent then moves or transforms that item and notifies the
 * move and click listeners, with handlePointerDown setting the two-finger baseline. The gesture
 * fields (start, last, second and anchor points, selectedText, isItemTouched, isMoved,
 * isBroughtToFront) carry state between events and are reset on ACTION_UP and ACTION_CANCEL.
 */
package com.peldatia.nb.common.component.view.decoration.poststicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peldatia.nb.common.camera.decoration.colorpicker.OnKeyboardShowListener;
import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;
import com.peldatia.nb.common.component.LineF;
import com.peldatia.nb.common.component.view.decoration.DecorationEditText;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.DrawableUtils;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.ViewTransformer;
import com.peldatia.snow.R;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import java.util.ArrayList;
import java.util.List;

public class PostStickerView extends FrameLayout implements KeyboardDetector.OnKeyboardDetectListener {

    private static final String TAG = PostStickerView.class.getSimpleName();

    /**
     * Distance in pixels the primary finger must travel from startX/startY before a gesture counts
     * as a move rather than a tap.
     */
    private int touchSlop;
    /**
     * Child 0, sized to match the parent; it is shown behind the item being edited and hidden
     * otherwise.
     */
    private View overlayView;
    private OnEditModeChangeListener editModeChangeListener;
    /**
     * True from a down or pointer-down that hit an item until ACTION_UP or ACTION_CANCEL; the
     * touch code reads selectedText only while this is set.
     */
    private boolean isItemTouched = false;
    private DecorationEditText selectedText = null;
    /**
     * Down point of the primary finger; during a pinch, the primary position when the second
     * finger landed; after a pointer-up, the remaining finger's position.
     */
    private float startX;
    private float startY;
    /**
     * Previous position of the primary finger, so each move event applies only the delta since the
     * last one.
     */
    private float lastX;
    private float lastY;
    /**
     * Previous position of the second pointer (index 1) during a pinch, used for its per-event
     * delta.
     */
    private float second_x;
    private float second_y;
    /**
     * Where the second finger came down; together with startX/startY it gives the baseline
     * distance for scaling.
     */
    private float anchor_x;
    private float anchor_y;
    /**
     * Scale when the pinch began; each pinch step multiplies these by the current distance ratio
     * instead of compounding.
     */
    private float startScaleX;
    private float startScaleY;
    /**
     * Finger angle minus item rotation at pinch start, so the item keeps its rotation instead of
     * snapping to the finger angle.
     */
    private float rotationOffset;
    /**
     * Set once the finger passes touchSlop, or as soon as a second finger selects an item; decides
     * between move-end and click on ACTION_UP.
     */
    private boolean isMoved = false;
    /**
     * Makes sure bringToFront and requestLayout run at most once per gesture.
     */
    private boolean isBroughtToFront = false;
    private OnKeyboardShowListener keyboardShowListener;
    private KeyboardDetector keyboardDetector;
    private View.OnClickListener clickListener;
    /**
     * Scratch objects reused by the hit tests to avoid allocating on every touch.
     */
    private RectF hitRect = new RectF();
    private LineF tempLine = new LineF();
    private Matrix tempMatrix = new Matrix();
    private OnItemClickListener itemClickListener;

    private OnMoveListener moveListener;

    /**
     * Once an animated transform ends, an item that is still in edit mode gets focus and the
     * keyboard, so the keyboard opens after the item reaches its place.
     */
    private static class TransformListener implements ViewTransformer.OnTransformListener<DecorationEditText> {

        @Override
        public void onTransformStart(DecorationEditText view) {
        }

        @Override
        public void onTransformEnd(DecorationEditText view) {
            if (view.isEditMode()) {
                view.focusAndShowKeyboard();
            }
        }
    }

    /**
     * Maps points from parent coordinates into an item's local coordinates in place; if the matrix
     * cannot be inverted, the inverse stays identity and the points are unchanged.
     */
    private void mapPointsInverse(Matrix matrix, float point[]) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(point);
    }

    /**
     * Editable items get their minimum size, padding, text style and gravity from the model in dp
     * and are centered horizontally at a height tied to the keyboard top. Other stickers are a
     * square a quarter of this view's width, scaled to the width of position and centered on it.
     * The listener is then called synchronously with the added view.
     */
    private void addDecorationView(Drawable drawable, PostStickerItemModel model, Rect position, SimpleListener<DecorationEditText> listener) {
        DecorationEditText textView = new DecorationEditText(getContext());
        textView.setOnEditModeChangeListener(internalEditModeListener);
        textView.setBackground(drawable);
        textView.setEditable(model.isEditable());

        int y;
        int x;
        int width;
        int height;
        float scale;

        if (model.isEditable()) {
            width = (int) ScreenUtil.dipToPixels(model.getMinWidth());
            height = (int) ScreenUtil.dipToPixels(model.getMinHeight());
            x = getWidth() / 2;
            // The stored keyboard top can be null before one has been measured; half the view
            // height is used instead.
            Integer kt = CommonInfoSharedPref.getPrefs().getKeyboardTop();
            if (kt == null) {
                kt = getHeight() / 2;
            }
            // Wide templates (min width over 300 dp) sit 73 dp above the keyboard top; others sit
            // midway, e.g. top 1200 px at density 3 gives (1200 + 135) / 2 = 667.
            if (model.getMinWidth() > 300) {
                y = (int) (kt - ScreenUtil.dipToPixels(73));
            } else {
                y = (int) ((kt + ScreenUtil.dipToPixels(45)) / 2.0f);
            }
            scale = 1.0f;
            // Padding is applied only when the left padding is non-zero; with left padding 0, the
            // other three sides are ignored.
            if (model.getPaddingLeft() != 0) {
                int paddingLeft = (int) ScreenUtil.dipToPixels(model.getPaddingLeft());
                int paddingRight = (int) ScreenUtil.dipToPixels(model.getPaddingRight());
                int paddingTop = (int) ScreenUtil.dipToPixels(model.getPaddingTop());
                int paddingBottom = (int) ScreenUtil.dipToPixels(model.getPaddingBottom());
                textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            textView.setMaxLines(model.getMaxLines());
            // Color.parseColor throws IllegalArgumentException for a malformed color string.
            int textColor = Color.parseColor(model.getTextColor());
            textView.setTextColor(textColor);
            float textSize = ScreenUtil.dipToPixels(model.getTextSize());
            float minTextSize = ScreenUtil.dipToPixels(model.getMinTextSize());
            float maxTextSize = ScreenUtil.dipToPixels(model.getMaxTextSize());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setMinTextSize(minTextSize);
            textView.setMaxTextSize(maxTextSize);
            textView.setAutoResizeText(model.isAutoResizeText());
            int gravitiy = Gravity.CENTER;
            switch (model.getTextGravity()) {
                case LEFT:
                    gravitiy = Gravity.START | Gravity.CENTER_VERTICAL;
                    break;
                case CENTER:
                    gravitiy = Gravity.CENTER;
                    break;
                case RIGHT:
                    gravitiy = Gravity.END | Gravity.CENTER_VERTICAL;
                    break;
                default:
                    gravitiy = Gravity.CENTER;
            }
            textView.setGravity(gravitiy);

            FrameLayout.LayoutParams params;
            // Variable-width items wrap their content with 15 dp side margins and keep a fixed
            // height; the minimum width set below still holds.
            if (model.isVariableWidth()) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.CENTER);
                int margin = (int) ScreenUtil.dipToPixels(15);
                params.setMargins(margin, 0, margin, 0);
            } else {
                params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
            }
            textView.setLayoutParams(params);
        } else {
            // E.g. a 1080 px wide view gives a 270 px square; a 540 px wide position then yields
            // scale 540 / 270 = 2.0.
            height = width = getWidth() / 4;
            x = position.centerX();
            y = position.centerY();
            scale = position.width() / (float) width;
            textView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        }
        // Keeps the item at least the model size even when its width wraps content.
        textView.setMinWidth(width);
        textView.setMinHeight(height);
        // Layout gravity CENTER puts the child's center at this view's center, so translation is
        // the target center minus the view center; x = 540 in a 1080 px view gives 0.
        textView.setTranslationX(x - getWidth() / 2);
        textView.setTranslationY(y - getHeight() / 2);
        // The model is kept in the tag; the edit-mode listener and getAddedPostSticker cast it
        // back to PostStickerItemModel.
        textView.setTag(model);
        textView.setScaleX(scale);
        textView.setScaleY(scale);
        addView(textView);
        listener.onSuccess(textView);
    }

    /**
     * Turning edit mode on raises the overlay and the item, then animates the item to the
     * horizontal center above the keyboard with scale 1 and rotation 0. Turning it off animates
     * the item back to its saved non-edit center, scale and rotation, then hides the overlay.
     */
    private DecorationEditText.OnEditModeChangeListener internalEditModeListener
            = new DecorationEditText.OnEditModeChangeListener() {
        @Override
        public void onEditModeChanged(final DecorationEditText view, boolean isChecked) {
            if (isChecked) {
                overlayView.setVisibility(View.VISIBLE);
                // The overlay is raised first and the item after it, so the item ends up above the
                // overlay and the other items stay below.
                overlayView.bringToFront();
                view.bringToFront();

                requestLayout();

                int x = getWidth() / 2;
                Integer keyboardTop = CommonInfoSharedPref.getPrefs().getKeyboardTop();
                if (keyboardTop == null) {
                    keyboardTop = getHeight() / 2;
                }
                int y;
                if (((PostStickerItemModel) view.getTag()).getMinWidth() > 300) {
                    y = (int) (keyboardTop - ScreenUtil.dipToPixels(73));
                } else {
                    // This narrow-template height differs from the one in addDecorationView: a top
                    // of 1200 px with 40 dp = 120 px gives (1200 - 120) / 2 = 540.
                    y = (keyboardTop - (int) ScreenUtil.dipToPixels(40)) / 2;
                }
                new ViewTransformer<>(new TransformListener())
                        .transform(view, x, y, 1, 1, 0, ViewTransformer.Align.CENTER);
            } else {
                int x = (int) view.getNonEditModeCenterX();
                int y = (int) view.getNonEditModeCenterY();
                float rotation = view.getNonEditModeRotation();
                float scaleX = view.getNonEditModeScaleX();
                float scaleY = view.getNonEditModeScaleY();
                new ViewTransformer<>(new TransformListener())
                        .transform(view, x, y, scaleX, scaleY, rotation, ViewTransformer.Align.CENTER);
                overlayView.setVisibility(View.INVISIBLE);
            }
            // The outer listener also gets the item's current text color.
            if (editModeChangeListener != null) {
                editModeChangeListener.onEditModeChanged(view, isChecked, view.getCurrentTextColor());
            }
        }
    };

    public PostStickerView(Context context) {
        this(context, null);
    }

    public PostStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The overlay is added before any item, so it starts as the bottom child. The keyboard
     * detector is registered only while the view is attached.
     */
    public PostStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        overlayView = new View(getContext());
        overlayView.setBackgroundColor(getResources().getColor(R.color.photo_decoration_area_background_color));
        overlayView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(overlayView, params);
        keyboardDetector = new KeyboardDetector(this);
    }

    /**
     * Java's remainder keeps the sign, so rotation stays within (-360, 360); -450 becomes -90.
     */
    private void rotateView(View view, float rotation) {
        view.setRotation(rotation % 360.0f);
    }

    /**
     * Caps each axis at 5x; there is no lower limit.
     */
    private void scaleView(View view, float posX, float posY) {
        if (posX > 5.0f) {
            posX = 5.0f;
        }
        view.setScaleX(posX);
        if (posY > 5.0f) {
            posY = 5.0f;

        }
        view.setScaleY(posY);
    }

    /**
     * If the first finger hit nothing, this tests the segment between both fingers against each
     * item, so a pinch that straddles a small item still grabs it. Once an item is selected, it
     * records the pinch baseline and returns true.
     */
    private boolean handlePointerDown(MotionEvent event) {
        boolean intercept = false;
        if (!isItemTouched) {
            float x0 = event.getX();
            float y0 = event.getY();
            // event.getX() reads pointer 0, while idx is the pointer that just went down.
            int idx = event.getActionIndex();
            float x1 = event.getX(idx);
            float y1 = event.getY(idx);
            DecorationEditText text = findItemIntersecting(x0, y0, x1, y1);
            if (text != null) {
                isItemTouched = true;
                selectedText = text;
            }
        }

        if (isItemTouched) {
            intercept = true;
            isMoved = true;

            int idx = event.getActionIndex();
            // The primary finger's last known position becomes the pinch start, so the baseline
            // distance is measured between the two current fingers.
            startX = lastX;
            startY = lastY;
            anchor_x = second_x = event.getX(idx);
            anchor_y = second_y = event.getY(idx);
            startScaleX = selectedText.getScaleX();
            startScaleY = selectedText.getScaleY();

            // Pointer 0 is always passed first, matching the angle measured in onTouchEvent. When
            // the new finger is index 0 it is the anchor, so the arguments are swapped. Any other
            // index leaves the offset as it was.
            if (idx == 1) {
                rotationOffset = angleBetween(startX, startY, anchor_x, anchor_y) - selectedText.getRotation();
            } else if (idx == 0) {
                rotationOffset = angleBetween(anchor_x, anchor_y, startX, startY) - selectedText.getRotation();
            }
        }
        return intercept;
    }

    /**
     * Angle in degrees of the vector from the second point to the first, in (-180, 180]; (0,10)
     * against (0,0) gives 90, since screen y grows downward.
     */
    private static float angleBetween(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y0 - y1, x0 - x1));
    }

    /**
     * setX changes the translation, so this shifts the item by moveX without changing its layout.
     */
    private void translateViewX(View view, float moveX) {
        view.setX(moveX + view.getX());
    }

    private double distanceBetween(float x0, float y0, float x1, float y1) {
        float dx = x0 - x1;
        float dy = y0 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private void translateViewY(View view, float moveY) {
        view.setY(moveY + view.getY());
    }

    /**
     * Returns the lowest child in z-order that is in edit mode, or null.
     */
    private DecorationEditText getEditingText() {
        View child;
        for (int i = 0; i < getChildCount(); ++i) {
            child = getChildAt(i);
            if (child instanceof DecorationEditText) {
                DecorationEditText decorationEditView = (DecorationEditText) child;
                if (decorationEditView.isEditMode()) {
                    return decorationEditView;
                }
            }
        }
        return null;
    }

    /**
     * Checks from the top child down, because later children draw over earlier ones. The first
     * pass maps the point into each visible item's local bounds. Items without a bitmap background
     * match on bounds alone; bitmap items match only where the pixel has non-zero alpha, so
     * transparent corners let the touch reach items below. The second pass drops the alpha test.
     */
    public DecorationEditText findItemAt(float x, float y) {
        int count = getChildCount();
        for (int i = count - 1; i >= 0; --i) {
            View child = getChildAt(i);
            if (child instanceof DecorationEditText) {
                DecorationEditText text = (DecorationEditText) child;
                if (text.getVisibility() != View.VISIBLE) {
                    continue;
                }
                float point[] = new float[]{x, y};
                // The view matrix holds translation, rotation and scale relative to the layout
                // position; adding left and top turns it into a map from local to parent
                // coordinates.
                tempMatrix.set(text.getMatrix());
                tempMatrix.postTranslate(text.getLeft(), text.getTop());
                mapPointsInverse(tempMatrix, point);

                // Both offsets are zero, so the hit area is exactly the item's unscaled bounds.
                int tx = 0;
                int ty = 0;

                float x0 = point[0], y0 = point[1];

                int width = text.getWidth() + tx;
                int height = text.getHeight() + ty;

                hitRect.set(0, 0, width, height);
                if (hitRect.contains(x0, y0)) {
                    Drawable drawable = child.getBackground();
                    if (!(drawable instanceof BitmapDrawable)) {
                        return text;
                    }
                    Bitmap bitmap = ((BitmapDrawable) child.getBackground()).getBitmap();
                    // E.g. a 540 px bitmap on a 270 px view gives ratio 2, so local x 100 samples
                    // pixel 200. Because contains excludes the right and bottom edges, the sampled
                    // pixel stays inside the bitmap.
                    float widthRatio = bitmap.getWidth() / (float) text.getWidth();
                    float heightRadio = bitmap.getHeight() / (float) text.getHeight();
                    int color = bitmap.getPixel((int) (x0 * (widthRatio)), (int) (y0 * heightRadio));
                    if (Color.alpha(color) > 0) {
                        return text;
                    }
                }
            }
        }

        // No opaque pixel was hit, so fall back to the plain bounds of the items
        for (int i = count - 1; i >= 0; --i) {
            View child = getChildAt(i);
            if (child instanceof DecorationEditText) {
                DecorationEditText text = (DecorationEditText) child;
                if (text.getVisibility() != View.VISIBLE) {
                    continue;
                }
                float point[] = new float[]{x, y};
                tempMatrix.set(text.getMatrix());
                tempMatrix.postTranslate(text.getLeft(), text.getTop());
                mapPointsInverse(tempMatrix, point);

                int tx = 0;
                int ty = 0;

                float x0 = point[0], y0 = point[1];

                int width = text.getWidth() + tx;
                int height = text.getHeight() + ty;

                hitRect.set(0, 0, width, height);
                if (hitRect.contains(x0, y0)) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Maps both segment endpoints into each visible item's local space and returns the topmost
     * item whose bounds the segment crosses, by tempLine's intersects test.
     */
    public DecorationEditText findItemIntersecting(float x0, float y0, float x1, float y1) {
        int count = getChildCount();
        for (int i = count - 1; i >= 0; --i) {
            View child = getChildAt(i);
            if (child instanceof DecorationEditText) {
                DecorationEditText text = (DecorationEditText) child;
                if (text.getVisibility() != View.VISIBLE) {
                    continue;
                }

                float point0[] = new float[]{x0, y0};
                tempMatrix.set(text.getMatrix());
                tempMatrix.postTranslate(text.getLeft(), text.getTop());
                mapPointsInverse(tempMatrix, point0);

                int tx = 0;
                int ty = 0;

                float mappedX0 = point0[0];
                float mappedY0 = point0[1];

                float point1[] = new float[]{x1, y1};
                mapPointsInverse(tempMatrix, point1);
                float mappedX1 = point1[0];
                float mappedY1 = point1[1];
                tempLine.set(mappedX0, mappedY0, mappedX1, mappedY1);

                int width = text.getWidth() + tx;
                int height = text.getHeight() + ty;

                hitRect.set(0, 0, width, height);
                if (tempLine.intersects(hitRect)) {
                    return text;
                }
            }
        }

        return null;
    }

    /**
     * Adds a themed, single-line, end-ellipsized text centered with wrap-content size. A null key
     * listener blocks typing. This path does not attach internalEditModeListener, so edit-mode
     * changes of this item reach neither the overlay nor editModeChangeListener.
     */
    public DecorationEditText addPostLocationText(PostStickerItemModel textModel, String text) {
        textModel.resetThemeIndex();
        DataModelConstants.PostLocationEmojiTheme theme = textModel.nextLocationTheme();
        DecorationEditText textView = new DecorationEditText(getContext());
        textView.applyTheme(theme);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView.setGeoLocation(true);
        textView.setKeyListener(null);
        textView.setTag(textModel);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);

        textView.setText(text);
        return textView;
    }

    /**
     * Told once a sticker given to addSticker has been loaded and added.
     */
    public interface OnStickerAddedListener {
        void onStickerAdded();
    }

    /**
     * Loads and adds the sticker at the position; the listener hears only of success, a failed
     * load adds nothing.
     */
    public void addSticker(PostStickerItemModel model, Rect position, final OnStickerAddedListener listener) {
        loadAndAddPostSticker(model, position, new SimpleListener<DecorationEditText>() {
            @Override
            public void onSuccess(DecorationEditText result) {
                if (listener != null) {
                    listener.onStickerAdded();
                }
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Reports through the listener: a null drawable or a load failure gives onError; otherwise
     * addDecorationView adds the item and calls onSuccess. An exception thrown by loadImage itself
     * is caught and also goes to onError. The listener is used without a null check.
     */
    public void loadAndAddPostSticker(final PostStickerItemModel textModel, final Rect position, final SimpleListener<DecorationEditText> listener) {
        try {
            DrawableUtils.loadImage(getContext(), textModel.getPath(), new DrawableUtils.LoadingImageListener() {
                @Override
                public void onImageLoaded(Drawable drawable) {
                    if (drawable == null) {
                        listener.onError(new Throwable("drawable is null"));
                        return;
                    }
                    addDecorationView(drawable, textModel, position, listener);
                }

                @Override
                public void onLoadFailed() {
                    listener.onError(new Throwable("onLoadFailed"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e);
        }
    }

    @Override
    public void onKeyboardStateChanged(boolean visibility, int keyboardTop) {
        if (visibility) {
            // onKeyboardShown
            if (keyboardShowListener != null) {
                keyboardShowListener.onKeyboardShown(keyboardTop);
            }
        } else {
            // onKeyboardHidden
            if (keyboardShowListener != null) {
                keyboardShowListener.onKeyboardHidden();
            }
        }
    }

    public boolean hasEditingText() {
        return getEditingText() != null;
    }

    /**
     * Sets edit mode off on every item, using the child count read before the loop.
     */
    public void clearEditModes() {
        int childCount = getChildCount();
        for (int idx = 0; idx < childCount; ++idx) {
            View child = getChildAt(idx);
            if (child instanceof DecorationEditText) {
                ((DecorationEditText) child).setEditMode(false);
            }
        }
    }

    /**
     * Every item is a DecorationEditText, so stickers count as well as texts.
     */
    public boolean hasTextItem() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            if (getChildAt(i) instanceof DecorationEditText) {
                return true;
            }
        }
        return false;
    }


    public void clearKeyboardListener() {
        keyboardShowListener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Gestures with more than two pointers are dropped, as is everything while disabled, so
        // the pinch code only ever sees pointer indices 0 and 1.
        return event.getPointerCount() > 2 ? false : (isEnabled() ? super.dispatchTouchEvent(event) : false);
    }

    /**
     * Returns models in child order, back to front, including location texts, since they carry a
     * model tag too.
     */
    public List<PostStickerItemModel> getAddedPostSticker() {
        List<PostStickerItemModel> models = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DecorationEditText) {
                DecorationEditText text = (DecorationEditText) child;
                models.add((PostStickerItemModel) text.getTag());
            }
        }
        return models;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so keyboard callbacks arrive only while
        // attached.
        keyboardDetector.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keyboardDetector.removeListener(this);
    }

    /**
     * DOWN resets the start and last points and selects the topmost item. MOVE tracks the primary
     * finger. POINTER_DOWN always intercepts. Otherwise this view takes the gesture unless the
     * touched item is in edit mode, so an editing item receives its own touches and typing works.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        DecorationEditText text;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                text = findItemAt(x, y);
                startX = x;
                startY = y;
                lastX = x;
                lastY = y;
                if (text != null) {
                    isItemTouched = true;
                    selectedText = text;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                handlePointerDown(event);
                return true;
        }
        intercept = isItemTouched && selectedText.isEditMode() ? false : true;
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gesture state comes from onInterceptTouchEvent, which sees each event before this
        // method.
        boolean handled = false;
        int action = event.getActionMasked();
        float x0 = event.getX();
        float y0 = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                handled = isItemTouched ? true : false;
                // Also fires for a down on empty space, with selectedText null; it is skipped only
                // for an item in tracking mode.
                if (itemClickListener != null && !(selectedText != null && selectedText.isTrackingMode())) {
                    itemClickListener.onItemTouchDown(this, selectedText);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A moved gesture on an item ends the move; a still tap on an item is an item
                // click; a still tap elsewhere goes to the click listener. All gesture state is
                // then reset.
                if (isMoved) {
                    if (isItemTouched) {
                        if (moveListener != null) {
                            if (!(selectedText != null && selectedText.isTrackingMode())) {
                                moveListener.onMoveEnd(selectedText, x0, y0);
                            }
                        }
                        handled = true;
                    } else {
                        handled = false;
                    }
                } else if (isItemTouched && itemClickListener != null) {
                    itemClickListener.onItemClick(this, selectedText);
                    handled = true;
                } else {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                        handled = true;
                    }
                }
                isItemTouched = false;
                selectedText = null;
                isMoved = false;
                isBroughtToFront = false;
                break;
            }
            // The remaining finger becomes the new primary baseline, so a one-finger drag
            // continues without a jump.
            case MotionEvent.ACTION_POINTER_UP: {
                if (isItemTouched) {
                    int idx = event.getActionIndex();
                    if (idx == 0) {
                        startX = lastX = event.getX(1);
                        startY = lastY = event.getY(1);
                    } else if (idx == 1) {
                        startX = lastX = event.getX(0);
                        startY = lastY = event.getY(0);
                    }
                    handled = true;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                handled = handlePointerDown(event);
                break;
            // A cancelled gesture takes every item out of edit mode as well as clearing the
            // selection.
            case MotionEvent.ACTION_CANCEL: {
                clearEditModes();
                isItemTouched = false;
                selectedText = null;
                isMoved = false;
                isBroughtToFront = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerCount = event.getPointerCount();
                // Offset from the gesture start decides whether it is a move; moveX/moveY below
                // are the deltas since the previous event.
                float x = x0 - startX;
                float y = y0 - startY;
                if (Math.abs(x) > touchSlop || Math.abs(y) > touchSlop) {
                    isMoved = true;
                }
                float moveX = x0 - lastX;
                float moveY = y0 - lastY;
                if (pointerCount == 1) {
                    // While a text is being edited the gesture is consumed without moving anything
                    if (hasEditingText()) {
                        handled = true;
                        break;
                    }
                    // Dragging starts only after an item was hit and the finger passed the touch
                    // slop.
                    handled = (isItemTouched && isMoved) ? true : false;
                    if (!handled) {
                        break;
                    }
                    if (!isBroughtToFront) {
                        selectedText.bringToFront();
                        requestLayout();
                        isBroughtToFront = true;
                    }
                    translateViewX(selectedText, moveX);
                    translateViewY(selectedText, moveY);
                    if (moveListener != null) {
                        if (!(selectedText != null && selectedText.isTrackingMode())) {
                            // The move is reported unless the item is in tracking mode.
                            moveListener.onMove(selectedText, x0, y0);
                            break;
                        }
                        break;
                    }
                    break;
                } else if (pointerCount == 2) {
                    handled = isItemTouched && !hasEditingText() ? true : false;
                    if (!handled) {
                        break;
                    }
                    if (!isBroughtToFront) {
                        selectedText.bringToFront();
                        requestLayout();
                        isBroughtToFront = true;
                    }
                    float new_x = event.getX(1);
                    float new_y = event.getY(1);
                    translateViewX(selectedText, moveX / 2);
                    translateViewY(selectedText, moveY / 2);
                    moveX = new_x - second_x;
                    moveY = new_y - second_y;
                    translateViewX(selectedText, moveX / 2);
                    translateViewY(selectedText, moveY / 2);
                    float angle = angleBetween(x0, y0, new_x, new_y);
                    rotateView(selectedText, angle - rotationOffset);
                    double d0 = distanceBetween(startX, startY, anchor_x, anchor_y);
                    double d1 = distanceBetween(x0, y0, new_x, new_y);
                    double factor = d1 / d0;
                    scaleView(selectedText, (float) (factor * startScaleX), (float) (factor * startScaleY));
                    second_x = new_x;
                    second_y = new_y;
                    if (moveListener != null) {
                        if (!(selectedText != null && selectedText.isTrackingMode())) {
                            moveListener.onMoveAndScale(selectedText, x0, y0, new_x, new_y);
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
        }

        // lastX/lastY are updated only after the switch, so the MOVE branch above reads the
        // previous position.
        if (action == MotionEvent.ACTION_MOVE) {
            lastX = x0;
            lastY = y0;
        }
        return handled ? true : false;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Receives edit-mode changes of items added through addDecorationView.
     */
    public void setOnEditModeChnageListener(OnEditModeChangeListener listener) {
        this.editModeChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnKeyboardShowListener(OnKeyboardShowListener listener) {
        keyboardShowListener = listener;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * Changes only the lowest item in edit mode; does nothing when no item is being edited.
     */
    public void setTextColor(int color) {
        DecorationEditText text = getEditingText();
        if (text != null) {
            text.setTextColor(color);
        }
    }

    /**
     * Coordinates are in this view's space; onMoveAndScale gets pointer 0 followed by pointer 1.
     */
    public interface OnMoveListener {
        void onMove(View view, float x0, float y0);

        void onMoveAndScale(View view, float x0, float y0, float x1, float y1);

        void onMoveEnd(View view, float x0, float y0);
    }

    public interface OnEditModeChangeListener {
        void onEditModeChanged(DecorationEditText view, boolean isChecked, int textColor);
    }

    /**
     * selected is null in onItemTouchDown when the down hit no item.
     */
    public static interface OnItemClickListener {
        void onItemClick(PostStickerView source, DecorationEditText selected);

        void onItemTouchDown(PostStickerView source, DecorationEditText selected);
    }
}
