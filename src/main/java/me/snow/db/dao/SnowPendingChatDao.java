/*
 * Keeps a set of chat ids in the pending-chat table: mark adds or refreshes a cid with the current
 * time, unmark removes it, and findAll lists the cids with the most recently marked first.
 */
package me.snow.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import me.snow.db.DBManager;

/** Chats that hold unsent logs, newest change first. */
public class SnowPendingChatDao extends BaseDao {

    public void mark(long cid) {
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("updated", System.currentTimeMillis());
        // When the insert clashes on a unique key, the old row is replaced, so its updated time is
        // refreshed.
        db().insert(DBManager.TABLE_PENDING_CHAT, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void unmark(long cid) {
        db().delete(DBManager.TABLE_PENDING_CHAT, "cid = ?", String.valueOf(cid));
    }

    public List<Long> findAll() {
        List<Long> cids = new ArrayList<>();
        try (Cursor cursor = db().query("SELECT cid FROM " + DBManager.TABLE_PENDING_CHAT + " ORDER BY updated DESC")) {
            while (cursor.moveToNext()) {
                cids.add(cursor.getLong(0));
            }
        }
        return cids;
    }
}
