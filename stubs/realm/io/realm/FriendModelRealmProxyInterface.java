// Stands in for the io.realm.FriendModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors FriendModel implements.
package io.realm;

public interface FriendModelRealmProxyInterface {
    boolean realmGet$addedByMe();
    long realmGet$addedMeDatetime();
    boolean realmGet$blockYou();
    long realmGet$cid();
    boolean realmGet$deleteYn();
    int realmGet$followersCount();
    String realmGet$friendId();
    String realmGet$friendName();
    long realmGet$friendSeq();
    int realmGet$inviteType();
    boolean realmGet$isNameModified();
    boolean realmGet$isNewbie();
    String realmGet$md5edId();
    String realmGet$mobile();
    String realmGet$profilePath();
    boolean realmGet$recommendGroup();
    long realmGet$recommendTimeByOneToOneChat();
    long realmGet$recommendTimeByStory();
    long realmGet$registeredDatetime();
    boolean realmGet$storyAllowYou();
    boolean realmGet$storyHideYou();
    long realmGet$updatedTime();
    int realmGet$userType();
    int realmGet$weight();
    void realmSet$addedByMe(boolean addedByMe);
    void realmSet$addedMeDatetime(long addedMeDatetime);
    void realmSet$blockYou(boolean blockYou);
    void realmSet$cid(long cid);
    void realmSet$deleteYn(boolean deleteYn);
    void realmSet$followersCount(int followersCount);
    void realmSet$friendId(String friendId);
    void realmSet$friendName(String friendName);
    void realmSet$friendSeq(long friendSeq);
    void realmSet$inviteType(int inviteType);
    void realmSet$isNameModified(boolean isNameModified);
    void realmSet$isNewbie(boolean isNewbie);
    void realmSet$md5edId(String md5edId);
    void realmSet$mobile(String mobile);
    void realmSet$profilePath(String profilePath);
    void realmSet$recommendGroup(boolean recommendGroup);
    void realmSet$recommendTimeByOneToOneChat(long recommendTimeByOneToOneChat);
    void realmSet$recommendTimeByStory(long recommendTimeByStory);
    void realmSet$registeredDatetime(long registeredDatetime);
    void realmSet$storyAllowYou(boolean storyAllowYou);
    void realmSet$storyHideYou(boolean storyHideYou);
    void realmSet$updatedTime(long updatedTime);
    void realmSet$userType(int userType);
    void realmSet$weight(int weight);
}
