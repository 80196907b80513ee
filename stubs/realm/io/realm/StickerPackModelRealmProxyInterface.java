// Stands in for the io.realm.StickerPackModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors StickerPackModel implements.
package io.realm;

public interface StickerPackModelRealmProxyInterface {
    int realmGet$bannerSeq();
    boolean realmGet$defaultPack();
    long realmGet$endDatetime();
    boolean realmGet$isBokehPack();
    boolean realmGet$isNew();
    long realmGet$modifiedDatetime();
    int realmGet$packSize();
    int realmGet$packType();
    String realmGet$primaryKey();
    long realmGet$registeredDatetime();
    int realmGet$sortOrder();
    long realmGet$startDatetime();
    RealmList realmGet$stickerList();
    String realmGet$stickerPackId();
    boolean realmGet$texture();
    String realmGet$thumbnail();
    String realmGet$thumbnailChat();
    String realmGet$thumbnailOff();
    String realmGet$thumbnailOffChat();
    void realmSet$bannerSeq(int bannerSeq);
    void realmSet$defaultPack(boolean defaultPack);
    void realmSet$endDatetime(long endDatetime);
    void realmSet$isBokehPack(boolean isBokehPack);
    void realmSet$isNew(boolean isNew);
    void realmSet$modifiedDatetime(long modifiedDatetime);
    void realmSet$packSize(int packSize);
    void realmSet$packType(int packType);
    void realmSet$primaryKey(String primaryKey);
    void realmSet$registeredDatetime(long registeredDatetime);
    void realmSet$sortOrder(int sortOrder);
    void realmSet$startDatetime(long startDatetime);
    void realmSet$stickerList(RealmList stickerList);
    void realmSet$stickerPackId(String stickerPackId);
    void realmSet$texture(boolean texture);
    void realmSet$thumbnail(String thumbnail);
    void realmSet$thumbnailChat(String thumbnailChat);
    void realmSet$thumbnailOff(String thumbnailOff);
    void realmSet$thumbnailOffChat(String thumbnailOffChat);
}
