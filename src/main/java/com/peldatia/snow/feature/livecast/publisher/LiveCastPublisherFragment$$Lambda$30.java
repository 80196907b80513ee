/*
 * Action bound to one publisher fragment that leaves for the camera on any Boolean it receives.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

final class LiveCastPublisherFragment$$Lambda$30 implements Action1 {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$30(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$30(fragment);
    }

    @Override
    public void call(final Object flag) {
        // The value is cast but never tested, so true and false both exit; a non-Boolean throws
        // ClassCastException first.
        Boolean timeout = (Boolean) flag;
        this.fragment.exitToCamera();
    }
}
