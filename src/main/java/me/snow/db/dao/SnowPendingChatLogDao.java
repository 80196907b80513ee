/*
 * Stores chat logs written on this device until they are settled, one row per local id. insert
 * adds a log with PENDING status and the current time, updateStatus and delete act on one local
 * id, and deleteChat drops every log of a chat. All reads go through list, which runs the shared
 * SELECT and turns each row into an immutable PendingChatLog; find and findLast return the first
 * row or null.
 */
package me.snow.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.db.DBManager;
import me.snow.db.model.iface.IPendingChatLogModel;
import me.snow.json.element.Obj;

/** Chat logs written on this device and not yet accepted by the server, keyed by their local id. */
public class SnowPendingChatLogDao extends BaseDao {
    /**
     * The column order here fixes the cursor indexes read in list, from 0 for local_id through 6
     * for created, so adding or moving a column means changing both.
     */
    private static final String SELECT = "SELECT local_id, cid, type, message, extra, status, created FROM "
            + DBManager.TABLE_PENDING_CHAT_LOG;

    public void insert(long localId, long cid, ChatLogType type, String message, String extra) {
        ContentValues values = new ContentValues();
        values.put("local_id", localId);
        values.put("cid", cid);
        values.put("type", type.getType());
        values.put("message", message);
        values.put("extra", extra);
        values.put("status", ChatLogPendingStatus.PENDING.getCode());
        values.put("created", System.currentTimeMillis());
        // When the row clashes on a unique key it replaces the old row, and the status and created
        // time are reset with it.
        db().insert(DBManager.TABLE_PENDING_CHAT_LOG, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateStatus(long localId, ChatLogPendingStatus status) {
        ContentValues values = new ContentValues();
        values.put("status", status.getCode());
        // When the local id is unknown, no row changes and no error follows.
        db().update(DBManager.TABLE_PENDING_CHAT_LOG, values, "local_id = ?", String.valueOf(localId));
    }

    public void delete(long localId) {
        db().delete(DBManager.TABLE_PENDING_CHAT_LOG, "local_id = ?", String.valueOf(localId));
    }

    public void deleteChat(long cid) {
        db().delete(DBManager.TABLE_PENDING_CHAT_LOG, "cid = ?", String.valueOf(cid));
    }

    public IPendingChatLogModel find(long localId) {
        List<IPendingChatLogModel> found = list(SELECT + " WHERE local_id = ?", String.valueOf(localId));
        // Null when nothing is stored under this local id.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The newest unsent log of the chat, or null. */
    public IPendingChatLogModel findLast(long cid) {
        // The highest local id counts as the newest, and LIMIT 1 keeps only that row.
        List<IPendingChatLogModel> found = list(SELECT + " WHERE cid = ? ORDER BY local_id DESC LIMIT 1", String.valueOf(cid));
        return found.isEmpty() ? null : found.get(0);
    }

    public List<IPendingChatLogModel> findByChat(long cid) {
        // Sorted by ascending local id; the list is empty when the chat has none.
        return list(SELECT + " WHERE cid = ? ORDER BY local_id ASC", String.valueOf(cid));
    }

    public List<IPendingChatLogModel> findAll() {
        return list(SELECT + " ORDER BY local_id ASC");
    }

    private List<IPendingChatLogModel> list(String sql, String... args) {
        List<IPendingChatLogModel> result = new ArrayList<>();
        try (Cursor cursor = db().query(sql, args)) {
            while (cursor.moveToNext()) {
                // A null extra column stays a null Obj rather than an empty one, and the type and
                // status codes are mapped through their enums' of methods.
                result.add(new PendingChatLog(cursor.getLong(0), cursor.getLong(1), ChatLogType.of(cursor.getInt(2)),
                        cursor.getString(3), cursor.isNull(4) ? null : Obj.parse(cursor.getString(4)),
                        ChatLogPendingStatus.of(cursor.getInt(5)), cursor.getLong(6)));
            }
        }
        return result;
    }

    /** A stored unsent log. */
    public static class PendingChatLog implements IPendingChatLogModel {
        private final long clientLogId;
        private final long chatId;
        private final ChatLogType chatLogType;
        private final String message;
        private final Obj extra;
        private final ChatLogPendingStatus pendingStatus;
        /**
         * Milliseconds since the epoch when insert stored the row. This is not part of
         * IPendingChatLogModel, so it can be reached only through this class.
         */
        private final long created;

        PendingChatLog(long clientLogId, long chatId, ChatLogType chatLogType, String message, Obj extra,
                       ChatLogPendingStatus pendingStatus, long created) {
            this.clientLogId = clientLogId;
            this.chatId = chatId;
            this.chatLogType = chatLogType;
            this.message = message;
            this.extra = extra;
            this.pendingStatus = pendingStatus;
            this.created = created;
        }

        @Override
        public long getClientLogId() {
            return clientLogId;
        }

        @Override
        public long getChatId() {
            return chatId;
        }

        @Override
        public ChatLogType getChatLogType() {
            return chatLogType;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public Obj getExtra() {
            return extra;
        }

        @Override
        public ChatLogPendingStatus getPendingStatus() {
            return pendingStatus;
        }

        public long getCreated() {
            return created;
        }
    }
}
