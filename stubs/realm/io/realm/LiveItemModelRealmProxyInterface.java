// Stands in for the io.realm.LiveItemModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors LiveItemModel implements.
package io.realm;

public interface LiveItemModelRealmProxyInterface {
    boolean realmGet$animation();
    boolean realmGet$audio();
    int realmGet$downloadStatus();
    int realmGet$likeCount();
    String realmGet$liveId();
    String realmGet$localFileDir();
    String realmGet$localFileName();
    String realmGet$messageKey();
    int realmGet$messageType();
    long realmGet$modified();
    String realmGet$path();
    int realmGet$playStatus();
    int realmGet$playTime();
    int realmGet$readStatus();
    long realmGet$registered();
    long realmGet$remainingPlayTimeMillis();
    int realmGet$screenshotStatus();
    int realmGet$sortOrder();
    String realmGet$storyId();
    String realmGet$thumbnail();
    void realmSet$animation(boolean animation);
    void realmSet$audio(boolean audio);
    void realmSet$downloadStatus(int downloadStatus);
    void realmSet$likeCount(int likeCount);
    void realmSet$liveId(String liveId);
    void realmSet$localFileDir(String localFileDir);
    void realmSet$localFileName(String localFileName);
    void realmSet$messageKey(String messageKey);
    void realmSet$messageType(int messageType);
    void realmSet$modified(long modified);
    void realmSet$path(String path);
    void realmSet$playStatus(int playStatus);
    void realmSet$playTime(int playTime);
    void realmSet$readStatus(int readStatus);
    void realmSet$registered(long registered);
    void realmSet$remainingPlayTimeMillis(long remainingPlayTimeMillis);
    void realmSet$screenshotStatus(int screenshotStatus);
    void realmSet$sortOrder(int sortOrder);
    void realmSet$storyId(String storyId);
    void realmSet$thumbnail(String thumbnail);
    String realmGet$localThumbnailFilePath();
    void realmSet$localThumbnailFilePath(String localThumbnailFilePath);
}
