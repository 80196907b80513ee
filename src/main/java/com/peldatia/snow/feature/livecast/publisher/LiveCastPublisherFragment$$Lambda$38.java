package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.view.ViewCompat;
import com.peldatia.nb.common.rx.properyanimator.RxProperyAnimator;

import android.widget.TextView;

import rx.functions.Func0;

/**
 * Deferred supplier. The TextView is fixed at creation, but its 200 ms scale animation is built
 * only when call runs.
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
        return RxProperyAnimator.animationEvents(ViewCompat.animate(this.textView).setDuration(200L).scaleX(1.0F).scaleY(1.0F)).toCompletable();
    }
}
