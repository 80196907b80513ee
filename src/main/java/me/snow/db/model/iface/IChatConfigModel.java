package me.snow.db.model.iface;

import me.snow.chat.ChatCommand;

/** The whole chat configuration: the action settings and one setting per command. */
public interface IChatConfigModel {
    IChatConfigAction getAction();

    /** The settings of the command, or null when the configuration has none for it. */
    IChatConfigCommand getCommand(ChatCommand command);
}
