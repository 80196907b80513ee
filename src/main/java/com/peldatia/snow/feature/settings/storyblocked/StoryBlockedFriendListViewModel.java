package com.peldatia.snow.feature.settings.storyblocked;

/**
 * One friend in the list of friends kept from seeing the user's story: blockedState orders the
 * states, blockedTime is when the friend was blocked.
 */
public class StoryBlockedFriendListViewModel {
    private final String id;
    private final String name;
    private final int blockedState;
    private final long blockedTime;

    public StoryBlockedFriendListViewModel(String id, String name, int blockedState, long blockedTime) {
        this.id = id;
        this.name = name;
        this.blockedState = blockedState;
        this.blockedTime = blockedTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getBlockedState() {
        return blockedState;
    }

    public long getBlockedTime() {
        return blockedTime;
    }
}
