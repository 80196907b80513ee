package com.peldatia.snow.feature.messenger.chat.view;

/**
 * The chat room's title bar: the title with the member count, and whether alerts are on.
 */
public interface ChatTitleView {
    void setTitle(String title, Integer memberCount);

    void showAlertOn();

    void showAlertOff();
}
