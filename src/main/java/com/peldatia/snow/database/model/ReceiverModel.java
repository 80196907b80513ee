/*
 * Stores a receiver as a Realm row whose required primary key joins tid, type, seq, id and display
 * name, so receivers differing in any of these become separate rows.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class ReceiverModel extends RealmObject {
    /**
     * {tid}-{type}-{seq}-{id}-{display name}
     */
    @PrimaryKey
    @Required
    private String key;
    private long tid;
    private int type;
    private long seq;
    private String displayName;
    private String id;

    /**
     * Builds the key from the given model's current fields with "-" between them but does not
     * assign it; callers pass the result to setKey. For tid 5, type 1, seq 20, id "ab" and display
     * name "A" it returns "5-1-20-ab-A"; a null id or name becomes the text "null".
     */
    public static String getKey(ReceiverModel receiverModel) {
        return receiverModel.getTid() + "-" + receiverModel.getType() + "-" + receiverModel.getSeq() + "-" + receiverModel.getId() + "-" + receiverModel.getDisplayName();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
