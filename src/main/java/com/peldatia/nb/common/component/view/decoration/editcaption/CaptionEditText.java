/*
 * A caption text field that stays disabled until it is put in edit mode, and that keeps its text
 * within a line limit. Every text change and every text-size change runs trimTextToFit. That
 * method measures the text with a throwaway DynamicLayout from createLayout and deletes characters
 * until the wrapped line count is at most getMaxLineByMinimumFont. When auto-resize is on,
 * onTextChanged first picks a size between minTextSize and maxTextSize, and onMeasure supplies the
 * width both use. Edit mode is the view's enabled state: entering it snapshots center, scale and
 * rotation for the getters, and back or Done leaves it.
 */
package com.peldatia.nb.common.component.view.decoration.editcaption;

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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;

public class CaptionEditText extends EditText {

	private String tag = CaptionEditText.class.getSimpleName();

	/**
	 * Text sizes above this many dip are measured with the view's own paint; at or below it,
	 * createLayout substitutes a fixed style and size.
	 */
	private int dipThreshold = 40;

	/**
	 * Position, scale and rotation captured each time edit mode is entered and read back through
	 * the getNonEditMode getters; they keep their last values until the next entry.
	 */
	private float nonEditCenterX;
	private float nonEditCenterY;
	private float nonEditScaleX;
	private float nonEditScaleY;
	private float nonEditRotation;

