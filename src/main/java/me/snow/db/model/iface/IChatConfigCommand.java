package me.snow.db.model.iface;

/** Server settings for one chat command (times in seconds). */
public interface IChatConfigCommand {
    Integer getCode();

    int getReadTimeout();

    int getWriteTimeout();

    int getFetchSize();

    int getCoolTime();
}
