/*
 * Stores chat logs as Gson JSON keyed by chat and log id. The uid, type code, local id and media
 * key are copied into columns so queries can filter on them. Every query selects only the data
 * column, so the shared first and list helpers read column 0 and parse it back into a log. The two
 * paging queries return logs oldest first.
 */
package me.snow.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.SnowChatApi;
import me.snow.chat.extra.ExtraHelper;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.db.DBManager;

/** Stored chat logs, one row per (cid, lid), holding the log as JSON. */
public class SnowChatLogDao extends BaseDao {
    private static final String SELECT = "SELECT data FROM " + DBManager.TABLE_CHAT_LOG;

    public void save(SnowChatLog log) {
        ContentValues values = new ContentValues();
        values.put("cid", log.getCid());
        values.put("lid", log.getLid());
        values.put("local_id", log.getLocalId());
        values.put("uid", log.getUid());
        // A log without a type is stored with code 0, and one without an extra gets a null media
        // key.
        values.put("type", log.getType() == null ? 0 : log.getType().getType());
        values.put("media_key", log.getExtra() == null ? null : ExtraHelper.getMediaKey(log.getExtra()));
        values.put("data", SnowChatApi.GSON.toJson(log));
        db().insert(DBManager.TABLE_CHAT_LOG, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public SnowChatLog find(long cid, long lid) {
        return first(SELECT + " WHERE cid = ? AND lid = ?", String.valueOf(cid), String.valueOf(lid));
    }

    public SnowChatLog findByLid(long lid) {
        // Matches the lid in any chat; when several chats share a lid, the query does not fix
        // which row comes first.
        return first(SELECT + " WHERE lid = ?", String.valueOf(lid));
    }

    public SnowChatLog findByMediaKey(String mediaKey) {
        // When several logs share a media key, the one with the highest lid wins.
        return first(SELECT + " WHERE media_key = ? ORDER BY lid DESC", mediaKey);
    }

    public SnowChatLog findLast() {
        // Latest log over all chats.
        return first(SELECT + " ORDER BY lid DESC");
    }

    public SnowChatLog findLast(long cid) {
        return first(SELECT + " WHERE cid = ? ORDER BY lid DESC", String.valueOf(cid));
    }

    /** Up to {@code limit} logs of the chat older than {@code beforeLid} (all when 0), oldest first. */
    public List<SnowChatLog> findBefore(long cid, long beforeLid, int limit) {
        // A beforeLid of 0 or less becomes Long.MAX_VALUE, so paging starts at the newest log.
        // Taking the newest matches first makes LIMIT keep the logs nearest beforeLid.
        List<SnowChatLog> logs = list(SELECT + " WHERE cid = ? AND lid < ? ORDER BY lid DESC LIMIT ?",
                String.valueOf(cid), String.valueOf(beforeLid > 0 ? beforeLid : Long.MAX_VALUE), String.valueOf(limit));
        // Turns newest-first into oldest-first: with lids 1 to 10, beforeLid 8 and limit 3, the
        // query gives 7, 6, 5 and the result is 5, 6, 7.
        java.util.Collections.reverse(logs);
        return logs;
    }

    /** Logs of the chat newer than {@code afterLid}, oldest first. */
    public List<SnowChatLog> findAfter(long cid, long afterLid) {
        return list(SELECT + " WHERE cid = ? AND lid > ? ORDER BY lid ASC", String.valueOf(cid), String.valueOf(afterLid));
    }

    /** Logs of the given types made before {@code createdBefore} (milliseconds). */
    public List<SnowChatLog> findOfTypesBefore(int[] types, long lidBefore) {
        // Builds one placeholder per type and binds lidBefore last. Types {11, 12} with 100 give
        // type IN (?, ?) AND lid < ? with args 11, 12, 100. The bound compares the lid column, and
        // the result has no set order.
        StringBuilder in = new StringBuilder();
        String[] args = new String[types.length + 1];
        for (int i = 0; i < types.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(types[i]);
        }
        args[types.length] = String.valueOf(lidBefore);
        return list(SELECT + " WHERE type IN (" + in + ") AND lid < ?", args);
    }

    public void delete(long cid, long lid) {
        db().delete(DBManager.TABLE_CHAT_LOG, "cid = ? AND lid = ?", String.valueOf(cid), String.valueOf(lid));
    }

    public void deleteChat(long cid) {
        db().delete(DBManager.TABLE_CHAT_LOG, "cid = ?", String.valueOf(cid));
    }

    private SnowChatLog first(String sql, String... args) {
        try (Cursor cursor = db().query(sql, args)) {
            return cursor.moveToFirst() ? SnowChatApi.GSON.fromJson(cursor.getString(0), SnowChatLog.class) : null;
        }
    }

    private List<SnowChatLog> list(String sql, String... args) {
        List<SnowChatLog> logs = new ArrayList<>();
        try (Cursor cursor = db().query(sql, args)) {
            while (cursor.moveToNext()) {
                logs.add(SnowChatApi.GSON.fromJson(cursor.getString(0), SnowChatLog.class));
            }
        }
        return logs;
    }
}
