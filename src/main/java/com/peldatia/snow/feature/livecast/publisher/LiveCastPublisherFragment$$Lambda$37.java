/*
 * Action that puts one TextView into a starting state showing a given int. It makes the view
 * visible, scales it to 1.5 and makes it fully opaque, the values the 200 ms scale and 500 ms fade
 * animations then move away from.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.view.ViewCompat;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import android.widget.TextView;

import rx.functions.Action0;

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
        // Passing true sets the view visible through RxBinding's visibility action.
        RxView.visibility(this.textView).call(true);
        // The int is shown as decimal text, so a value of 3 displays "3".
        RxTextView.text(this.textView).call(Integer.toString(this.value));
        // The 1.5 scale on both axes is reset each call, so a new number starts enlarged even if
        // the last animation ended at 1.0.
        ViewCompat.setScaleX(this.textView, 1.5F);
        ViewCompat.setScaleY(this.textView, 1.5F);
        ViewCompat.setAlpha(this.textView, 1.0F);
    }
}
