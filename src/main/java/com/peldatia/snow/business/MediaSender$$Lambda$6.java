/*
 * Zips a SendingItem with its MediaPackagingResult into a Pair as a stateless RxJava Func2, shared
 * through one instance.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.media.MediaPackager.MediaPackagingResult;

import me.snow.utils.struct.Pair;

import rx.functions.Func2;

final /* synthetic */ class MediaSender$$Lambda$6 implements Func2 {
    private static final MediaSender$$Lambda$6 instance = new MediaSender$$Lambda$6();

    private MediaSender$$Lambda$6() {
    }

    public static Func2 getInstance() {
        return instance;
    }

    /**
     * The Pair keeps the SendingItem first and the packaging result second, so any code that reads
     * the Pair must use that order. Each call creates a new Pair.
     */
    public Object call(Object sendingItem, Object packagingResult) {
        return new Pair((SendingItem) sendingItem, (MediaPackagingResult) packagingResult);
    }
}
