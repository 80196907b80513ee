/*
 * Moves permission results to the main thread. The overridden granted and denied hooks post a
 * Runnable to a shared main-looper Handler, which then calls onGranted or onDenied.
 */
package com.peldatia.nb.common.component.listener;

import android.os.Handler;
import android.os.Looper;

@SuppressWarnings("WeakerAccess")
public abstract class PermissionListenerOnUiThread extends PermissionListener {

	private static Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * 퍼미션 얻었을 때 MainThread 에서 호출된다.
	 */
	public abstract void onGranted(Object data, int requestCode);

	/**
	 * 퍼미션 얻지 못했을 때 MainThread 에서 호출된다.
	 */
	public abstract void onDenied(Object data, int requestCode);

	@Override
	public void onPermissionGranted(final Object data, final int requestCode) {
		// Because the call is posted rather than made directly, the callback runs in a later
		// message even when the caller is already on the main thread.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				onGranted(data, requestCode);
			}
		});
	}

	@Override
	public void onPermissionDenied(final Object data, final int requestCode) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				onDenied(data, requestCode);
			}
		});
	}


}
