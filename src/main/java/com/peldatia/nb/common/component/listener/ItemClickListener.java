/*
 * Turns single taps on a RecyclerView into item clicks by watching touches before the list handles
 * them. A GestureDetector flags the end of a tap. The tapped child's adapter position then goes to
 * the OnItemClickListener, which may first refuse the click and otherwise receives it.
 */
package com.peldatia.nb.common.component.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemClickListener implements RecyclerView.OnItemTouchListener {

	private OnItemClickListener			listener;
	private GestureDetector							gestureDetector;

	public ItemClickListener(Context context, final OnItemClickListener listener) {
		this.listener = listener;

		// Only onSingleTapUp returns true here, so the detector returns true only for the up event
		// of a tap, not for drags.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
	}

	// pass, single tap 이 블록안에서 실행될 경우에만 실행된다.
	@Override
	@SuppressWarnings("NullableProblems")
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {

		// 리스너가 없는 경우에는 필요가 없음.
		if (listener == null) {
			return false;
		}

		boolean isTaped = gestureDetector.onTouchEvent(motionEvent);

		// Taps made while the list is still scrolling, such as a touch that stops a fling, are not
		// treated as clicks.
		if (isTaped && rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
			View child = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
			if (child != null) {
				int postion = rv.getChildAdapterPosition(child);
				if (postion != RecyclerView.NO_POSITION) {

					// click handle 가능 여부.
					if (listener.shouldHandleItemClick(rv, child) == false) {
						return false;
					}
					listener.onItemClick(child, postion);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	@SuppressWarnings("NullableProblems")
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

	public interface OnItemClickListener {

		boolean shouldHandleItemClick(RecyclerView recyclerView, View view);

		void onItemClick(View view, int postion);
	}
}
