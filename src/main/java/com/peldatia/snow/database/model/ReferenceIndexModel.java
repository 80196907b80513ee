/*
 * Stores an int index under a generated, suffixed string primary key as a Realm row.
 */
package com.peldatia.snow.database.model;

import com.peldatia.nb.common.NbApplication;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class ReferenceIndexModel extends RealmObject {


    @PrimaryKey
    @Required
    private String primaryKey;

    private int index;

    public ReferenceIndexModel() {
    }

    /**
     * Sets the index before the key because setPrimaryKey embeds the index read at that moment;
     * the copy's key gains a fresh suffix and so differs from this one.
     */
    public ReferenceIndexModel copyInstance() {
        ReferenceIndexModel model = new ReferenceIndexModel();
        model.setIndex(getIndex());
        model.setPrimaryKey(getPrimaryKey());
        return model;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    // 인덱스, 현재 시간, 랜덤 값을 붙여 고유한 키를 만든다.
    public void setPrimaryKey(String primaryKey) {
        // For base "k" and index 3 the key becomes "k_3_" plus two base-36 numbers, so passing a
        // stored key back in appends another suffix instead of restoring it.
        this.primaryKey = primaryKey + "_" + getIndex() + "_" + Long.toString(System.currentTimeMillis(), 36) + Long.toString(1000000L * NbApplication.random.nextLong(), 36);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


}
