// Stands in for the io.realm.StickerStatModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors StickerStatModel implements.
package io.realm;

public interface StickerStatModelRealmProxyInterface {
    long realmGet$downloadStickerDatetime();
    String realmGet$stickerId();
    void realmSet$downloadStickerDatetime(long downloadStickerDatetime);
    void realmSet$stickerId(String stickerId);
}
