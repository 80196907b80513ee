package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * Has no fields, so calls share no state here. Each Pair is mapped to its first element.
 */
final class LiveCastPublisherFragment$$Lambda$25 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$25 instance = new LiveCastPublisherFragment$$Lambda$25();

    private LiveCastPublisherFragment$$Lambda$25() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object pair) {
        return ((Pair) pair).first;
    }
}
