package com.peldatia.snow.feature.tabbar;

/**
 * What the tab bar's buttons ask of the home screen.
 */
public interface TabBarClickListener {
    void onChannelTabClick();

    void onVoipTabClick();

    void onStoryTabClick();

    void onFriendTabClick();

    void onGalleryClick();
}
