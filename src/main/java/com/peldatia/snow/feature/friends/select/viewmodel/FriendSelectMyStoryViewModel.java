/*
 * Row for the user's own story, backed by a story Receiver, whose view type switches between
 * normal and large.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.feature.friends.select.SelectionChecker;

public class FriendSelectMyStoryViewModel implements FriendSelectViewModel {
    private Receiver receiver;
    private long itemId;

    private boolean large;

    private SelectionChecker<Receiver> selectionChecker;

    public FriendSelectMyStoryViewModel(SelectionChecker<Receiver> selectionChecker) {
        receiver = Receiver.createStory();
        // Computed in the constructor while large is still false, so the id stays the hash of
        // "MY_STORY" even after setLarge(true) switches the view type to MY_STORY_LARGE.
        itemId = getViewType().name().hashCode();
        this.selectionChecker = selectionChecker;
    }

    public void setLarge(boolean large) {
        this.large = large;
    }

    public boolean isSelected() {
        return selectionChecker.contains(receiver);
    }

    @Override
    public ViewType getViewType() {
        return large ? ViewType.MY_STORY_LARGE : ViewType.MY_STORY;
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
