/*
 * Stores one command's settings in Realm, keyed by a non-null integer code, with Lombok accessors.
 * The constructor fills every int field except the code with a default, while command keeps its
 * default of null. ChatConfigModel keeps a list of these and picks one by matching code.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import lombok.Getter;
import lombok.Setter;
import me.snow.db.model.iface.IChatConfigCommand;

@Getter
@Setter
public class ChatConfigCommand extends RealmObject implements IChatConfigCommand {
    @PrimaryKey
    @Required
    private Integer code;

    private int readTimeout;
    private int writeTimeout;
    private String command;
    private int fetchSize;
    private int interval;
    private int coolTime;
    private int requestPageSize;
    private int maxProgressTime;

    /**
     * Defaults: both timeouts, interval and page size are 10, fetch size and cool time are 300,
     * and max progress time is 5. The numbers carry no units here.
     */
    public ChatConfigCommand() {
        setReadTimeout(10);
        setWriteTimeout(10);
        setFetchSize(300);
        setInterval(10);
        setCoolTime(300);
        setRequestPageSize(10);
        setMaxProgressTime(5);
    }

    @Override
    public String toString() {
        return "ChatConfigCommand(" +
                "code=" + getCode() +
                ", readTimeout=" + getReadTimeout() +
                ", writeTimeout=" + getWriteTimeout() +
                ", command=" + getCommand() +
                ", fetchSize=" + getFetchSize() +
                ", interval=" + getInterval() +
                ", coolTime=" + getCoolTime() +
                ", requestPageSize=" + getRequestPageSize() +
                ", maxProgressTime=" + getMaxProgressTime() +
                ")";
    }
}
