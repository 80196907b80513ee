package me.snow.db.model.iface;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.json.element.Obj;

/** A chat log written on this device that the server has not accepted yet. */
public interface IPendingChatLogModel {
    long getClientLogId();

    long getChatId();

    ChatLogType getChatLogType();

    String getMessage();

    Obj getExtra();

    ChatLogPendingStatus getPendingStatus();
}
