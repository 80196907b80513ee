/*
 * Row for an open live story target. It stores the seq, id, name and picture url, wraps them in an
 * open-live Receiver, and answers selection by asking the shared SelectionChecker about that
 * Receiver.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.feature.friends.select.SelectionChecker;

public class FriendSelectLiveStoryViewModel implements FriendSelectViewModel {
    private long       seq;
    private String     id;
    private String     name;
    private String     profileUrl;
    private Receiver   receiver;
    private long itemId;

    private SelectionChecker<Receiver> selectionChecker;

    public FriendSelectLiveStoryViewModel(long seq, String id, String name, String profileUrl, SelectionChecker<Receiver> selectionChecker) {
        this.seq = seq;
        this.id = id;
        this.name = name;
        this.profileUrl = profileUrl;
        receiver = Receiver.createOpenLive(seq, id, name);
        // Keyed only by id, so two rows with the same id share one row id even if their seq or
        // name differ.
        this.itemId = (getViewType().name() + id).hashCode();
        this.selectionChecker = selectionChecker;
    }

    /**
     * Throws NullPointerException when the row was built with a null checker.
     */
    public boolean isSelected() {
        return selectionChecker.contains(receiver);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public Receiver getReceiver() {
        return receiver;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.LIVE_STORY;
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
