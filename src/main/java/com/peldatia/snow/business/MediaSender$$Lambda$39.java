/*
 * Func1 that maps a StoryAddResponse through MediaSender.access$2500, after the MediaSender and
 * StorySendingItem captured at creation. One instance therefore ties every response it sees to
 * that single item. Elements of another type fail the cast.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.StorySendingItem;
import com.peldatia.snow.object.response.StoryAddResponse;

import rx.functions.Func1;

final class MediaSender$$Lambda$39 implements Func1 {
    private final MediaSender arg$1;
    private final StorySendingItem arg$2;

    private MediaSender$$Lambda$39(MediaSender mediaSender, StorySendingItem storySendingItem) {
        this.arg$1 = mediaSender;
        this.arg$2 = storySendingItem;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender, StorySendingItem storySendingItem) {
        return new MediaSender$$Lambda$39(mediaSender, storySendingItem);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$2500(this.arg$1, this.arg$2, (StoryAddResponse) obj);
    }
}
