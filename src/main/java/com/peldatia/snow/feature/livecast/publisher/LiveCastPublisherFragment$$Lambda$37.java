package com.peldatia.snow.feature.livecast.publisher;

import android.widget.TextView;

import rx.functions.Action0;

/**
 * Captures a TextView and an int at creation. Every call passes that same int, even if the source
 * value changed since.
 */
final class LiveCastPublisherFragment$$Lambda$37 implements Action0 {

    private final TextView textView;
    private final int value;

    private LiveCastPublisherFragment$$Lambda$37(final TextView textView, final int value) {
        this.textView = textView;
        this.value = value;
    }

    public static Action0 create(final TextView textView, final int value) {
        return new LiveCastPublisherFragment$$Lambda$37(textView, value);
    }

    @Override
    public void call() {
        LiveCastPublisherFragment.access$2100(this.textView, this.value);
    }
}
