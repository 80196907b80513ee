/*
 * Process-wide singleton that opens one SqlBrite-wrapped database and registers its DAOs by class.
 * init must run before getDao. Further init calls do nothing until close, which closes the
 * database and drops every DAO, so getDao throws until init runs again.
 */
package com.snowcorp.snow.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.snowcorp.snow.db.dao.LiveCastReportChatDao;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.schedulers.Schedulers;

/** The app's own small SQLite database (through SqlBrite), and the DAOs over it. */
public final class SnowDbManager {
    static final String DEFAULT_NAME = "snow.db";
    static final int VERSION = 1;

    private static final SnowDbManager INSTANCE = new SnowDbManager();

    /**
     * A concurrent map because getDao reads it without the lock that init and close hold while
     * changing it.
     */
    private final Map<Class<?>, Object> daos = new ConcurrentHashMap<>();
    private volatile BriteDatabase database;

    private SnowDbManager() {
    }

    public static SnowDbManager getInstance() {
        return INSTANCE;
    }

    /** Opens the database; {@code name} null means the default file. */
    public synchronized void init(Context context, String name, SqlBrite sqlBrite) {
        if (database != null) {
            return;
        }
        // Query work for this database is scheduled on Rx's io scheduler.
        database = sqlBrite.wrapDatabaseHelper(new Helper(context, name == null ? DEFAULT_NAME : name), Schedulers.io());
        // A new DAO must also be registered here, or getDao throws for its class.
        daos.put(LiveCastReportChatDao.class, new LiveCastReportChatDao(database));
    }

    @SuppressWarnings("unchecked")
    public <T> T getDao(Class<T> type) {
        // Each key is put with an instance of that same class, so the cast holds.
        T dao = (T) daos.get(type);
        if (dao == null) {
            throw new IllegalStateException("SnowDbManager is not initialised or has no " + type.getSimpleName());
        }
        return dao;
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
            daos.clear();
        }
    }

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            // VERSION drives the helper: a new file gets onCreate, and a raised version calls
            // onUpgrade, which changes nothing.
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created.
            db.execSQL(LiveCastReportChatDao.CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // version 1 is the only schema
        }
    }
}
