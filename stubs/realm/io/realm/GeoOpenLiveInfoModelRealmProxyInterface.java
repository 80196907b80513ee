// Stands in for the io.realm.GeoOpenLiveInfoModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors GeoOpenLiveInfoModel implements.
package io.realm;

public interface GeoOpenLiveInfoModelRealmProxyInterface {
    long realmGet$endDatetime();
    String realmGet$liveId();
    String realmGet$liveName();
    String realmGet$liveUserId();
    long realmGet$liveUserSeq();
    RealmList realmGet$locationList();
    String realmGet$profilePath();
    void realmSet$endDatetime(long endDatetime);
    void realmSet$liveId(String liveId);
    void realmSet$liveName(String liveName);
    void realmSet$liveUserId(String liveUserId);
    void realmSet$liveUserSeq(long liveUserSeq);
    void realmSet$locationList(RealmList locationList);
    void realmSet$profilePath(String profileThumbnail);
    int realmGet$sortOrder();
    void realmSet$sortOrder(int sortOrder);
}
