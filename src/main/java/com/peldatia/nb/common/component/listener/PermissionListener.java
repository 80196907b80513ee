package com.peldatia.nb.common.component.listener;

/**
 * Both callbacks default to no-ops, so subclasses override only the one they need.
 */
@SuppressWarnings("WeakerAccess")
public abstract class PermissionListener {

	/**
	 * 퍼미션 얻었을 때 호출된다.
	 */
	public void onPermissionGranted(Object data, int requestCode){

	}

	/**
	 * 퍼미션 얻지 못했을 때 호출된다.
	 */
	public void onPermissionDenied(Object data, int requestCode){

	}

}
