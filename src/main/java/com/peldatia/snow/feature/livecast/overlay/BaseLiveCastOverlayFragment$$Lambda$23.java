/*
 * Filter over chat models that reads the fragment's privilegeViewModel for every item, so its
 * result can change as privileges change.
 */
package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.struct.chatlog.FeedType;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$23 implements Func1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$23(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Func1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$23(baseLiveCastOverlayFragment);
    }

    @Override
    public Object call(Object chat) {
        // Drops first-like feeds when the current user is the creator.
        LiveCastChatModelChat chatModel = (LiveCastChatModelChat) chat;
        // Example: for a creator, a LIVE_FIRST_LIKE item gives !(true && true && true) = false and
        // is dropped. A null feed type short-circuits and the item is kept, and a non-creator
        // keeps every item.
        return !(this.arg$1.privilegeViewModel.getPrivilege().isCreator()
                && chatModel.getFeedType() != null
                && chatModel.getFeedType() == FeedType.LIVE_FIRST_LIKE);
    }
}
