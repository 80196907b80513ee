/*
 * Persists a storyId together with registered and modified timestamps as one Realm row keyed by
 * tid. It has only plain getters and setters and sets no starting values, so a new instance has 0
 * timestamps and a null storyId.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UploadingStoryItemModel extends RealmObject {
    @PrimaryKey
    long tid;
    long registeredDatetime;
    long modifiedDatetime;
    String storyId;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getRegisteredDatetime() {
        return registeredDatetime;
    }

    public void setRegisteredDatetime(long registeredDatetime) {
        this.registeredDatetime = registeredDatetime;
    }

    public long getModifiedDatetime() {
        return modifiedDatetime;
    }

    public void setModifiedDatetime(long modifiedDatetime) {
        this.modifiedDatetime = modifiedDatetime;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
}
