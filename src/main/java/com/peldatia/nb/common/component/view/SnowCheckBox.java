/*
 * A checkable frame that inflates a layout from getLayoutResId, which subclasses may override,
 * around a CheckBox, a checkable background and a progress overlay. setChecked keeps the frame,
 * the checkbox and the background in the same state and swaps the text between the two styled
 * strings. show() and hide() fade the checkbox and background out or in while toggling the
 * overlay, and a layout-change listener keeps the progress image square at 80% of the frame
 * height.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

public class SnowCheckBox extends CheckableFrameLayout {

	protected CheckBox checkBox;
	protected View contentView;

	private CheckableFrameLayout backgroundLayout;
	private View progressContainer;
	private ProgressImageView progressImage;

	private Drawable iconDrawable;
	private String checkedText, uncheckedText;

	public SnowCheckBox(Context context) {
		this(context, null);
	}

	public SnowCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SnowCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnowCheckBox, defStyle, 0);
		iconDrawable = a.getDrawable(R.styleable.SnowCheckBox_snowCheckedDrawable);
		int drawablePadding = a.getDimensionPixelSize(R.styleable.SnowCheckBox_snowCheckedDrawablePadding, 0);
		Drawable backgroundDrawable = a.getDrawable(R.styleable.SnowCheckBox_snowCheckBackground);

		uncheckedText = a.getString(R.styleable.SnowCheckBox_snowCheckBoxText);
		checkedText = a.getString(R.styleable.SnowCheckBox_snowCheckedBoxText);
		ColorStateList textColor = a.getColorStateList(R.styleable.SnowCheckBox_snowCheckBoxTextColor);
		// getDimension returns pixels, so the 12dp default is converted to pixels and the size is
		// later applied in COMPLEX_UNIT_PX.
		float textSize = a.getDimension(R.styleable.SnowCheckBox_android_textSize, ScreenUtil.dipToPixelsWithContext(context, 12.0f));
		// The value is -1 when no animation is given, and it is passed to setProgressAnim as it
		// is.
		int animRes = a.getResourceId(R.styleable.SnowCheckBox_progressAnimterial, -1);
		a.recycle();

		// getLayoutResId is called from this constructor, so a subclass override runs before that
		// subclass's own field initializers and must not depend on them.
		contentView = LayoutInflater.from(context).inflate(getLayoutResId(), this, true);

		checkBox = (CheckBox)findViewById(R.id.content);
		checkBox.setClickable(false);

		// Removing the button drawable hides the standard box; the icon is shown as the left
		// compound drawable instead.
		checkBox.setButtonDrawable(null);
		checkBox.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
		checkBox.setCompoundDrawablePadding(drawablePadding);
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		backgroundLayout = (CheckableFrameLayout)findViewById(R.id.background_layout);
		backgroundLayout.setBackground(backgroundDrawable);

		if (textColor != null) {
			checkBox.setTextColor(textColor);
		}

		progressContainer = findViewById(R.id.container);
		progressImage = (ProgressImageView)findViewById(R.id.progress_view);

		progressImage.setProgressAnim(animRes);

		// Making the overlay clickable lets it consume taps while progress is shown, so they do
		// not reach the checkbox beneath.
		progressContainer.setClickable(true);
		progressImage.setClickable(true);

		progressImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Setting the state here gives a new view the unchecked text, and it leaves the checkbox
		// and background in the same state as the frame.
		setChecked(false);

		addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// The listener gets the new bounds, and bottom minus top is the frame's current
				// height.
				updateSize(bottom - top);
			}
		});

	}

	private void updateSize(int height) {
		// The progress image is kept square at 80% of the frame height, so a 50px frame gives
		// 40×40. It is recomputed on every layout so it follows size changes; an unchanged size
		// is not set again, since setting it requests another layout, frame after frame.
		int progressSize = (int)(height * 0.8f);

		ViewGroup.LayoutParams params = progressImage.getLayoutParams();
		if (params.width == progressSize && params.height == progressSize) return;
		params.width = progressSize;
		params.height = progressSize;

		progressImage.setLayoutParams(params);
	}

	public void show() {
		int duration = 200;
		if (progressContainer.getVisibility() != View.VISIBLE) {
			ViewHelper.fadeOutViews(duration, checkBox, backgroundLayout);
			progressContainer.setVisibility(View.VISIBLE);
			progressImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * setChecked never changes the drawable, so this method restores or removes the icon read from
	 * the attributes.
	 */
	public void setCheckedWithIcon(boolean checked, boolean hasIcon) {
		setChecked(checked);

		if (hasIcon) {
			checkBox.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
		} else {
			checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	public void hide() {
		int duration = 200;
		if (progressContainer.getVisibility() != View.INVISIBLE) {
			ViewHelper.fadeInViews(duration, checkBox, backgroundLayout);
			progressContainer.setVisibility(View.INVISIBLE);
			progressImage.setVisibility(View.INVISIBLE);
		}
	}

	protected int getLayoutResId() {
		return R.layout.window_checkbox;
	}

	public void setCheckBoxText(int idRes) {
		checkBox.setText(idRes);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);

		// A text attribute that is absent is null here, and setText(null) shows empty text.
		checkBox.setText(checked ? checkedText : uncheckedText);
		checkBox.setChecked(checked);
		backgroundLayout.setChecked(checked);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// checkBox is null until the constructor has inflated the layout, so a call made earlier
		// updates only this frame.
		if (checkBox != null)
			checkBox.setEnabled(enabled);
	}

	public void setProgressColor(int color) {
		if (progressImage != null) {
			// The color is applied as a color filter on the progress image.
			progressImage.setColorFilter(color);
		}
	}

}
