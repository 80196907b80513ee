/*
 * Entry point that turns a ViewPropertyAnimatorCompat into an Observable of its start, end and
 * cancel events.
 */
package com.peldatia.nb.common.rx.properyanimator;

import android.support.v4.view.ViewPropertyAnimatorCompat;

import rx.Observable;

public class RxProperyAnimator {

	/**
	 * The animation starts only when something subscribes, and it starts again for every later
	 * subscription.
	 */
	public static Observable<ViewPropertyAnimatorEvent> animationEvents(ViewPropertyAnimatorCompat animator) {
		return Observable.create(new ViewPropertyAnimatorOnSubscribe(animator));
	}
}
