/*
 * Resolves chat settings in two layers: a configuration set at run time through setChatConfig
 * wins, and the default configuration given at construction fills in whatever it leaves null, both
 * for the action settings and for each command.
 */
package me.snow.db.model;

import me.snow.chat.ChatCommand;
import me.snow.db.model.iface.IChatConfigAction;
import me.snow.db.model.iface.IChatConfigCommand;
import me.snow.db.model.iface.IChatConfigModel;

/**
 * Answers chat settings from the server's configuration once one is set, and from the default
 * configuration for anything it lacks.
 */
public class ChatConfigResolver {
    private final IChatConfigModel defaultConfig;
    /**
     * This field is volatile so that a configuration set on one thread is seen by readers on other
     * threads. Each getter reads it once into a local, so a single call uses a single
     * configuration.
     */
    private volatile IChatConfigModel chatConfig;

    public ChatConfigResolver(IChatConfigModel defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    public void setChatConfig(IChatConfigModel chatConfig) {
        this.chatConfig = chatConfig;
    }

    /** The action settings in force. */
    public IChatConfigAction getChatConfig() {
        IChatConfigModel config = chatConfig;
        if (config != null && config.getAction() != null) {
            return config.getAction();
        }
        return defaultConfig.getAction();
    }

    public IChatConfigAction getDefaultAction() {
        return getChatConfig();
    }

    public IChatConfigCommand getCommand(ChatCommand command) {
        IChatConfigModel config = chatConfig;
        IChatConfigCommand result = null;
        if (config != null) {
            result = config.getCommand(command);
        }
        return result != null ? result : defaultConfig.getCommand(command);
    }
}
