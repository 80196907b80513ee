/*
 * Bridges a ViewPropertyAnimatorCompat to an Rx subscriber. On subscription it checks that it runs
 * on the main thread. It then installs a listener that forwards start, end and cancel as events,
 * starts the animator, and registers cleanup. Events reach the subscriber only while it is still
 * subscribed. Unsubscribing removes the listener from the animator.
 */
package com.peldatia.nb.common.rx.properyanimator;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Emits start, end and cancel events of the animator; completes on end or cancel.
 */
final class ViewPropertyAnimatorOnSubscribe implements Observable.OnSubscribe<ViewPropertyAnimatorEvent> {

	final ViewPropertyAnimatorCompat animator;

	ViewPropertyAnimatorOnSubscribe(ViewPropertyAnimatorCompat animator) {
		this.animator = animator;
	}

	@Override public void call(final Subscriber<? super ViewPropertyAnimatorEvent> subscriber) {
		// Throws unless called on the main thread, because the listener and the animator are set
		// up and started here synchronously.
		MainThreadSubscription.verifyMainThread();

		ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {

			@Override
			public void onAnimationStart(View view) {
				if (!subscriber.isUnsubscribed()) {
					subscriber.onNext(ViewPropertyAnimatorEvent.create(animator, ViewPropertyAnimatorEvent.Kind.START));
				}
			}

			@Override
			public void onAnimationEnd(View view) {
				// END is emitted first and the stream then completes, so no further events follow;
				// the cancel path does the same with CANCEL.
				if (!subscriber.isUnsubscribed()) {
					subscriber.onNext(ViewPropertyAnimatorEvent.create(animator, ViewPropertyAnimatorEvent.Kind.END));
					subscriber.onCompleted();
				}
			}

			@Override
			public void onAnimationCancel(View view) {
				if (!subscriber.isUnsubscribed()) {
					subscriber.onNext(ViewPropertyAnimatorEvent.create(animator, ViewPropertyAnimatorEvent.Kind.CANCEL));
					subscriber.onCompleted();
				}
			}
		};
		// The listener is set before start() so the START callback is not missed. It takes the
		// animator's single listener slot, so it replaces any listener that was set earlier.
		this.animator.setListener(listener);
		this.animator.start();
		// The cleanup runs on the main thread and clears the listener, so later callbacks no
		// longer reach this subscriber.
		subscriber.add(new MainThreadSubscription() {
			@Override protected void onUnsubscribe() {
				ViewPropertyAnimatorOnSubscribe.this.animator.setListener((ViewPropertyAnimatorListener) null);
			}
		});
	}
}
