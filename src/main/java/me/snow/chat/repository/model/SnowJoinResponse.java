package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.chat.protocol.response.ResponseBase;

@Getter
@Setter
@ToString(callSuper = true)
public class SnowJoinResponse extends ResponseBase {
    private ChatRoom chatRoom;

    /** The live room as the server holds it: its members and public settings. */
    @Getter
    @Setter
    @ToString
    public static class ChatRoom {
        private long chatId;
        private java.util.List<Long> memberIds = new java.util.ArrayList<>();
        private java.util.List<me.snow.chat.struct.chat.ChatPublic> publics = new java.util.ArrayList<>();
    }
}
