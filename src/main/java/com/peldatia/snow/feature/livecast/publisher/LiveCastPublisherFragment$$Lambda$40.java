/*
 * Action0 that holds one TextView and, on each call, hides it through RxBinding's visibility
 * action with false; by that action's default, false sets the view to GONE.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.jakewharton.rxbinding.view.RxView;

import android.widget.TextView;

import rx.functions.Action0;

final /* synthetic */ class LiveCastPublisherFragment$$Lambda$40 implements Action0 {
    private final TextView arg$1;

    private LiveCastPublisherFragment$$Lambda$40(TextView textView) {
        this.arg$1 = textView;
    }

    public static Action0 lambdaFactory$(TextView textView) {
        return new LiveCastPublisherFragment$$Lambda$40(textView);
    }

    public void call() {
        RxView.visibility(this.arg$1).call(false);
    }
}
