package me.snow.db.dao;

import com.squareup.sqlbrite.BriteDatabase;

import me.snow.db.DBManager;

/** A DAO works on the database of the DBManager it is attached to. */
abstract class BaseDao {
    private DBManager dbManager;

    public void attach(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    BriteDatabase db() {
        if (dbManager == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " is not attached to a database");
        }
        return dbManager.getBriteDatabase();
    }
}
