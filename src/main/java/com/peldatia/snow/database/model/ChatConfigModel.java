/*
 * Stores one configuration row in Realm, with id fixed at 1, that links a single action settings
 * object and a list of per-command settings. getCommand(ChatCommand) searches that list for the
 * entry whose code matches the given command.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.chat.ChatCommand;
import me.snow.db.model.iface.IChatConfigCommand;
import me.snow.db.model.iface.IChatConfigModel;

@Getter
@Setter
@ToString
public class ChatConfigModel extends RealmObject implements IChatConfigModel {

    @PrimaryKey
    @Required
    private Long id;

    private ChatConfigAction action;

    private RealmList<ChatConfigCommand> command;

    public ChatConfigModel() {
        setId(1L);
    }

    // Written out: Lombok skips getCommand() because getCommand(ChatCommand) shares its name
    public RealmList<ChatConfigCommand> getCommand() {
        return command;
    }

    /**
     * Scans the list in order and returns the first entry whose code compares equal, or null when
     * none matches or the list is empty.
     */
    public IChatConfigCommand getCommand(ChatCommand command) {
        IChatConfigCommand returnModel = null;
        for (IChatConfigCommand storageCommand : getCommand()) {
            if (storageCommand.getCode().compareTo(command.getCode()) == 0) {
                returnModel = storageCommand;
                break;
            }
        }
        return returnModel;
    }
}
