/*
 * Func1 that binds a presenter, a ChatLogViewModel and an ExtraFeed, and for each emitted
 * SnowProfile returns SnowChatLogPresenter.setFeedMemberName called with those values and the
 * profile.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import me.snow.chat.extra.ExtraFeed;
import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$19 implements Func1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogViewModel model;
    private final ExtraFeed feed;

    private SnowChatLogPresenter$$Lambda$19(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, ExtraFeed extraFeed) {
        this.presenter = snowChatLogPresenter;
        this.model = chatLogViewModel;
        this.feed = extraFeed;
    }

    public static Func1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, ExtraFeed extraFeed) {
        return new SnowChatLogPresenter$$Lambda$19(snowChatLogPresenter, chatLogViewModel, extraFeed);
    }

    @Override
    public Object call(Object obj) {
        // Unlike setFeedMemberNameFeedFirst, this call takes the model before the feed. The
        // constructor and create take their parameters in the same order as this call, so swapping
        // them would pass the values to the wrong parameters.
        return SnowChatLogPresenter.setFeedMemberName(this.presenter, this.model, this.feed, (SnowProfile) obj);
    }
}
