package me.snow.chat.repository;

/** How often this user has played each received snap. */
public interface SnapRepository {
    int getPlayCount(long cid, long lid);

    int increasePlayCount(long cid, long lid);

    void clear();
}
