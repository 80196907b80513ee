package com.peldatia.snow.feature.livecast.publisher;

import android.widget.TextView;

import rx.functions.Func0;

/**
 * Deferred supplier. The TextView is fixed at creation, but the static helper is invoked only when
 * call runs.
 */
final class LiveCastPublisherFragment$$Lambda$38 implements Func0 {

    private final TextView textView;

    private LiveCastPublisherFragment$$Lambda$38(final TextView textView) {
        this.textView = textView;
    }

    public static Func0 create(final TextView textView) {
        return new LiveCastPublisherFragment$$Lambda$38(textView);
    }

    @Override
    public Object call() {
        return LiveCastPublisherFragment.access$4800(this.textView);
    }
}