	/**
	 * Returning true from onDoubleTap makes onTouchEvent return without calling EditText's handler
	 * for that event, so a double tap is not passed on.
	 */
	private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener(){

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			//consume double taps
			return true;
		}
	});

	private OnEditModeChangeListener editModeChangeListener;
	/**
	 * Gates setEditMode only; setEditModeInternal, used by back and Done, ignores it.
	 */
	private boolean editable = true;

	/**
	 * -1 means unset; onLayout replaces each with the text size at that layout, so both bounds
	 * equal the starting size unless set beforehand.
	 */
	private float maxTextSize = -1;
	private float minTextSize = -1;

	/**
	 * Size of the last width measure spec, whatever its mode; it stays 0 before the first measure,
	 * and the resulting negative width is clamped to 0 in createLayout.
	 */
	private int measuredWidth;

	/**
	 * Line limit for trimming and fitting, separate from TextView's own limit set by setMaxLines
	 * in initView.
	 */
	private int maxLines = 12;
	private int typeStyleForLineCount = Typeface.BOLD;
	private float fontSizeForLineCount = 36;

	/**
	 * Clearing the menu on both create and prepare leaves the selection action bar with no items,
	 * while returning true still lets the mode start.
	 */
	private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

		@Override
		public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
			//remove all text selection actions
			menu.clear();
			return true;
		}
		@Override
		public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
			menu.clear();
			return true;
		}
		@Override
		public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
			return true;
		}
		@Override
		public void onDestroyActionMode(android.view.ActionMode mode) {
		}
	};


	public CaptionEditText(Context context) {
		super(wrapContext(context), null, android.R.attr.editTextStyle);
		initView();
	}

	//below API 23 the caption edit text style is applied through a theme wrapper
	private static Context wrapContext(Context context) {
		if (!AppUtils.isAtLeastApi23()) {
			return new ContextThemeWrapper(context, R.style.context_theme_wrapper);
		}
		return context;
	}

	private void trimTextToFit(int startIndex) {
		String tText = trimToFit(startIndex);
		// setText only runs when trimming removed something; setText triggers onTextChanged and
		// another trim, which finds nothing to remove and stops there.
		if(!TextUtils.equals(tText, getText().toString())){
			setText(tText);
			this.moveCursorToEnd();
		}
	}

	//layout은 넘어가지 않지만, line수가 넘어가는 글자가 있는 경우. 글자 지우기와 함께 쓰면 트림하지 않아도 될 때 계속 문자가 지워지지 않음.  startIndex는 보통 length - 1로 들어옴.
	private String trimToFit(int startIndex) {
		String text = getText().toString();

		if (StringUtils.isEmpty(text)) {
			return text;
		}

		int availableWidth = measuredWidth - getPaddingLeft() - getPaddingRight();

		// Example: "abcdef" with startIndex 2 first drops 'c', giving "abdef", then, while still
		// too many lines, drops the last character each round: "abde", "abd".
		while (exceedsMaxLines(text, getTextSize(), availableWidth)) {
			//String with removed char
			text = new StringBuilder(text).deleteCharAt(startIndex).toString();
			startIndex = text.length() - 1;
		}

		return text;
	}

	private boolean exceedsMaxLines(String text, float textSize, int availableWidth) {
		return createLayout(text, textSize, availableWidth).getLineCount() > getMaxLineByMinimumFont();
	}

	private boolean fitsMaxLines(String text, float textSize, int availableWidth) {
		return createLayout(text, textSize, availableWidth).getLineCount() <= getMaxLineByMinimumFont();
	}

	private boolean exceedsBounds(String text, float textSize, int availableWidth) {
		DynamicLayout layout = createLayout(text, textSize, availableWidth);

		return layout.getLineCount() > getMaxLineByMinimumFont() ||
				layout.getHeight() > getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
	}

	private DynamicLayout createLayout(String text, float textSize, int availableWidth) {
		TextPaint textPaintClone;
		// Example with the defaults: a 48 dip size is measured as itself with the view's paint,
		// but a 30 dip size is measured as 36 dip in the bold default typeface, so at small sizes
		// the line count does not follow the actual size.
		if (ScreenUtil.pixelsToDipDefault(textSize) > dipThreshold) {
			textPaintClone = new TextPaint(getPaint());
			textPaintClone.setTextSize(textSize);
		} else {
			textPaintClone = new TextPaint();
			textPaintClone.setTypeface(Typeface.defaultFromStyle(getTypeStyleForLineCount()));
			textPaintClone.setTextSize(ScreenUtil.dipToPixels(getFontSizeForLineCount()));
		}

		// Create a DynamicLayout for computing the height and line count of the
		// wrapped text
		return new DynamicLayout(text, textPaintClone, Math.max(0, availableWidth), Layout.Alignment.ALIGN_CENTER,
				getLineSpacingMultiplier(), getLineSpacingExtra(), false);
	}

	private void initView() {
		setLongClickable(false);
		setTextColor(Color.WHITE);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		setTypeface(null, Typeface.BOLD);
		setTextIsSelectable(false);
		setLayerType(LAYER_TYPE_HARDWARE, null);
		// TextView's display limit of two lines; the limit used for trimming comes from
		// setMaxLineBySpec on the next line.
		setMaxLines(2);
        setMaxLineBySpec(12);
		setGravity(Gravity.CENTER);

		setCustomSelectionActionModeCallback(actionModeCallback);

		//set initial style
		setBackground(null);
		// The view starts enabled, so this call sees a change, disables the view and leaves it in
		// non-edit mode; no listener is registered yet, so none is notified.
		setEditModeInternal(false);
	}

	public boolean isSuggestionsEnabled() {
		return false;
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		// A larger size can wrap existing text onto more lines, so the overflow is cut from the
		// last character backwards.
		trimTextToFit(getText().toString().length() - 1);
	}

	/*
	 * VALIABLES
	 */

	/** When set to true adjusts text size according to view height */
	private boolean autoResizeText = false;

	@Override
	protected void onLayout(boolean changed, int left, int top, int width, int height) {
		super.onLayout(changed, left, top, width, height);
		if (maxTextSize == -1f) {
			maxTextSize = getTextSize();
		}
		if (minTextSize == -1f) {
			minTextSize = getTextSize();
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// All three modes store the spec size; nothing else happens in this switch.
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
			case MeasureSpec.UNSPECIFIED:
			case MeasureSpec.EXACTLY:
			case MeasureSpec.AT_MOST:
				measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			default:

		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, int start, final int before, int add) {
		super.onTextChanged(text, start, before, add);
		// Resizing runs before trimming, so the trim measures at the newly fitted size.
		if (autoResizeText) {
			autoResizeTextSize();
		}

		// start + add - 1 is the last inserted char, so an overflowing edit loses the newly typed
		// text first. On a pure deletion (add 0) this is start - 1, or the last char at the start.
		int trimStart = start + add - 1;
		trimTextToFit(trimStart < 0 ? text.length() - 1 : trimStart);

	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		final InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
		// Replaces all IME options with IME_ACTION_NONE, so the keyboard is asked for no action
		// key.
		outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE;
		return inputConnection;
	}

	@Override
	public void onEditorAction(int actionCode) {
		// Done leaves edit mode directly, regardless of editable; other actions keep the default
		// behavior.
		if ( actionCode == EditorInfo.IME_ACTION_DONE ) {
			setEditModeInternal(false);
		} else {
			super.onEditorAction(actionCode);
		}
	}

	public boolean onKeyPreIme (int keyCode, KeyEvent event){

		boolean enterPressedEvent = false;

		final int action = event.getAction();

		// Only the release of back is acted on; the press and all other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_UP) {
			//back pressed
			if(isEditMode()){

				// Captured on UP and DOWN, but only want to consume the event once on back up pressed
				setEditModeInternal(false);

				enterPressedEvent	= true;
			}else{
				enterPressedEvent = super.onKeyPreIme(keyCode, event);
			}
		}else{
			//other key pressed
			enterPressedEvent = super.onKeyPreIme(keyCode, event);
		}

		return enterPressedEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		if (!handled) {
			return super.onTouchEvent(event);
		} else {
			return true;
		}
	}

	/**
	 * Resize the text size with default width and height
	 */
	private void autoResizeTextSize() {
		float newTextSize;

		newTextSize = computeFittingTextSize();
		if(newTextSize != getTextSize()){
			// Calls the superclass setter to skip the trim in this class's setTextSize override;
			// onTextChanged trims right after this returns.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
		}
	}

	private void moveCursorToEnd(){
		setSelection(getText().length());
	}

	/**
	 * Walks the size in 1 px steps: first up while the text fits the line limit, stopping at
	 * maxTextSize, then down while it exceeds the line limit or the content height, stopping at
	 * minTextSize. Example: from 40 px with max 44 and every step fitting, the first loop reaches
	 * 45 and clamps to 44; if 44 then overflows, the second loop tries 43.
	 */
	private float computeFittingTextSize(){
		float textSize = getTextSize();
		String text = getText().toString();

		if(TextUtils.isEmpty(text)){
			return textSize;
		}

		int availableWidth = measuredWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();

		while (fitsMaxLines(text, textSize, availableWidth)) {
			textSize += 1.0F;
			if (textSize > maxTextSize) {
				textSize = maxTextSize;
				break;
			}
		}

		while (exceedsBounds(text, textSize, availableWidth)) {
			textSize -= 1.0F;
			if (textSize < minTextSize) {
				textSize = minTextSize;
				break;
			}
		}

		return textSize;
	}

	private void setEditModeInternal(boolean isEdit) {
		// Acts only on a real change, so the snapshot and the listener call happen once per
		// switch.
		if (isEditMode() != isEdit) {
			setEnabled(isEdit);

			if(isEdit){
				// Snapshot is taken on entry only; leaving edit mode keeps these values.
				nonEditCenterX = ViewHelper.getCenterX(this);
				nonEditCenterY = ViewHelper.getCenterY(this);
				nonEditScaleX = getScaleX();
				nonEditScaleY = getScaleY();
				nonEditRotation = getRotation();
			}

			if (editModeChangeListener != null) {
				editModeChangeListener.onEditModeChanged(this, isEdit);
			}
		}
	}

	public void setEditMode(boolean isEdit) {
		// When not editable, requests in both directions are ignored.
		if(editable){
			setEditModeInternal(isEdit);
		}
	}

	public boolean isEditMode() {
		// Edit mode is the enabled state, so a setEnabled call from outside also changes it,
		// without the snapshot or the listener.
		return isEnabled();
	}

	public void requestEditFocus(){
		// Does not switch edit mode by itself.
		requestFocus();
		KeyboardUtil.showKeyboard(getContext(), this);
	}

	//font size used for line counting at small text sizes
	public float getFontSizeForLineCount() {
		return fontSizeForLineCount;
	}

	//max line for minimum font size
	public int getMaxLineByMinimumFont() {
		return maxLines;
	}

	public float getNonEditModeCenterX() {
		return nonEditCenterX;
	}

	public float getNonEditModeCenterY() {
		return nonEditCenterY;
	}

	public float getNonEditModeRotation() {
		return nonEditRotation;
	}

	public float getNonEditModeScaleX() {
		return nonEditScaleX;
	}

	public float getNonEditModeScaleY() {
		return nonEditScaleY;
	}

	public int getTypeStyleForLineCount() {
		return typeStyleForLineCount;
	}

	/*
	 * Listeners
	 */

	/**
	 * Set an OnEditModeChangeListener
	 */
	public void setOnEditModeChangeListener(OnEditModeChangeListener editModeChangeListener) {
		this.editModeChangeListener = editModeChangeListener;
	}

	/**
	 * Value in dip; createLayout converts it to pixels when measuring small text.
	 */
	public void setFontSizeForLineCount(int fontSizeForLineCount) {
		this.fontSizeForLineCount = fontSizeForLineCount;
	}

	/**
	 * If true, text size is adjusted to fit the view when the text changes, by default false
	 */
	public void setAutoResizeText(boolean autoResizeText) {
		this.autoResizeText = autoResizeText;
	}

	/**
	 * Set the max text size in pixels.
	 * 
	 * @param maxTextSize
	 * The desired size in pixels.
	 * Works only if <code>autoResizeText == true</code>.
	 */
	public void setMaxTextSize(float maxTextSize) {
		this.maxTextSize = maxTextSize;
	}

	/**
	 * Set the min text size in pixels.
	 * 
	 * @param minTextSize
	 * The desired size in pixels.
	 * Works only if <code>autoResizeText == true</code>.
	 */
	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Sets the limit read by getMaxLineByMinimumFont for trimming and fitting, not TextView's
	 * setMaxLines.
	 */
	public void setMaxLineBySpec(int maxLines) {
		this.maxLines = maxLines;
	}

	public void setTypeStyleForLineCount(int typeStyleForLineCount) {
		this.typeStyleForLineCount = typeStyleForLineCount;
	}

	public interface OnEditModeChangeListener {
		/**
		 * isEnabled carries the new edit-mode state.
		 */
		void onEditModeChanged(CaptionEditText editText, boolean isEnabled);
	}

}
