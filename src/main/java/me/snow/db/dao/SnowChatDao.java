/*
 * Saves, loads and deletes chats in the chat table, keyed by chat id. Each row keeps the whole
 * chat as Gson JSON in data. The last log id and member ids are also separate columns, so rows can
 * be sorted and read without parsing the JSON. The DAO must be attached to a DBManager before any
 * call, and every cursor is closed by try-with-resources.
 */
package me.snow.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.SnowChatApi;
import me.snow.chat.repository.model.SnowChat;
import me.snow.db.DBManager;
import me.snow.db.model.iface.IChatModel;

/** Stored chats: one row per chat holding the chat as JSON. */
public class SnowChatDao extends BaseDao {

    public void save(SnowChat chat) {
        ContentValues values = new ContentValues();
        values.put("id", chat.getChatId());
        values.put("last_log_id", chat.getLastLogId());
        values.put("members", SnowChatApi.GSON.toJson(chat.getMemberIds()));
        values.put("data", SnowChatApi.GSON.toJson(chat));
        // Replace on conflict: saving a chat whose id already exists overwrites the whole row.
        db().insert(DBManager.TABLE_CHAT, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(long chatId) {
        db().delete(DBManager.TABLE_CHAT, "id = ?", String.valueOf(chatId));
    }

    public SnowChat find(long chatId) {
        try (Cursor cursor = db().query("SELECT data FROM " + DBManager.TABLE_CHAT + " WHERE id = ?", String.valueOf(chatId))) {
            // Null when no row has that id.
            return cursor.moveToFirst() ? SnowChatApi.GSON.fromJson(cursor.getString(0), SnowChat.class) : null;
        }
    }

    public List<SnowChat> findAll() {
        List<SnowChat> chats = new ArrayList<>();
        // Newest activity first, by the stored last log id.
        try (Cursor cursor = db().query("SELECT data FROM " + DBManager.TABLE_CHAT + " ORDER BY last_log_id DESC")) {
            while (cursor.moveToNext()) {
                chats.add(SnowChatApi.GSON.fromJson(cursor.getString(0), SnowChat.class));
            }
        }
        return chats;
    }

    public IChatModel findModel(long chatId) {
        BriteDatabase db = db();
        // Reads only the plain columns, leaving members as raw JSON text and skipping the data
        // blob.
        try (Cursor cursor = db.query("SELECT id, members, last_log_id FROM " + DBManager.TABLE_CHAT + " WHERE id = ?", String.valueOf(chatId))) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new ChatModel(cursor.getLong(0), cursor.getString(1), cursor.getLong(2));
        }
    }

    /** A stored chat row. */
    public static class ChatModel implements IChatModel {
        /**
         * Immutable row whose members field is the raw JSON text of the member ids.
         */
        private final long id;
        private final String members;
        private final long lastLogId;

        public ChatModel(long id, String members, long lastLogId) {
            this.id = id;
            this.members = members;
            this.lastLogId = lastLogId;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getMembers() {
            return members;
        }

        @Override
        public long getLastLogId() {
            return lastLogId;
        }
    }
}
