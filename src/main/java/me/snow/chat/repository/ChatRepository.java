package me.snow.chat.repository;

import java.util.List;

/** Chats held in memory, by chat id. */
public interface ChatRepository<T> {
    void put(long chatId, T chat);

    T get(long chatId);

    T remove(long chatId);

    List<T> getAll();

    void clear();

    boolean isEmpty();
}
