// Stands in for the io.realm.FavoriteKeywordModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors FavoriteKeywordModel implements.
package io.realm;

public interface FavoriteKeywordModelRealmProxyInterface {
    String realmGet$keyword();
    int realmGet$sortOrder();
    String realmGet$thumbnail();
    void realmSet$keyword(String keyword);
    void realmSet$sortOrder(int sortOrder);
    void realmSet$thumbnail(String thumbnail);
}
