package me.snow.chat.subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** How far the members of a chat, other than this user, have read. */
public class ReadInfoSubject {
    private final long chatId;
    private final Map<Long, Long> readLids;

    public ReadInfoSubject(long chatId, Map<Long, Long> readLids) {
        this.chatId = chatId;
        this.readLids = Collections.unmodifiableMap(readLids);
    }

    public long getChatId() {
        return chatId;
    }

    public Map<Long, Long> getReadLids() {
        return readLids;
    }

    public List<Long> getReadLidList() {
        return new ArrayList<>(readLids.values());
    }
}
