/*
 * Mapper that turns each SnowWriteReceive into a chat model by calling createChatModelChat with a
 * publisher name that is fixed when the mapper is created.
 */
package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.repository.model.SnowWriteReceive;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$22 implements Func1 {
    private final BaseLiveCastOverlayFragment arg$1;
    /**
     * Captured once at creation, so every receive through this mapper uses the same name, even if
     * the source value changes later.
     */
    private final String arg$2;

    private BaseLiveCastOverlayFragment$$Lambda$22(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment, String publisherName) {
        this.arg$1 = baseLiveCastOverlayFragment;
        this.arg$2 = publisherName;
    }

    public static Func1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment, String publisherName) {
        return new BaseLiveCastOverlayFragment$$Lambda$22(baseLiveCastOverlayFragment, publisherName);
    }

    @Override
    public Object call(Object receive) {
        // The cast runs before the call, so an item of another type fails with ClassCastException
        // before createChatModelChat runs.
        return this.arg$1.createChatModelChat(this.arg$2, (SnowWriteReceive) receive);
    }
}
