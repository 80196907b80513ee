/*
 * Lets a click listener hear taps on any of an EditText's four compound drawables. A gesture
 * detector sees each touch first. When a single tap lands in the region of a present drawable, the
 * listener gets the drawable's index, and the event is then passed on to the EditText as a cancel.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that provides click events for its 4 compound drawables.
 */
public class CompoundClickableEditText extends EditText {

	private OnCompoundClickListener clickListener;

	private GestureDetectorCompat gestureDetector;

	public CompoundClickableEditText(Context context) {
		this(context, null);
	}

	public CompoundClickableEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public CompoundClickableEditText(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetectorCompat(context, tapListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {
			// The tap was on a drawable, so the EditText's own handling receives a cancel instead
			// of the original action.
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}

	public void setOnCompoundClickListener(OnCompoundClickListener l) {
		clickListener = l;
	}

	private GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {

		// Index order matches getCompoundDrawables: 0 left, 1 top, 2 right, 3 bottom. Left and top
		// regions use only compound padding. Right and bottom add the drawable's own size to the
		// padding.
		private Rect getTapRegion(int drawableIndex) {
			Rect tapRegion = null;

			switch (drawableIndex) {
				case 0: // drawable left
					tapRegion = new Rect(0, 0, getCompoundPaddingLeft(), getHeight());
					break;

				case 1: // drawable top
					tapRegion = new Rect(0, 0, getWidth(), getCompoundPaddingTop());
					break;

				case 2: // drawable right
					tapRegion = new Rect(getWidth() - getCompoundDrawables()[2].getBounds().width() - getCompoundPaddingRight(), 0, getWidth(), getHeight());
					break;

				case 3: // drawable bottom
					tapRegion = new Rect(0, getHeight() - getCompoundDrawables()[3].getBounds().height() - getCompoundPaddingBottom(), getWidth(), getHeight());
					break;
			}

			return tapRegion;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int xTap = (int)e.getX();
			int yTap = (int)e.getY();

			Drawable[] drawables = getCompoundDrawables();

			for (int i = 0; i < drawables.length; i++) {
				// The first drawable in index order whose region contains the tap wins. Absent
				// drawables are skipped before their region is computed.
				if(drawables[i] != null && getTapRegion(i).contains(xTap, yTap)) {
					if (clickListener != null) {
						clickListener.onCompoundClick(i);
					}
					// Reports the tap as handled even with no listener set, so the touch is still
					// turned into a cancel.
					return true;
				}
			}
			return super.onSingleTapUp(e);
		}
	};

	public interface OnCompoundClickListener {
		void onCompoundClick(int drawableIndex);
	}
}
