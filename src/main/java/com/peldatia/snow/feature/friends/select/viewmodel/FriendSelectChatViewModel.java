/*
 * Holds one chat channel as a selectable list row. The setters for chat id, channel name and
 * profiles each recompute the derived channel title, the Receiver used for selection and the row
 * id, which keeps them in step with the latest inputs. setProfiles also refreshes the title built
 * without the channel name. isSelected asks a shared SelectionChecker whether it holds this row's
 * Receiver.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.feature.friends.select.SelectionChecker;
import com.peldatia.snow.feature.messenger.channel.util.ChatChannelUtil;

import java.util.List;

import me.snow.chat.repository.model.SnowProfile;

public class FriendSelectChatViewModel implements FriendSelectRecentViewModel {
    private long        sortTime;
    private long        chatId;
    private String      channelName;
    private String      customTitle;
    private List<SnowProfile> profiles;
    private String channelTitle;

    // 그룹 채널에서 이름을 제외한 프로필 리스트 타이틀.
    private String        titleWithoutName;

    private boolean checked;

    private String profileImageUrl;

    private boolean loadRequested;

    private long itemId;

    /**
     * Stays null until one of the three recomputing setters runs, and both isSelected and
     * getReceiver depend on it.
     */
    Receiver receiver;

    private SelectionChecker<Receiver> selectionChecker;

    private void updateReceiver() {
        receiver = Receiver.createChat(chatId, getChannelTitle());
    }

    private void updateTitleWithoutName() {
        // Passes an empty channel name, so only the chat id and the profiles shape this title.
        titleWithoutName = ChatChannelUtil.getChatChannelTitle(chatId, "", profiles);
    }

    private void updateItemId() {
        // Depends only on chatId: for chat 42 the id is the hash of "CHAT42", so renaming the
        // channel keeps the same row id.
        this.itemId = (getViewType().name() + chatId).hashCode();
    }

    /**
     * The title uses whatever name and profiles are set at that moment, so the full title appears
     * only once the last of these three setters has run.
     */
    public void setChatId(long chatId) {
        this.chatId = chatId;
        updateChannelTitle();
        updateReceiver();
        updateItemId();
    }

    public void setSelectionChecker(SelectionChecker<Receiver> selectionChecker) {
        this.selectionChecker = selectionChecker;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
        updateChannelTitle();
        updateReceiver();
        updateItemId();
    }

    public void setProfiles(List<SnowProfile> profiles) {
        this.profiles = profiles;
        updateChannelTitle();
        updateReceiver();
        updateItemId();
        updateTitleWithoutName();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    /**
     * Only stored; it feeds neither the channel title nor the Receiver.
     */
    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    /**
     * Recomputes when the cached title is empty, for example before any setter has run.
     */
    public String getChannelTitle() {
        if (StringUtils.isNotEmpty(channelTitle)) {
            return channelTitle;
        }
        updateChannelTitle();
        return channelTitle;
    }

    public void updateChannelTitle() {
        channelTitle = ChatChannelUtil.getChatChannelTitle(chatId, channelName, profiles);
    }

    /**
     * Throws NullPointerException if setSelectionChecker was never called, and it checks a null
     * receiver if no recomputing setter has run.
     */
    public boolean isSelected() {
        return selectionChecker.contains(receiver);
    }

    public long getChatId() {
        return chatId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public List<SnowProfile> getProfiles() {
        return profiles;
    }

    public String getTitleWithoutName() {
        return titleWithoutName;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public boolean isLoadRequested() {
        return loadRequested;
    }

    public void setLoadRequested(boolean loadRequested) {
        this.loadRequested = loadRequested;
    }

    @Override
    public long getSortTime() {
        return sortTime;
    }

    @Override
    public Receiver getReceiver() {
        return receiver;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.CHAT;
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
