/*
 * Error action bound to one publisher fragment. It prints the error and then closes the activity.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

final class LiveCastPublisherFragment$$Lambda$33 implements Action1 {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$33(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$33(fragment);
    }

    @Override
    public void call(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
        // Any error reaching this action ends the activity; no retry is made here.
        this.fragment.finishActivity();
    }
}
