/*
 * Keeps chats in a concurrent map keyed by chat id, so put, get and remove can be called from
 * several threads. getAll copies the values into a new list and sorts that list, so callers may
 * change it without touching the map.
 */
package me.snow.chat.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.snow.chat.repository.model.SnowChat;

public class ChatRepositoryImpl implements ChatRepository<SnowChat> {
    private final ConcurrentHashMap<Long, SnowChat> chats = new ConcurrentHashMap<>();

    @Override
    public void put(long chatId, SnowChat chat) {
        chats.put(chatId, chat);
    }

    @Override
    public SnowChat get(long chatId) {
        return chats.get(chatId);
    }

    @Override
    public SnowChat remove(long chatId) {
        return chats.remove(chatId);
    }

    /** Newest chat first. */
    @Override
    public List<SnowChat> getAll() {
        List<SnowChat> all = new ArrayList<>(chats.values());
        // SnowChat.COMPARATOR compares right before left by lastLogId, so chats with lids 5 and 9
        // come out as 9, then 5.
        Collections.sort(all, SnowChat.COMPARATOR::call);
        return all;
    }

    @Override
    public void clear() {
        chats.clear();
    }

    @Override
    public boolean isEmpty() {
        return chats.isEmpty();
    }
}
