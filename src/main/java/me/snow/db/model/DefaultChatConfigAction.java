package me.snow.db.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.db.model.iface.IChatConfigAction;

/** Chat settings used until the server sends its own, and the form a chat's own settings take. */
@Getter
@Setter
@ToString
public class DefaultChatConfigAction implements IChatConfigAction {
    /** Seconds a snap stays in a chat before it expires. */
    private long chatlogBangTimer = 86400L;
    private int sessionProxyPort;
    private int sessionIntervalMax = 60;
    private int sessionIntervalInit = 1;
    private int sessionIntervalFactor = 2;
    private int socketReadTimeout = 30;
    private boolean sessionUseSsl;
    private int mySnapReplayTimeout = 10;
    private int mySnapPlayCount = 1;
    private int otherSnapReplayTimeout = 10;
    private int otherSnapPlayCount = 1;

    public void setTimeout(long seconds) {
        this.chatlogBangTimer = seconds;
    }

    public void setDuration(long seconds) {
        this.chatlogBangTimer = seconds;
    }
}
