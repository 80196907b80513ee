/*
 * Wraps a click listener and forwards only clicks that come at least 400 ms after the last
 * forwarded one.
 */
package com.peldatia.nb.common.component.listener;

import android.view.View;

/**
 * 다중 클릭 방지.
 */
@SuppressWarnings("WeakerAccess")
public class PreventMultiClickListenerProxy implements View.OnClickListener {

	private long lastClickTime = 0;

	private View.OnClickListener delegate;

	public PreventMultiClickListenerProxy(View.OnClickListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// Dropped clicks do not move the timer: a click forwarded at 1000, dropped at 1300, then
		// forwarded at 1400.
		if (lastClickTime <= 0 || currentTime - lastClickTime >= 400) {
			// first click | first click after default time (for initialize)
			lastClickTime = currentTime;

			if (delegate != null) delegate.onClick(v);
		}
	}
}
