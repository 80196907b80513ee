package com.peldatia.snow.feature.livecast.publisher;

import android.arch.lifecycle.Lifecycle;

import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;

import rx.functions.Func4;

/**
 * Func4 that merges a create response, RTMP state, LiveCast status and lifecycle into one value
 * through a PublishStateDistinguisher of the fragment.
 */
final /* synthetic */ class LiveCastPublisherFragment$$Lambda$7 implements Func4 {
    private final LiveCastPublisherFragment arg$1;

    private LiveCastPublisherFragment$$Lambda$7(LiveCastPublisherFragment liveCastPublisherFragment) {
        this.arg$1 = liveCastPublisherFragment;
    }

    public static Func4 lambdaFactory$(LiveCastPublisherFragment liveCastPublisherFragment) {
        return new LiveCastPublisherFragment$$Lambda$7(liveCastPublisherFragment);
    }

    public Object call(Object createResponse, Object rtmpState, Object liveCastStatus, Object lifecycle) {
        // Each argument is cast by its position, so supplying them in another order throws
        // ClassCastException.
        return this.arg$1.new PublishStateDistinguisher((LiveCastCreateResponse) createResponse, (LiveCastRtmpViewModel.RtmpState) rtmpState, (LiveCastStatus) liveCastStatus, (Lifecycle) lifecycle);
    }
}
