/*
 * Keeps one row per chat member with the highest lid that member has read, and reads, removes and
 * clears those rows.
 */
package me.snow.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;

import me.snow.db.DBManager;

/** How far each member of each chat has read (the lid read up to). */
public class SnowChatDetailDao extends BaseDao {

    /** Records a read position; a position never moves back. */
    public void updateReadLid(long cid, long uid, long readLid) {
        // Makes sure a row exists at 0 so the update below has a target; an existing row is left
        // untouched.
        db().execute("INSERT OR IGNORE INTO " + DBManager.TABLE_CHAT_DETAIL + " (cid, uid, read_lid) VALUES (?, ?, 0)", cid, uid);
        ContentValues values = new ContentValues();
        values.put("read_lid", readLid);
        // The read_lid < ? condition keeps positions forward-only: with 50 stored, 40 changes
        // nothing and 60 stores 60.
        db().update(DBManager.TABLE_CHAT_DETAIL, values, "cid = ? AND uid = ? AND read_lid < ?",
                String.valueOf(cid), String.valueOf(uid), String.valueOf(readLid));
    }

    public Map<Long, Long> findReadLids(long cid) {
        // Keeps cursor order; an unknown chat gives an empty map.
        Map<Long, Long> result = new LinkedHashMap<>();
        try (Cursor cursor = db().query("SELECT uid, read_lid FROM " + DBManager.TABLE_CHAT_DETAIL + " WHERE cid = ?", String.valueOf(cid))) {
            while (cursor.moveToNext()) {
                result.put(cursor.getLong(0), cursor.getLong(1));
            }
        }
        return result;
    }

    public void removeMember(long cid, long uid) {
        db().delete(DBManager.TABLE_CHAT_DETAIL, "cid = ? AND uid = ?", String.valueOf(cid), String.valueOf(uid));
    }

    public void deleteChat(long cid) {
        db().delete(DBManager.TABLE_CHAT_DETAIL, "cid = ?", String.valueOf(cid));
    }
}
