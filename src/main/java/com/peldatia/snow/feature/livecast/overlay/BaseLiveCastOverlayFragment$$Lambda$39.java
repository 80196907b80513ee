/*
 * Forwards each object this Consumer receives to the fragment's handleChatPublic, cast to
 * ChatPublic; create builds a new instance bound to the given fragment.
 */
package com.peldatia.snow.feature.livecast.overlay;

import com.annimon.stream.function.Consumer;

import me.snow.chat.struct.chat.ChatPublic;

final class BaseLiveCastOverlayFragment$$Lambda$39 implements Consumer {
    private final BaseLiveCastOverlayFragment fragment;

    private BaseLiveCastOverlayFragment$$Lambda$39(BaseLiveCastOverlayFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(BaseLiveCastOverlayFragment fragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$39(fragment);
    }

    @Override // com.annimon.stream.function.Consumer
    public void accept(Object object) {
        // The cast throws ClassCastException if anything other than a ChatPublic is passed in.
        this.fragment.handleChatPublic((ChatPublic) object);
    }
}
