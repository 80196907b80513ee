/*
 * Func1 that binds a presenter, an ExtraFeed and a ChatLogViewModel, and for each emitted
 * SnowProfile returns SnowChatLogPresenter.setFeedMemberNameFeedFirst called with the three bound
 * values and that profile.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import me.snow.chat.extra.ExtraFeed;
import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$16 implements Func1 {
    private final SnowChatLogPresenter presenter;
    private final ExtraFeed feed;
    private final ChatLogViewModel model;

    private SnowChatLogPresenter$$Lambda$16(SnowChatLogPresenter snowChatLogPresenter, ExtraFeed extraFeed, ChatLogViewModel chatLogViewModel) {
        this.presenter = snowChatLogPresenter;
        this.feed = extraFeed;
        this.model = chatLogViewModel;
    }

    public static Func1 create(SnowChatLogPresenter snowChatLogPresenter, ExtraFeed extraFeed, ChatLogViewModel chatLogViewModel) {
        return new SnowChatLogPresenter$$Lambda$16(snowChatLogPresenter, extraFeed, chatLogViewModel);
    }

    @Override
    public Object call(Object obj) {
        // The feed is passed before the model here. The sibling Func1 that calls setFeedMemberName
        // passes the model first, so keep each call's argument order matched to its own target
        // method when editing.
        return SnowChatLogPresenter.setFeedMemberNameFeedFirst(this.presenter, this.feed, this.model, (SnowProfile) obj);
    }
}
