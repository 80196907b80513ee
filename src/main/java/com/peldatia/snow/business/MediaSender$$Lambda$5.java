/*
 * Maps each SendingItem through MediaPackager.packageItem as a stateless RxJava Func1.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.media.MediaPackager;

import rx.functions.Func1;

final /* synthetic */ class MediaSender$$Lambda$5 implements Func1 {
    /**
     * One shared instance serves every caller because the class keeps no per-call state.
     */
    private static final MediaSender$$Lambda$5 instance = new MediaSender$$Lambda$5();

    private MediaSender$$Lambda$5() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    public Object call(Object sendingItem) {
        return MediaPackager.packageItem((SendingItem) sendingItem);
    }
}
