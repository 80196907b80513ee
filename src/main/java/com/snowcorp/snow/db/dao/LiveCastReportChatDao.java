/*
 * Stores and reads chat reports through the shared BriteDatabase. insert writes one row per chat
 * and user pair. findAllUidByCid returns a live query over one chat, which re-runs when SqlBrite
 * sees a write to this table.
 */
package com.snowcorp.snow.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.snowcorp.snow.db.model.LiveChatReportModel;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

import rx.Observable;

/** Users reported in live-cast chats, per chat. */
public class LiveCastReportChatDao {
    public static final String TABLE = "live_cast_report_chat";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE
            + " (cid INTEGER NOT NULL, uid INTEGER NOT NULL, reported_time INTEGER NOT NULL, PRIMARY KEY (cid, uid))";

    private final BriteDatabase database;

    public LiveCastReportChatDao(BriteDatabase database) {
        this.database = database;
    }

    public void insert(LiveChatReportModel model) {
        ContentValues values = new ContentValues();
        values.put("cid", model.getCid());
        values.put("uid", model.getUid());
        values.put("reported_time", model.getReportedTime());
        // With the (cid, uid) primary key, reporting the same user in the same chat again replaces
        // the row, refreshing reported_time rather than adding a duplicate.
        database.insert(TABLE, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The reported uids of the chat; emits again whenever a report is added. */
    public Observable<List<Long>> findAllUidByCid(long cid) {
        // The cid is a bind argument and rows come oldest report first. Each emission maps column
        // 0 of every row to a long.
        return database.createQuery(TABLE, "SELECT uid FROM " + TABLE + " WHERE cid = ? ORDER BY reported_time",
                String.valueOf(cid))
                .mapToList((Cursor cursor) -> cursor.getLong(0));
    }
}
