package com.peldatia.nb.common.component.view.decoration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.GestureDetectorCompat;
import android.text.DynamicLayout;
import android.text.InputType;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.constants.DataModelConstants;

import java.lang.reflect.Field;

/**
 * 데코레이션 편집에 사용하는 EditText 뷰입니다.
 */
public class DecorationEditText extends EditText {

    // 더블 탭 이벤트를 소비하는 제스처 디텍터입니다.
    private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes onTouchEvent return before super.onTouchEvent, so the
                // EditText's own double-tap handling never sees that event.
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return true;
                }
            });

    private boolean editable = true; // editable 상태가 아닐 경우엔 편집모드로 진입할 수 없습니다.
    private boolean geoLocation; // geoLocation 텍스트일 경우 텍스트를 자르지 않습니다.
    private float maxTextSize = -1; // onTextChanged 에서 auto-size 할 경우에 사용하는 최대 텍스트 사이즈 입니다.
    private float minTextSize = -1; // onTextChanged 에서 auto-size 할 경우에 사용하는 최소 텍스트 사이즈 입니다.

    private float nonEditModeRotation;
    private float nonEditModeScaleY;
    private float nonEditModeScaleX;
    private float nonEditModeCenterY;
    private float nonEditModeCenterX;

    private int viewWidth; // 현재 view 의 width 를 onMeasure() 에서 측정합니다.
    private boolean trackingMode = false;
    private boolean autoResizeText = false;
    private boolean autoResizeSuspended = false;

    private OnEditModeChangeListener editModeChangeListener;

    /**
     * DecorationEditText 에 EditText 기본 컨텍스트 메뉴를 삭제하고 복사(Copy), 잘라내기(Cut), 붙여놓기(Paste) 기능을 disable 하는 ActionModeCallback 입니다.
     */
    private ActionMode.Callback selectionActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Clicks are reported as handled, and since the menu is always cleared there are no
            // items to click.
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The menu is emptied on creation and again on every prepare, so Copy, Cut and Paste
            // never appear.
            menu.clear();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            menu.clear();
            return true;
        }
    };

    /**
     * 지정된 컨텍스트에 대해 새로운 DecorationEditText 인스턴스를 생성한다.
     *
     * @param context 사용중인 컨텍스트입니다.
     */
    public DecorationEditText(Context context) {
        // AppUtils.isAtLeastApi23() 가 false 이면 테마가 적용된 컨텍스트로 감쌉니다.
        super(AppUtils.isAtLeastApi23() ? context : new ContextThemeWrapper(context, R.style.context_theme_wrapper),
                null, android.R.attr.editTextStyle);
        // Must run last in the constructor. The field initialisers above, including the gesture
        // detector and the action mode callback, are set by then.
        setupDefaults();
    }

    /**
     * 해당 position 에 해당하는 글자를 삭제하여 text 를 자릅니다.
     *
     * @param position 자르기를 수행할 위치입니다.
     */
    private void trimTextAt(int position) {
        // setText re-enters onTextChanged, which calls this method again. The equality check stops
        // that second pass because already fitting text comes back unchanged.
        String trimmed = trimToFit(position);
        if (!TextUtils.equals(trimmed, getText().toString())) {
            setText(trimmed);
            moveCursorToEnd();
        }
    }

    /**
     * 최대 라인을 초과하거나 높이를 초과하는지 판단합니다.
     *
     * @param text          판단할 텍스트입니다.
     * @param candidateSize 판독할 텍스트 사이즈입니다.
     * @param targetRight   레이아웃 너비입니다.
     * @return 최대 라인이나 높이를 초과할 경우 true, 그렇지 않으면 false
     */
    private boolean exceedsHeight(String text, float candidateSize, int targetRight) {
        DynamicLayout staticLayout = createLayout(text, candidateSize, targetRight);
        // A candidate size also fails here when the text overflows the inner height (view height
        // minus compound paddings), not only the line limit.
        return staticLayout.getLineCount() > getMaxLines() || staticLayout.getHeight() > (this.getHeight() - this.getCompoundPaddingTop() - this.getCompoundPaddingBottom());
    }

    /**
     * 현재 text 가 EditText size 에 맞추어 자른 text 입니다.
     *
     * @param trimPosition 자를 위치입니다.
     * @return 현재 size 에 맞추어 자른 text 입니다.
     */
    private String trimToFit(int trimPosition) {
        String trimmed = getText().toString();
        // geoLocation text is returned untouched, even if it exceeds the line limit.
        if (!isGeoLocation()) {
            int innerRight = viewWidth - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
            while (exceedsMaxLines(trimmed, this.getTextSize(), innerRight)) {
                // The first deletion removes the character at the given position, normally the one
                // just typed. Every later deletion removes the last character. For example,
                // "abcXdef" with X typed at index 3 drops X first, then 'f', 'e' and so on until
                // it fits.
                trimmed = new StringBuilder(trimmed).deleteCharAt(trimPosition).toString();
                trimPosition = trimmed.length() - 1;
            }
        }
        return trimmed;
    }

    /**
     * 최대 라인 이내에 들어가는지 판단합니다.
     *
     * @param text          판단할 문자열 입니다.
     * @param candidateSize 판단 문자열 크기입니다.
     * @param targetRight   레이아웃 너비입니다.
     * @return 최대 라인 이내이면 true, 초과하면 false 입니다.
     */
    private boolean fitsMaxLines(String text, float candidateSize, int targetRight) {
        DynamicLayout staticLayout = createLayout(text, candidateSize, targetRight);
        return staticLayout.getLineCount() <= getMaxLines();
    }

    /**
     * 주어진 글자가 최대 라인 갯수를 초과하는지 판단합니다.
     *
     * @param text          판단할 문자열 입니다.
     * @param candidateSize 판단할 문자열 크기입니다.
     * @param targetRight   레이아웃 너비입니다.
     * @return 최대 라인 갯수를 초과하면 true, 그렇지 않으면 false 입니다.
     */
    private boolean exceedsMaxLines(String text, float candidateSize, int targetRight) {
        DynamicLayout staticLayout = createLayout(text, candidateSize, targetRight);
        return staticLayout.getLineCount() > getMaxLines();
    }

    /**
     * 입력받은 텍스트 및 텍스트 크기, 너비를 기반으로 한 Layout 객체를 생성합니다.
     *
     * @param text          Layout 생성할 문자열 입니다.
     * @param candidateSize Layout 생성할 문자열 크기 입니다.
     * @param targetRight   Layout 너비입니다.
     * @return Layout 객체
     */
    private DynamicLayout createLayout(String text, float candidateSize, int targetRight) {
        // A copy of the view's paint, so trying a candidate size never changes the size the view
        // draws with.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(candidateSize);
        // viewWidth is 0 until onMeasure runs, so width minus padding can be negative. Layout does
        // not accept a negative width, so it is clamped to 0.
        return new DynamicLayout(text, paint, Math.max(0, targetRight), Layout.Alignment.ALIGN_CENTER,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }

    /**
     * 기본적인 속성들을 지정합니다.
     */
    private void setupDefaults() {
        setLongClickable(false);
        setTextColor(Color.WHITE);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setTypeface(null, Typeface.BOLD);

        setTextIsSelectable(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // This limit of 2 is the one trimming and auto-size test against through getMaxLines().
        setMaxLines(2);
        setGravity(Gravity.CENTER);

        setCustomSelectionActionModeCallback(selectionActionModeCallback);

        setBackground(null);

        // The view starts enabled, so this really switches to non-edit mode. The listener is still
        // null here, so no callback fires.
        setEditModeInternal(false);

        // Must come after the other setup. The reflection below only sets a field and does not
        // redraw anything.
        setCursorDrawable(R.drawable.cursor_drawable);
    }

    private void applyAutoSize() {
        float candidateSize = computeFittingTextSize();
        if (candidateSize != getTextSize()) { // size 변화가 있을 때만 실행
            // Calls super directly to skip this class's setTextSize override, which would trim the
            // text again.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, candidateSize);
        }
    }

    /**
     * 현재 text 커서를 text 의 마지막 위치로 이동합니다.
     */
    private void moveCursorToEnd() {
        setSelection(getText().length());
    }

    /**
     * text 크기를 조절합니다.
     *
     * @return 조절한 text 크기입니다.
     */
    private float computeFittingTextSize() {
        // Sizes are in pixels and change by 1px per step. First the size grows while the text
        // still fits the line limit, capped at maxTextSize. Then it shrinks while lines or height
        // overflow, floored at minTextSize. Example: start 40, max 60; fits up to 47 and wraps at
        // 48, so the first loop stops at 48 and the second steps back to 47. Empty text keeps the
        // current size.
        float candidateSize = getTextSize();
        String text = getText().toString();

        if (!TextUtils.isEmpty(text)) {
            int innerRight = viewWidth - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();

            while (fitsMaxLines(text, candidateSize, innerRight)) {
                candidateSize += 1.0f;

                if (candidateSize > maxTextSize) {
                    candidateSize = maxTextSize;
                    break;
                }
            }

            while (exceedsHeight(text, candidateSize, innerRight)) {
                candidateSize -= 1.0f;
                if (candidateSize < minTextSize) {
                    candidateSize = minTextSize;
                    break;
                }
            }
        }
        return candidateSize;
    }

    /**
     * 커서 drawable 을 지정합니다.
     * TextView 의 mCursorDrawableRes 필드에 접근하기 위해 리플렉션을 사용합니다.
     *
     * @param resId 커서 리소스 입니다.
     */
    @SuppressWarnings("all")
    private void setCursorDrawable(final int resId) {
        try {
            // The cursor drawable is set through a private TextView field. Any failure is ignored
            // and the default cursor stays.
            final Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this, resId);
        } catch (final Exception ignored) {
        }
    }

    /**
     * EditText 의 모드를 설정합니다.
     *
     * @param editMode EditText 경우 true, 아닌 경우 false 입니다.
     */
    private void setEditModeInternal(boolean editMode) {
        // Edit mode is the enabled state. Nothing changes and the listener is not called when the
        // mode is already as requested.
        if (isEditMode() == editMode) {
            return;
        }

        setEnabled(editMode);

        // The transform is captured only on entering edit mode, so the getters below keep
        // returning the non-edit placement while editing.
        if (editMode) {
            nonEditModeCenterX = ViewHelper.getCenterX(this);
            nonEditModeCenterY = ViewHelper.getCenterY(this);
            nonEditModeScaleX = getScaleX();
            nonEditModeScaleY = getScaleY();
            nonEditModeRotation = getRotation();
        }

        if (editModeChangeListener != null) {
            editModeChangeListener.onEditModeChanged(this, editMode);
        }
    }

    public void applyTheme(DataModelConstants.PostLocationEmojiTheme theme) {
        setTextColor(Color.parseColor(theme.getTextColor()));
        // Goes through the overridden setTextSize, so the current text is re-trimmed at the theme
        // size.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.getTextSize());
        setTypeface(null, (theme.isBold()) ? Typeface.BOLD : Typeface.NORMAL);

        if (theme.isLeftDrawable()) {
            setBackgroundResource(0);
            setCompoundDrawablesWithIntrinsicBounds(theme.getDrawableResId(), 0, 0, 0);
            // Only the left-drawable layout resets padding. The background branch keeps whatever
            // padding is already set.
            setPadding(0, 0, 0, 0);
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            setBackgroundResource(theme.getDrawableResId());
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }

        setCompoundDrawablePadding(theme.getDrawablePadding());
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isGeoLocation() {
        return geoLocation;
    }

    /**
     * 현재 트래킹 모드인지 여부를 반환합니다.
     *
     * @return 현재 트래킹 모드인지 여부.
     */
    public boolean isTrackingMode() {
        return trackingMode;
    }

    public boolean isEditMode() {
        return isEnabled();
    }

    /**
     * EditText 에 focus 를 부여하고 키보드를 활성화 합니다.
     */
    public void focusAndShowKeyboard() {
        requestFocus();
        KeyboardUtil.showKeyboard(getContext(), this);
    }

    /**
     * nonEditMode 때의 center x 를 반환합니다.
     *
     * @return nonEditMode 때의 center x
     */
    public float getNonEditModeCenterX() {
        return nonEditModeCenterX;
    }

    /**
     * nonEditMode 때의 center y 를 반환합니다.
     *
     * @return nonEditMode 때의 center y
     */
    public float getNonEditModeCenterY() {
        return nonEditModeCenterY;
    }

    /**
     * nonEditMode 때의 rotation 을 반환합니다.
     *
     * @return nonEditMode 때의 rotation
     */
    public float getNonEditModeRotation() {
        return nonEditModeRotation;
    }

    /**
     * nonEditMode 때의 x 방향 scale 을 반환합니다.
     *
     * @return nonEditMode 때의 x 방향 scale
     */
    public float getNonEditModeScaleX() {
        return nonEditModeScaleX;
    }

    /**
     * nonEditMode 때의 y 방향 scale 을 반환합니다.
     *
     * @return nonEditMode 때의 y 방향 scale
     */
    public float getNonEditModeScaleY() {
        return nonEditModeScaleY;
    }

    /**
     * suggestion 기능을 지원하는지 여부를 반환합니다.
     * 이 뷰에서는 항상 false 입니다.
     */
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // Set after super so the Done action always wins over whatever super wrote into
        // imeOptions.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return inputConnection;
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            // Done ends edit mode here instead of running the default editor action.
            setEditModeInternal(false);
        } else {
            super.onEditorAction(actionCode);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean retValue = true;
        int action = event.getAction();

        // Only the key-up of Back while editing is handled here, and returning true consumes it.
        // Key-down and every other key go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (action == KeyEvent.ACTION_UP) && isEditMode()) {
            setEditModeInternal(false);
        } else {
            retValue = super.onKeyPreIme(keyCode, event);
        }

        return retValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Unset limits (-1) take the current size at first layout. If neither setter is called,
        // min equals max and auto-size can never change the size. For example, at 48px it grows to
        // 49, is capped back to 48, and stays there.
        if (maxTextSize == -1) {
            maxTextSize = getTextSize();
        }
        if (minTextSize == -1) {
            minTextSize = getTextSize();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                // All three modes take the spec size. Under UNSPECIFIED that size may be 0.
                viewWidth = MeasureSpec.getSize(widthMeasureSpec);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        /* 텍스트에 줄바꿈이 있을 경우 삭제 처리  */
        if (TextUtils.indexOf(text, '\n') != -1) {
            setText((new StringBuilder()).append(text).toString().replaceAll(Character.toString('\n'), ""));
            setSelection(getText().length());
            setEditModeInternal(false);
        }

        // Auto-size runs before trimming, so trimming measures at the adjusted size.
        if (autoResizeText) {
            applyAutoSize();
        }

        if (!autoResizeSuspended) {
            // Index of the last inserted character. Example: inserting "ab" at index 5 gives start
            // 5 and lengthAfter 2, so trimming starts at 6.
            trimTextAt(start + lengthAfter - 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * EditText 의 auto size 에 따른 text size 를 조절하도록 합니다.
     *
     * @param autoResizeText auto size 여부 boolean 값
     */
    public void setAutoResizeText(boolean autoResizeText) {
        this.autoResizeText = autoResizeText;
    }

    public void setEditMode(boolean isEditMode) {
        // Requests are ignored entirely while not editable.
        if (editable) {
            setEditModeInternal(isEditMode);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setGeoLocation(boolean geoLocation) {
        this.geoLocation = geoLocation;
        // geolocation 편집모드는 진입할 수 없다.
        if (geoLocation) {
            editable = false;
        }
    }

    /**
     * 텍스트 최대 크기를 설정합니다.
     *
     * @param maxTextSize 텍스트 최대 크기입니다.
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /**
     * 텍스트 최소 크기를 설정합니다.
     *
     * @param minTextSize 텍스트 최소 크기입니다.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * 편집 모드가 변경될 때 호출할 리스너입니다.
     *
     * @param editModeChangeListener 편집 모드가 변경될 때 호출할 리스너
     */
    public void setOnEditModeChangeListener(OnEditModeChangeListener editModeChangeListener) {
        this.editModeChangeListener = editModeChangeListener;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // After any size change the text is re-fitted, removing characters from the end.
        trimTextAt(getText().toString().length() - 1);
    }

    public void setTrackingMode(boolean trackingMode) {
        this.trackingMode = trackingMode;
    }

    public interface OnEditModeChangeListener {
        void onEditModeChanged(DecorationEditText decorationEditText, boolean isEditMode);
    }
}
