/*
 * Declares the presenter for the people in a chat: it reports the current and previous view type,
 * member ids and profiles (with or without users who have left), the owner, the group flag, the
 * title and the room id. It is wired to a fragment and to the log and title views through
 * attachFragment and bindViews, and it toggles editability and a loading indicator.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import android.support.v4.app.Fragment;

import com.peldatia.snow.feature.messenger.chat.ChatViewType;
import com.peldatia.snow.feature.messenger.chat.model.ChatUserInfoModel;
import com.peldatia.snow.feature.messenger.chat.view.ChatLogView;
import com.peldatia.snow.feature.messenger.chat.view.ChatTitleView;

import java.util.Collection;
import java.util.Map;

import me.snow.chat.repository.model.SnowProfile;

public interface ChatUserPresenter extends Presenter {
    ChatViewType getChatViewType();

    ChatViewType getPreviousViewType();

    Collection<Long> getUserIds(boolean includePassedOutUsers);

    Map<Long, SnowProfile> getProfiles(boolean includePassedOutUsers);

    Map<Long, SnowProfile> getProfileMap();

    ChatUserInfoModel getUserInfo();

    void attachFragment(Fragment fragment);

    Long getOwnerId();

    boolean isGroupChat();

    String getChatTitle();

    void setChatViewType(ChatViewType chatViewType);

    void setEditable(boolean editable);

    void bindViews(ChatLogView chatLogView, ChatTitleView chatTitleView);

    void setLoadingVisible(boolean visible);

    long getRoomId();
}
