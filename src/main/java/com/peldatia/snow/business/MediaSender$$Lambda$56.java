/*
 * Combines a SendingItem and a MediaPackagingResult through MediaSender.lambda$null$69 as a
 * stateless RxJava Func2.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.media.MediaPackager.MediaPackagingResult;

import rx.functions.Func2;

final /* synthetic */ class MediaSender$$Lambda$56 implements Func2 {
    /**
     * A single shared instance is enough because nothing is captured.
     */
    private static final MediaSender$$Lambda$56 instance = new MediaSender$$Lambda$56();

    private MediaSender$$Lambda$56() {
    }

    public static Func2 getInstance() {
        return instance;
    }

    /**
     * The first input must be the SendingItem and the second the packaging result.
     */
    public Object call(Object obj, Object obj2) {
        return MediaSender.lambda$null$69((SendingItem) obj, (MediaPackagingResult) obj2);
    }
}
