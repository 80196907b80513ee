/*
 * Func1 that maps each Receiver to the result of MediaSender.access$1900, given the long and
 * StoryAddResponse captured at creation. Every receiver mapped by one instance is therefore paired
 * with the same response.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.object.response.StoryAddResponse;

import rx.functions.Func1;

final class MediaSender$$Lambda$32 implements Func1 {
    private final long arg$1;
    private final StoryAddResponse arg$2;

    private MediaSender$$Lambda$32(long value, StoryAddResponse storyAddResponse) {
        this.arg$1 = value;
        this.arg$2 = storyAddResponse;
    }

    public static Func1 lambdaFactory$(long value, StoryAddResponse storyAddResponse) {
        return new MediaSender$$Lambda$32(value, storyAddResponse);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$1900(this.arg$1, this.arg$2, (Receiver) obj);
    }
}
