/*
 * Stores a favorite keyword with a thumbnail path and an integer sort order as a Realm object with
 * no primary key. Values are read and written through realmGet$ and realmSet$ methods, which a
 * managed proxy overrides.
 */
package com.peldatia.snow.database.model;

import io.realm.FavoriteKeywordModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class FavoriteKeywordModel extends RealmObject implements FavoriteKeywordModelRealmProxyInterface {
    /**
     * Package-private fields. On a managed proxy the values live in the database, so code should
     * use the getters and setters rather than these fields.
     */
    int sortOrder;
    String keyword;
    String thumbnail;

    public FavoriteKeywordModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSortOrder(int sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    public String getKeyword() {
        return realmGet$keyword();
    }

    public void setKeyword(String keyword) {
        realmSet$keyword(keyword);
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    public String realmGet$keyword() {
        return keyword;
    }

    public int realmGet$sortOrder() {
        return sortOrder;
    }

    public String realmGet$thumbnail() {
        return thumbnail;
    }

    public void realmSet$keyword(String keyword) {
        this.keyword = keyword;
    }

    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
