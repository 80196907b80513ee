/*
 * Action1 run with a Realm. It calls MediaSender.access$4400 with the MediaSender, long and
 * StoryAddResponse captured at creation, followed by the Realm.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.object.response.StoryAddResponse;

import io.realm.Realm;

import rx.functions.Action1;

final class MediaSender$$Lambda$37 implements Action1 {
    private final MediaSender arg$1;
    private final long arg$2;
    private final StoryAddResponse arg$3;

    /**
     * All three fields are final, so the same StoryAddResponse reference is passed on every
     * invocation of this instance.
     */
    private MediaSender$$Lambda$37(MediaSender mediaSender, long value, StoryAddResponse storyAddResponse) {
        this.arg$1 = mediaSender;
        this.arg$2 = value;
        this.arg$3 = storyAddResponse;
    }

    public static Action1 lambdaFactory$(MediaSender mediaSender, long value, StoryAddResponse storyAddResponse) {
        return new MediaSender$$Lambda$37(mediaSender, value, storyAddResponse);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$4400(this.arg$1, this.arg$2, this.arg$3, (Realm) obj);
    }
}
