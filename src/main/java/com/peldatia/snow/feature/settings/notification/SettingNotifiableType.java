package com.peldatia.snow.feature.settings.notification;

/**
 * The notification switches of the settings, each with the key the server stores it under.
 */
public enum SettingNotifiableType {
    NOTIFIABLE_SERVICE("serviceNotifiable"),
    NOTIFIABLE_CHAT("chatNotifiable"),
    NOTIFIABLE_LIVE_CAST("liveCastNotifiable"),
    NOTIFIABLE_STORY("storyNotifiable"),
    NOTIFICATION_SOUND("notiSound"),
    NOTIFIABLE_STORY_LIKE("storyLikeNotiFrom");

    private final String name;

    SettingNotifiableType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
