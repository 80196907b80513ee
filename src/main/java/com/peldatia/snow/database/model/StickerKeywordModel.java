/*
 * Links a sticker ID to one keyword as a Realm row; with no primary key, repeated pairs are stored
 * as separate rows.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;

public class StickerKeywordModel extends RealmObject {
    String stickerId;
    String keyword;

    public StickerKeywordModel(String stickerId, String keyword) {
        this.stickerId = stickerId;
        this.keyword = keyword;
    }

    /**
     * Realm needs this public no-argument constructor to create instances itself.
     */
    public StickerKeywordModel(){

    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
