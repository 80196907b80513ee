/*
 * A button frame that inflates a layout holding an icon, a title, a tip label and a progress
 * overlay, and exposes show and hide calls for each of them. The text container and the tip fade
 * in and out with the platform animations, while the progress overlay switches with no animation.
 * The tip hides itself 3 seconds after the most recent showTip, through a runnable that is posted
 * on this view's message queue.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectTextView;
import com.peldatia.snow.R;

public class SnowButton extends FrameLayout {

	private ViewGroup textContainer;
	private ImageView buttonImage;
	private PressedEffectTextView titleText;

	private PressedEffectTextView tipText;
	private View progressContainer;
	private ProgressImageView progressImage;

	private static final OnClickListener NO_OP_CLICK_LISTENER = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * The runnable is held in a field so that the same instance can be removed before it is posted
	 * again.
	 */
	private Runnable hideTipRunnable = new Runnable() {
		@Override
		public void run() {
			hideTip();
		}
	};

	public SnowButton(Context context) {
		this(context, null);
	}

	public SnowButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SnowButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnowButton, defStyle, 0);
		CharSequence title = a.getText(R.styleable.SnowButton_snowButtonTitle);
		int layoutRes = a.getResourceId(R.styleable.SnowButton_android_layout, 0);
		a.recycle();

		// When no layout attribute is set, the default layout is used; whichever layout is
		// inflated must contain every id looked up below, since each one is dereferenced without
		// checks.
		if (layoutRes == 0) {
			layoutRes = R.layout.window_button;
		}

		LayoutInflater.from(context).inflate(layoutRes, this, true);

		textContainer = (ViewGroup)findViewById(R.id.content_container);
		buttonImage = (ImageView)findViewById(R.id.content_icon);
		titleText = (PressedEffectTextView)findViewById(R.id.content_title);
		tipText = (PressedEffectTextView)findViewById(R.id.content_tip);

		progressContainer = findViewById(R.id.content_progress_container);
		progressImage = (ProgressImageView)findViewById(R.id.content_progress_view);

		// The no-op listeners make the tip and the progress overlay clickable, so they consume
		// taps instead of passing them to the button beneath.
		tipText.setOnClickListener(NO_OP_CLICK_LISTENER);
		progressContainer.setOnClickListener(NO_OP_CLICK_LISTENER);
		progressImage.setOnClickListener(NO_OP_CLICK_LISTENER);

		// When the title attribute is absent, title is null and the title text is set empty.
		titleText.setText(title);
	}

	public void showTextContainer() {
		if (textContainer.getVisibility() != View.VISIBLE) {
			textContainer.setVisibility(View.VISIBLE);
			textContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
		}
	}

	/**
	 * The text is updated even when the tip is already visible, and only a hidden tip is faded in
	 * again.
	 */
	public void showTip(String tip) {
		tipText.setText(tip);
		if (tipText.getVisibility() != View.VISIBLE) {
			tipText.setVisibility(View.VISIBLE);
			tipText.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
		}

		// Removing the pending hide before posting restarts the timer: a tip shown at 0s and again
		// at 2s hides at 5s.
		removeCallbacks(hideTipRunnable);
		postDelayed(hideTipRunnable, 3000);
	}

	public void hideTextContainer() {
		if (textContainer.getVisibility() != View.INVISIBLE) {
			// Visibility is set before the fade-out starts; a parent still draws a child that has
			// a running animation, so the fade-out shows even though the view is already
			// INVISIBLE.
			textContainer.setVisibility(View.INVISIBLE);
			textContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
		}
	}

	public void showProgress() {
		if (progressContainer.getVisibility() != View.VISIBLE) {
			progressContainer.setVisibility(View.VISIBLE);
			progressImage.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgress() {
		if (progressContainer.getVisibility() != View.INVISIBLE) {
			progressContainer.setVisibility(View.INVISIBLE);
			progressImage.setVisibility(View.INVISIBLE);
		}
	}

	public void hideTip() {
		if (tipText.getVisibility() != View.INVISIBLE) {
			tipText.setVisibility(View.INVISIBLE);
			tipText.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
		}
	}

	public boolean isTextContainerVisible() {
		return textContainer.getVisibility() == View.VISIBLE;
	}

	public void setButtonImage(Drawable drawable) {
		buttonImage.setImageDrawable(drawable);
	}

	public void setText(int resId) {
		titleText.setText(resId);
	}

	public void setText(String text) {
		titleText.setText(text);
	}

	public void setTextBackgroundColor(int color) {
		textContainer.setBackgroundColor(color);
	}
}
