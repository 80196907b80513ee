// Stands in for the io.realm.GeoFilterModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors GeoFilterModel implements.
package io.realm;

import com.peldatia.snow.database.model.GeoFilterLocationModel;

public interface GeoFilterModelRealmProxyInterface {
    long realmGet$endDatetime();
    String realmGet$filterId();
    int realmGet$filterSeq();
    int realmGet$filterType();
    String realmGet$imagePath();
    String realmGet$imagePath2();
    String realmGet$imagePath3();
    String realmGet$localFilePath();
    RealmList<GeoFilterLocationModel> realmGet$locationList();
    int realmGet$postFilterType();
    int realmGet$sortOrder();
    long realmGet$startDatetime();
    void realmSet$endDatetime(long endDatetime);
    void realmSet$filterId(String filterId);
    void realmSet$filterSeq(int filterSeq);
    void realmSet$filterType(int filterType);
    void realmSet$imagePath(String imagePath);
    void realmSet$imagePath2(String imagePath2);
    void realmSet$imagePath3(String imagePath3);
    void realmSet$localFilePath(String localFilePath);
    void realmSet$locationList(RealmList<GeoFilterLocationModel> locationList);
    void realmSet$postFilterType(int postFilterType);
    void realmSet$sortOrder(int sortOrder);
    void realmSet$startDatetime(long startDatetime);
}
