/*
 * A frame that inflates a layout holding a CheckedTextView, a container and a progress image, then
 * swaps the text, text color and left drawable between two styled states. The constructor reads
 * each attribute with a fallback default, applies the optional width, height and text size, and
 * shrinks a fixed container height to 80%. show() and hide() fade the text out or in while
 * toggling the container and progress image. The checked state lives only in the inner
 * CheckedTextView, which isChecked and toggle read. The styled text, color and drawable appear
 * only once setChecked runs, because the constructor never calls it.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;

public class SnowAddFriendCheckBox extends FrameLayout implements Checkable {

	/**
	 * Setting any listener makes a view clickable, so this empty listener lets the container and
	 * progress image consume taps instead of passing them to the views behind them.
	 */
	protected static final View.OnClickListener NO_OP_CLICK_LISTENER = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	private static final int DEFAULT_CHECKED_TEXT_COLOR = Color.parseColor("#ffffff");
	private static final int DEFAULT_UNCHECKED_TEXT_COLOR = Color.parseColor("#52cafb");

	protected CheckedTextView checkedTextView;
	View contentView;

	private View container;
	private ProgressImageView progressImage;

	private Drawable uncheckedDrawable, checkedDrawable;

	private int checkedTextColor, uncheckedTextColor;

	private String checkedText, uncheckedText;

	private float textSize;

	private boolean showCompoundDrawable;

	private float itemWidth, itemHeight;

	private float topOffset, bottomOffset;

	public SnowAddFriendCheckBox(Context context) {
		this(context, null);
	}

	public SnowAddFriendCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SnowAddFriendCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The layout attribute is read first so that a caller can supply its own layout; 0 means
		// the attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnowAddFriendCheckBox, defStyle, 0);

		int layoutRes = a.getResourceId(R.styleable.SnowAddFriendCheckBox_android_layout, 0);
		if (layoutRes == 0) {
			layoutRes = R.layout.myfriend_button_add_friends;
		}

		checkedDrawable = a.getDrawable(R.styleable.SnowAddFriendCheckBox_checkedDrawable);
		uncheckedDrawable = a.getDrawable(R.styleable.SnowAddFriendCheckBox_uncheckedDrawable);
		if (uncheckedDrawable == null) {
			uncheckedDrawable = getResources().getDrawable(R.drawable.snow_favorite_button_add_friend_normal);
		}
		if (checkedDrawable == null) {
			checkedDrawable = getResources().getDrawable(R.drawable.snow_favorite_button_add_friend_pressed);
		}

		String checkedTextColors = a.getString(R.styleable.SnowAddFriendCheckBox_checkedTextColor);
		String uncheckedTextColors = a.getString(R.styleable.SnowAddFriendCheckBox_uncheckedTextColor);

		// Colors are read as strings and parsed with Color.parseColor, so the attribute must be a
		// color string such as #52cafb; an unparseable value throws IllegalArgumentException.
		uncheckedTextColor = StringUtils.isEmpty(uncheckedTextColors) ? DEFAULT_UNCHECKED_TEXT_COLOR : Color.parseColor(uncheckedTextColors);
		checkedTextColor = StringUtils.isEmpty(checkedTextColors) ? DEFAULT_CHECKED_TEXT_COLOR : Color.parseColor(checkedTextColors);

		// The uncheckedText attribute is used when it is present and not empty; otherwise the
		// string resource supplies the default.
		CharSequence checkedStr = a.getText(R.styleable.SnowAddFriendCheckBox_uncheckedText);
		if (checkedStr != null && checkedStr.length() > 0) {
			uncheckedText = checkedStr.toString();
		} else {
			//set to default snow style add friend checkbox text value
			uncheckedText = getResources().getString(R.string.snow_addfriend_button_text_before_add);
		}

		CharSequence uncheckedStr = a.getText(R.styleable.SnowAddFriendCheckBox_checkedText);
		if (uncheckedStr != null && uncheckedStr.length() > 0) {
			checkedText = uncheckedStr.toString();
		} else {
			// set to default snow style add friend checkbox text value
			checkedText = getResources().getString(R.string.snow_addfriend_button_text_added);
		}

		// A value of 0 means the attribute is absent, and the size checks below skip it.
		itemWidth = a.getDimension(R.styleable.SnowAddFriendCheckBox_itemWidth, 0.f);
		itemHeight = a.getDimension(R.styleable.SnowAddFriendCheckBox_itemHeight, 0.f);

		topOffset = a.getDimension(R.styleable.SnowAddFriendCheckBox_checkBox_topOffset, 0.f);
		bottomOffset = a.getDimension(R.styleable.SnowAddFriendCheckBox_checkBox_bottomOffset, 0.f);
		showCompoundDrawable = a.getBoolean(R.styleable.SnowAddFriendCheckBox_showCompoundDrawable, true);

		textSize = a.getDimension(R.styleable.SnowAddFriendCheckBox_addfriend_text_size, 0.f);

		a.recycle();

		// With attachToRoot true, inflate returns the root, so contentView is this frame itself.
		contentView = LayoutInflater.from(context).inflate(layoutRes, this, true);
		// The inflated layout must provide the content and container ids, because the calls below
		// dereference them without checks.
		checkedTextView = (CheckedTextView)findViewById(R.id.content);
		// The text view does not take clicks itself, so a tap on it is handled by the views around
		// it.
		checkedTextView.setClickable(false);
		container = findViewById(R.id.container);
		progressImage = (ProgressImageView)findViewById(R.id.progress_view);

		checkedTextView.setCheckMarkDrawable(null);

		container.setOnClickListener(NO_OP_CLICK_LISTENER);
		if (progressImage != null) {
			progressImage.setOnClickListener(NO_OP_CLICK_LISTENER);
		}

		// The width is applied to both the text view and the container so the two stay the same
		// size; the (int) cast truncates, for example 120.7px becomes 120.
		if (itemWidth != 0) {
			ViewGroup.LayoutParams params = checkedTextView.getLayoutParams();
			params.width = (int)itemWidth;
			checkedTextView.setLayoutParams(params);

			params = container.getLayoutParams();
			params.width = (int)itemWidth;
			container.setLayoutParams(params);
		}

		if (itemHeight != 0) {
			ViewGroup.LayoutParams params = checkedTextView.getLayoutParams();
			params.height = (int)itemHeight;
			checkedTextView.setLayoutParams(params);

			params = container.getLayoutParams();
			params.height = (int)itemHeight;
			container.setLayoutParams(params);
		}


		if (textSize != 0) {
			checkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}

		//modify container layout params
		ViewGroup.LayoutParams params = container.getLayoutParams();
		// Only a fixed pixel height is scaled, because MATCH_PARENT and WRAP_CONTENT are negative
		// constants. For example, an itemHeight of 50px leaves the container 40px tall.
		if (params.height > 0) {
			params.height *= 0.8f;
		}
		container.setLayoutParams(params);
		progressImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}


	/**
	 * The visibility guard stops repeated calls from restarting the fade; the text fades out over
	 * 200 as the progress overlay appears.
	 */
	public void show() {
		int duration = 200;
		if (container.getVisibility() != View.VISIBLE) {
			ViewHelper.fadeOutViews(duration, checkedTextView);
			container.setVisibility(View.VISIBLE);

			progressImage.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		int duration = 200;
		// hide() mirrors show(): the text fades back in, and the overlay is hidden but keeps its
		// layout space.
		if (container.getVisibility() != View.INVISIBLE) {
			ViewHelper.fadeInViews(duration, checkedTextView);
			container.setVisibility(View.INVISIBLE);

			progressImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The centering is applied according to the type of params the parent gave the container; any
	 * other params type is set back unchanged.
	 */
	public void centerContent() {
		ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
		if (layoutParams instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER;
		} else if (layoutParams instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
		} else if (layoutParams instanceof android.widget.LinearLayout.LayoutParams) {
			((android.widget.LinearLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER;
		}
		container.setLayoutParams(layoutParams);
	}

	public boolean isContainerVisible() {
		return container.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isChecked() {
		return checkedTextView.isChecked();
	}

	public void setCheckBoxText(int idRes) {
		checkedTextView.setText(idRes);
	}

	@Override
	public void setChecked(boolean checked) {
		// The inner view is updated first, because isChecked and toggle read the state from it.
		checkedTextView.setChecked(checked);

		Drawable drawable;
		if (checked) {
			checkedTextView.setTextColor(checkedTextColor);
			checkedTextView.setText(checkedText);
			drawable = checkedDrawable;
		} else {
			checkedTextView.setTextColor(uncheckedTextColor);
			checkedTextView.setText(uncheckedText);
			drawable = uncheckedDrawable;
		}

		// When showCompoundDrawable is false, the left drawable from the layout is left as it is.
		if (showCompoundDrawable) {
			// setCompoundDrawables draws a drawable only within bounds already set on it, so those
			// bounds are set here to the drawable's intrinsic size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			checkedTextView.setCompoundDrawables(drawable, null, null, null);
		}
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}

}
