/*
 * Stores and reads named long values in the checksum table, one row per name: put writes a value
 * and get reads it back, giving 0 when the name has no row.
 */
package me.snow.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import me.snow.db.DBManager;

/** Named sync positions (for example the last lid the chat list was synced to). */
public class SnowChecksumDao extends BaseDao {
    public static final String CHATS = "chats";

    public long get(String name) {
        try (Cursor cursor = db().query("SELECT value FROM " + DBManager.TABLE_CHECKSUM + " WHERE name = ?", name)) {
            // A result of 0 means no position has been stored yet.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    public void put(String name, long value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        db().insert(DBManager.TABLE_CHECKSUM, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
