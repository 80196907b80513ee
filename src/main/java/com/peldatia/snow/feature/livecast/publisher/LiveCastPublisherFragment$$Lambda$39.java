/*
 * Supplier that builds, only when called, a Completable that fades one TextView to transparent
 * over 500 ms.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.view.ViewCompat;
import com.peldatia.nb.common.rx.properyanimator.RxProperyAnimator;

import android.widget.TextView;

import rx.functions.Func0;

final class LiveCastPublisherFragment$$Lambda$39 implements Func0 {

    private final TextView textView;

    private LiveCastPublisherFragment$$Lambda$39(final TextView textView) {
        this.textView = textView;
    }

    public static Func0 create(final TextView textView) {
        return new LiveCastPublisherFragment$$Lambda$39(textView);
    }

    @Override
    public Object call() {
        // The animation is created inside call, so each subscription that invokes this supplier
        // starts a new fade from the view's current alpha.
        return RxProperyAnimator.animationEvents(ViewCompat.animate(this.textView).setDuration(500L).alpha(0.0F)).toCompletable();
    }
}
