/*
 * Holds one row of numeric and boolean settings in Realm, with accessors generated by Lombok. The
 * constructor fixes the id at 1, so every instance has the same primary key and the table can hold
 * only one stored row. toString prints every field by name.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import lombok.Getter;
import lombok.Setter;
import me.snow.db.model.iface.IChatConfigAction;

@Getter
@Setter
public class ChatConfigAction extends RealmObject implements IChatConfigAction {

    /**
     * Always 1 because of the constructor, so saving a new instance targets the same row as any
     * stored one.
     */
    @PrimaryKey
    @Required
    private Long id;

    private int onceInvite;
    private int maxInvite;
    private int scrollChatlogFetch;
    private long chatlogBangTimer;

    private int sessionProxyPort;
    private int sessionIntervalMax;
    private int sessionIntervalInit;
    private int sessionIntervalFactor;
    private int socketReadTimeout;
    /**
     * Lombok names this getter isSessionUseSsl(), which toString uses.
     */
    private boolean sessionUseSsl;

    private int mySnapReplayTimeout;
    private int mySnapPlayCount;
    private int otherSnapReplayTimeout;
    private int otherSnapPlayCount;

    public ChatConfigAction() {
        setId(1L);
    }

    @Override
    public String toString() {
        // Reads each value through its getter, not the field, because a Realm-managed proxy serves
        // stored values through its accessors.
        return "ChatConfigAction(" +
                "id=" + getId() +
                ", onceInvite=" + getOnceInvite() +
                ", maxInvite=" + getMaxInvite() +
                ", scrollChatlogFetch=" + getScrollChatlogFetch() +
                ", chatlogBangTimer=" + getChatlogBangTimer() +
                ", sessionProxyPort=" + getSessionProxyPort() +
                ", sessionIntervalMax=" + getSessionIntervalMax() +
                ", sessionIntervalInit=" + getSessionIntervalInit() +
                ", sessionIntervalFactor=" + getSessionIntervalFactor() +
                ", socketReadTimeout=" + getSocketReadTimeout() +
                ", sessionUseSsl=" + isSessionUseSsl() +
                ", mySnapReplayTimeout=" + getMySnapReplayTimeout() +
                ", mySnapPlayCount=" + getMySnapPlayCount() +
                ", otherSnapReplayTimeout=" + getOtherSnapReplayTimeout() +
                ", otherSnapPlayCount=" + getOtherSnapPlayCount() +
                ")";
    }
}
