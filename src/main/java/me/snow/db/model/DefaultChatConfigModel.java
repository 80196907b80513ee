/*
 * A fixed configuration that never returns null: one shared DefaultChatConfigAction serves as both
 * config and action, and every command gets the same fixed timeouts, fetch size and cool time.
 */
package me.snow.db.model;

import lombok.Getter;
import lombok.Setter;
import me.snow.chat.ChatCommand;
import me.snow.db.model.iface.IChatConfigCommand;
import me.snow.db.model.iface.IChatConfigModel;

/** The configuration used until the server's is stored: default action, same settings for every command. */
public class DefaultChatConfigModel implements IChatConfigModel {
    private final DefaultChatConfigAction config = new DefaultChatConfigAction();

    public DefaultChatConfigAction getConfig() {
        return config;
    }

    @Override
    public DefaultChatConfigAction getAction() {
        return config;
    }

    @Override
    public IChatConfigCommand getCommand(ChatCommand command) {
        // A new object is made on each call and carries the command's code, so changes made
        // through its setters are not kept.
        return new DefaultCommand(command.getCode());
    }

    @Getter
    @Setter
    static class DefaultCommand implements IChatConfigCommand {
        private final Integer code;
        private int readTimeout = 10;
        private int writeTimeout = 10;
        private int fetchSize = 300;
        private int coolTime = 300;

        DefaultCommand(Integer code) {
            this.code = code;
        }
    }
}
