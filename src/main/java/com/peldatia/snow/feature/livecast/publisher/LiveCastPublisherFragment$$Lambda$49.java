/*
 * Rx error callback that ignores what went wrong and always shows the same string resource.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.snow.R;

import rx.functions.Action1;

final /* synthetic */ class LiveCastPublisherFragment$$Lambda$49 implements Action1 {
    /**
     * One shared instance; every Throwable received shows the title-update error.
     */
    private static final LiveCastPublisherFragment$$Lambda$49 instance = new LiveCastPublisherFragment$$Lambda$49();

    private LiveCastPublisherFragment$$Lambda$49() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    /**
     * The Throwable is not inspected, so every failure gives the same message.
     */
    public void call(Object throwable) {
        ErrorWindowCompat.showRes(R.string.show_res);
    }
}
