package com.peldatia.snow.feature.settings.profile;

/**
 * Whose profile ChangeProfileActivity edits: the user's own, or a group chat's.
 */
public enum ProfileType {
    MY_PROFILE(0),
    GROUP_PROFILE(1);

    private final int type;

    ProfileType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
