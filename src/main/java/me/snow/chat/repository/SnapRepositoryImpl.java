/*
 * Counts snap plays in memory, keyed by the text "cid:lid"; a snap that was never played reads as
 * 0.
 */
package me.snow.chat.repository;

import java.util.concurrent.ConcurrentHashMap;

public class SnapRepositoryImpl implements SnapRepository {
    private final ConcurrentHashMap<String, Integer> playCounts = new ConcurrentHashMap<>();

    @Override
    public int getPlayCount(long cid, long lid) {
        Integer count = playCounts.get(cid + ":" + lid);
        return count == null ? 0 : count;
    }

    @Override
    public int increasePlayCount(long cid, long lid) {
        // merge stores 1 on the first play and adds 1 atomically after that, returning the new
        // count: 1, then 2.
        return playCounts.merge(cid + ":" + lid, 1, Integer::sum);
    }

    @Override
    public void clear() {
        playCounts.clear();
    }
}
