/*
 * An EditText that adds a clear drawable at its right end while keeping any other compound
 * drawables. An internal compound-click listener handles a tap on the right drawable: it clears
 * the text only while the view is not activated, then forwards the tap to the caller's listener.
 * Every text change sets the view activated. When enabled, each layout shows the cursor only while
 * the visible window frame is shorter than the screen.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

import java.lang.reflect.Field;

/**
 * 문자열 삭제를 위한 클리어 버튼.
 * | 버튼 노출 및 문자열 수동 삭제
 */
public class SnowDeletableEditText extends CompoundClickableEditText {

	private Drawable clearDrawable;
	private boolean autoCursorVisible;
	private OnCompoundClickListener userClickListener;

	private OnCompoundClickListener internalClickListener = new OnCompoundClickListener() {
		@Override
		public void onCompoundClick(int direction) {
			// 2: the right compound drawable (clear button)
			if (direction == 2) {
				// Any text change sets activated to true in onTextChanged, so the text is cleared
				// only while the view has not been activated.
				if (!isActivated()) {
					setText(null);
				}
				if (userClickListener != null) {
					userClickListener.onCompoundClick(direction);
				}
			}
		}
	};

	public SnowDeletableEditText(Context context) {
		this(context, null);
	}

	public SnowDeletableEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public SnowDeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The array order is left, top, right, bottom, so index 2 is replaced and the other three
		// are kept.
		Drawable[] drawables = getCompoundDrawables();

		clearDrawable = getResources().getDrawable(R.drawable.snow_base_button_delete_normal);
		setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clearDrawable, drawables[3]);
		// The overridden setter only stores the caller's listener, so the internal one is
		// installed through the superclass setter.
		super.setOnCompoundClickListener(internalClickListener);

		try {
			// Reflection sets the private cursor drawable field of TextView; if it fails, the
			// exception is ignored and the default cursor stays.
			Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
			mCursorDrawableRes.setAccessible(true);
			mCursorDrawableRes.set(this, R.drawable.snow_commons_input_bg_cursor);
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (autoCursorVisible) {
			boolean keyboardUp = false;
			Rect r = new Rect();
			getWindowVisibleDisplayFrame(r);

			// A visible frame that ends above the screen bottom is treated as a shown keyboard.
			// For example, a bottom of 1100 on a 1920-tall screen makes the cursor visible.
			if (r.bottom != ScreenUtil.getScreenSize().y) {
				keyboardUp = true;
			}

			if (keyboardUp) {
				setCursorVisible(true);
			} else {
				setCursorVisible(false);
			}
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);	
		setActivated(true);
	}

	/**
	 * The flag is false until this is called, and onLayout then leaves the cursor alone.
	 */
	public void setAutoCursorVisible(boolean autoCursorVisible) {
		this.autoCursorVisible = autoCursorVisible;
	}
	
	@Override
	public void setOnCompoundClickListener(OnCompoundClickListener listener) {
		userClickListener = listener;
	}

}
