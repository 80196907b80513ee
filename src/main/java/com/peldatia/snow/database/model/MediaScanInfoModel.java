/*
 * A Realm record holding two long bounds, firstIndex and lastIndex, with no primary key, so
 * nothing here prevents several rows or checks that first does not exceed last.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;

/**
 * 앨범에서 불러온 미디어의 경계 인덱스(first index, last index)를 저장한다.
 */
public class MediaScanInfoModel extends RealmObject {

    private long firstIndex;
    private long lastIndex;

    public long getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(long firstIndex) {
        this.firstIndex = firstIndex;
    }

    public long getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }
}
