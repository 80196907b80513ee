package com.peldatia.snow.feature.messenger.chat.view;

/**
 * The chat room's message list and input, as the presenters drive them.
 */
public interface ChatLogView {
    void refresh();

    void reload();

    void enableInput();

    void disableInput();

    boolean isInputDisabled();

    void showUnknownUserView(boolean show);

    void hideUnknownUserView();
}
