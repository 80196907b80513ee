package me.snow.chat;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.struct.chatlog.ChatLogType;

/** Counts, for a log of a chat, the other members who have not read up to it yet. */
public class ReadCounter {
    private volatile List<Long> readLids = new ArrayList<>();

    /** The read positions (lids) of the other members. */
    public void update(List<Long> readLids) {
        this.readLids = new ArrayList<>(readLids);
    }

    public int getUnreadCount(long lid, ChatLogType type) {
        if (type == ChatLogType.FEED) {
            return 0;
        }
        int count = 0;
        for (Long readLid : readLids) {
            if (readLid == null || readLid < lid) {
                count++;
            }
        }
        return count;
    }
}
