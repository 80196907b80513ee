/*
 * Owns one lazily opened SqlBrite wrapper around a SQLite helper. It is created on first use from
 * the application context, with queries run on the io scheduler. DAOs reach the database through
 * getBriteDatabase, which opens it on demand, and clear empties every table in one transaction.
 * The table name constants are shared with the DAOs, whose queries rely on the keys and index the
 * helper creates.
 */
package me.snow.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import me.snow.common.SnowApplication;
import rx.schedulers.Schedulers;

/** The local chat database (SQLite through SqlBrite): chats, members' read positions, logs and unsent logs. */
public class DBManager {
    static final String NAME = "snow_chat.db";
    static final int VERSION = 1;

    public static final String TABLE_CHAT = "chat";
    public static final String TABLE_CHAT_DETAIL = "chat_detail";
    public static final String TABLE_CHAT_LOG = "chat_log";
    public static final String TABLE_CHECKSUM = "checksum";
    public static final String TABLE_PENDING_CHAT = "pending_chat";
    public static final String TABLE_PENDING_CHAT_LOG = "pending_chat_log";

    /**
     * Volatile so isInitialized sees an instance published by the synchronized initDB on another
     * thread.
     */
    private volatile BriteDatabase briteDatabase;

    /** Opens the database unless it is open; true when it is open afterwards. */
    public synchronized boolean initDB() {
        if (briteDatabase == null) {
            Context context = SnowApplication.getAppContext();
            // Without an application context the database cannot be opened; the field stays null
            // and a later call tries again.
            if (context == null) {
                return false;
            }
            briteDatabase = SqlBrite.create().wrapDatabaseHelper(new Helper(context), Schedulers.io());
        }
        return true;
    }

    public boolean isInitialized() {
        return briteDatabase != null;
    }

    public BriteDatabase getBriteDatabase() {
        // Can still return null when initDB could not open the database, so callers must expect
        // null.
        initDB();
        return briteDatabase;
    }

    /** Deletes every stored row; the database stays open. */
    public void clear() {
        BriteDatabase db = getBriteDatabase();
        if (db == null) {
            return;
        }
        BriteDatabase.Transaction transaction = db.newTransaction();
        try {
            for (String table : new String[]{TABLE_CHAT, TABLE_CHAT_DETAIL, TABLE_CHAT_LOG, TABLE_CHECKSUM,
                    TABLE_PENDING_CHAT, TABLE_PENDING_CHAT_LOG}) {
                db.delete(table, null);
            }
            // Marked successful only after all six deletes. If any delete throws, end runs without
            // it and every delete is rolled back.
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_CHAT + " (id INTEGER PRIMARY KEY, last_log_id INTEGER NOT NULL DEFAULT 0,"
                    + " members TEXT, data TEXT NOT NULL)");
            // The (cid, uid) key lets SnowChatDetailDao insert a placeholder row with INSERT OR
            // IGNORE without creating duplicates.
            db.execSQL("CREATE TABLE " + TABLE_CHAT_DETAIL + " (cid INTEGER NOT NULL, uid INTEGER NOT NULL,"
                    + " read_lid INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (cid, uid))");
            // The (cid, lid) key makes a replace-on-conflict save overwrite the earlier row of the
            // same log.
            db.execSQL("CREATE TABLE " + TABLE_CHAT_LOG + " (cid INTEGER NOT NULL, lid INTEGER NOT NULL,"
                    + " local_id INTEGER NOT NULL DEFAULT 0, uid INTEGER NOT NULL DEFAULT 0, type INTEGER NOT NULL DEFAULT 0,"
                    + " media_key TEXT, data TEXT NOT NULL, PRIMARY KEY (cid, lid))");
            // Serves lookups of a log by its media key.
            db.execSQL("CREATE INDEX chat_log_media_key ON " + TABLE_CHAT_LOG + " (media_key)");
            db.execSQL("CREATE TABLE " + TABLE_CHECKSUM + " (name TEXT PRIMARY KEY, value INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE " + TABLE_PENDING_CHAT + " (cid INTEGER PRIMARY KEY, updated INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE " + TABLE_PENDING_CHAT_LOG + " (local_id INTEGER PRIMARY KEY, cid INTEGER NOT NULL,"
                    + " type INTEGER NOT NULL, message TEXT, extra TEXT, status INTEGER NOT NULL DEFAULT 0,"
                    + " created INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // version 1 is the only schema
        }
    }
}
