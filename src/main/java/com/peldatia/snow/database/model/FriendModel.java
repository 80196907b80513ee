/*
 * Stores one friend record as a Realm object keyed by friendId, with flags, counters and long
 * timestamps for story visibility, blocking, deletion and recommendations. It also implements
 * Friend, so a record can be passed to code typed on that interface. Each public accessor forwards
 * to a realmGet$ or realmSet$ method, which a managed proxy overrides to read and write the
 * database. Each constructor sets friendName to "" first, so a new object reads an empty name
 * rather than null unless a caller passes null. The FIELD_ constants give field names as text for
 * Realm queries.
 */
package com.peldatia.snow.database.model;

import com.peldatia.nb.common.camera.FriendInfo;
import com.peldatia.snow.feature.friends.select.viewmodel.Friend;

import io.realm.FriendModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

public class FriendModel extends RealmObject implements Friend, FriendModelRealmProxyInterface {
    /**
     * These strings must match the declared field names exactly, so renaming friendSeq, deleteYn
     * or updatedTime requires changing them too.
     */
    public static final String FIELD_FRIEND_SEQ = "friendSeq";
    public static final String FIELD_DELETE_YN = "deleteYn";
    // A deleted row's updatedTime is set when the deletion is merged.
    public static final String FIELD_DELETE_LAST_TIME = "updatedTime";

    /**
     * Unique and non-null once stored. The no-argument constructor and the FriendInfo constructor
     * leave it to the caller or the source, so it must hold a non-null value before the object is
     * written.
     */
    @PrimaryKey
    @Required
    private String friendId;
    private String md5edId;
    private String mobile;
    private int inviteType;


    private boolean isNewbie;

    private int userType;
    private boolean storyAllowYou; // 스토리 보기 허용
    private boolean storyHideYou;  // 스토리 숨기기

    @Index
    private long friendSeq;       // 친구 고유번호
    private boolean addedByMe;    // 내가 추가한 사람
    private int followersCount;   // 자신을 추가한 사람수
    @Index
    private long cid;             //전화번호부 고유번호
    private boolean deleteYn;      // 삭제 여부
    private boolean blockYou;      // Block 여부
    private int weight;           // 친구 추천 순서

    private String friendName;

    /**
     * Read by isNameModified() and written by setNameModified(), which drop the "is" from the
     * field name.
     */
    private boolean isNameModified;
    private long addedMeDatetime;
    private long registeredDatetime;
    private long updatedTime;
    private String profilePath;

    /**
     * The recommend fields stay false and 0 until set. None of the constructors touch them.
     */
    private boolean recommendGroup;
    private long recommendTimeByOneToOneChat;
    private long recommendTimeByStory;

    /**
     * The proxy check lets Realm attach its context when it creates a managed subclass. On a plain
     * new object it does nothing.
     */
    public FriendModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$friendName("");
    }

    /**
     * The empty name is replaced at once by friendName, so passing null leaves the name null.
     * friendSeq and friendId are the only other fields set. The flags stay false and the counters
     * stay 0.
     */
    public FriendModel(long friendSeq, String friendId, String friendName) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$friendName("");
        realmSet$friendSeq(friendSeq);
        realmSet$friendId(friendId);
        realmSet$friendName(friendName);
    }

    /**
     * Copies only the id and name from contactFriend. friendSeq stays 0, and a null contactFriend
     * throws NullPointerException on the first getter call.
     */
    public FriendModel(FriendInfo contactFriend) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$friendName("");
        realmSet$friendId(contactFriend.getFriendId());
        realmSet$friendName(contactFriend.getFriendName());
    }

    @Override
    public long getFriendSeq() {
        return realmGet$friendSeq();
    }

    @Override
    public String getProfilePath() {
        return realmGet$profilePath();
    }

    public void setProfilePath(String profilePath) {
        realmSet$profilePath(profilePath);
    }


    /**
     * Also serves as the deletion time for rows where deleteYn is true, as FIELD_DELETE_LAST_TIME
     * shows.
     */
    @Override
    public long getUpdatedTime() {
        return realmGet$updatedTime();
    }

    @Override
    public String getFriendId() {
        return realmGet$friendId();
    }

    public void setFriendId(String friendId) {
        realmSet$friendId(friendId);
    }

    public String getMd5edId() {
        return realmGet$md5edId();
    }

    public void setMd5edId(String md5edId) {
        realmSet$md5edId(md5edId);
    }

    @Override
    public String getFriendName() {
        return realmGet$friendName();
    }

    public void setFriendName(String name) {
        realmSet$friendName(name);
    }

    @Override
    public int getInviteType() {
        return realmGet$inviteType();
    }

    public void setInviteType(int inviteType) {
        realmSet$inviteType(inviteType);
    }

    public long getAddedMeDatetime() {
        return realmGet$addedMeDatetime();
    }

    public void setAddedMeDatetime(long addedMeDatetime) {
        realmSet$addedMeDatetime(addedMeDatetime);
    }

    public String getMobile() {
        return realmGet$mobile();
    }

    public void setMobile(String mobile) {
        realmSet$mobile(mobile);
    }

    /**
     * Lists all 24 fields through their getters, so on a managed proxy it prints the stored
     * values, including mobile and md5edId.
     */
    @Override
    public String toString() {
        return "FriendModel(friendId=" + this.getFriendId() + ", md5edId=" + this.getMd5edId() + ", friendName=" + this.getFriendName() + ", inviteType=" + this.getInviteType() + ", addedMeDatetime=" + this.getAddedMeDatetime() + ", mobile=" + this.getMobile() + ", isNameModified=" + this.isNameModified() + ", userType=" + this.getUserType() + ", registeredDatetime=" + this.getRegisteredDatetime() + ", isNewbie=" + this.isNewbie() + ", storyAllowYou=" + this.isStoryAllowYou() + ", storyHideYou=" + this.isStoryHideYou() + ", profilePath=" + this.getProfilePath() + ", friendSeq=" + this.getFriendSeq() + ", addedByMe=" + this.isAddedByMe() + ", followersCount=" + this.getFollowersCount() + ", cid=" + this.getCid() + ", updatedTime=" + this.getUpdatedTime() + ", deleteYn=" + this.isDeleteYn() + ", blockYou=" + this.isBlockYou() + ", weight=" + this.getWeight() + ", recommendGroup=" + this.isRecommendGroup() + ", recommendTimeByOneToOneChat=" + this.getRecommendTimeByOneToOneChat() + ", recommendTimeByStory=" + this.getRecommendTimeByStory() + ")";
    }

    public boolean isNameModified() {
        return realmGet$isNameModified();
    }

    public void setNameModified(boolean nameModified) {
        realmSet$isNameModified(nameModified);
    }

    @Override
    public int getUserType() {
        return realmGet$userType();
    }

    public void setUserType(int userType) {
        realmSet$userType(userType);
    }

    public long getRegisteredDatetime() {
        return realmGet$registeredDatetime();
    }

    public void setRegisteredDatetime(long registeredDatetime) {
        realmSet$registeredDatetime(registeredDatetime);
    }

    @Override
    public boolean isNewbie() {
        return realmGet$isNewbie();
    }

    public void setNewbie(boolean newbie) {
        realmSet$isNewbie(newbie);
    }


    public boolean isStoryAllowYou() {
        return realmGet$storyAllowYou();
    }

    public void setStoryAllowYou(boolean storyAllowYou) {
        realmSet$storyAllowYou(storyAllowYou);
    }

    public boolean isStoryHideYou() {
        return realmGet$storyHideYou();
    }

    public void setStoryHideYou(boolean storyHideYou) {
        realmSet$storyHideYou(storyHideYou);
    }


    public boolean isAddedByMe() {
        return realmGet$addedByMe();
    }

    public void setAddedByMe(boolean addedByMe) {
        realmSet$addedByMe(addedByMe);
    }

    public int getFollowersCount() {
        return realmGet$followersCount();
    }

    public void setFollowersCount(int followersCount) {
        realmSet$followersCount(followersCount);
    }

    public long getCid() {
        return realmGet$cid();
    }

    public void setCid(long cid) {
        realmSet$cid(cid);
    }

    /**
     * Writing a new value here also changes what queries on FIELD_DELETE_LAST_TIME see for this
     * row.
     */
    public void setUpdatedTime(long updatedTime) {
        realmSet$updatedTime(updatedTime);
    }

    /**
     * A flag that queries can filter through FIELD_DELETE_YN. Setting it to true only changes the
     * flag and does not remove the row.
     */
    public boolean isDeleteYn() {
        return realmGet$deleteYn();
    }

    public void setDeleteYn(boolean deleteYn) {
        realmSet$deleteYn(deleteYn);
    }

    @Override
    public boolean isBlockYou() {
        return realmGet$blockYou();
    }

    public void setBlockYou(boolean blockYou) {
        realmSet$blockYou(blockYou);
    }

    public int getWeight() {
        return realmGet$weight();
    }

    public void setWeight(int weight) {
        realmSet$weight(weight);
    }


    public boolean isRecommendGroup() {
        return realmGet$recommendGroup();
    }

    public void setRecommendGroup(boolean recommendGroup) {
        realmSet$recommendGroup(recommendGroup);
    }

    public long getRecommendTimeByOneToOneChat() {
        return realmGet$recommendTimeByOneToOneChat();
    }

    public void setRecommendTimeByOneToOneChat(long recommendTimeByOneToOneChat) {
        realmSet$recommendTimeByOneToOneChat(recommendTimeByOneToOneChat);
    }

    public long getRecommendTimeByStory() {
        return realmGet$recommendTimeByStory();
    }

    public void setRecommendTimeByStory(long recommendTimeByStory) {
        realmSet$recommendTimeByStory(recommendTimeByStory);
    }


    /**
     * friendSeq is indexed, so each change also updates that index once the object is managed.
     */
    public void setFriendSeq(long friendSeq) {
        realmSet$friendSeq(friendSeq);
    }

    /**
     * Backing readers return the plain fields for unmanaged objects.
     */
    public boolean realmGet$addedByMe() {
        return addedByMe;
    }

    public long realmGet$addedMeDatetime() {
        return addedMeDatetime;
    }

    public boolean realmGet$blockYou() {
        return blockYou;
    }

    public long realmGet$cid() {
        return cid;
    }

    public boolean realmGet$deleteYn() {
        return deleteYn;
    }

    public int realmGet$followersCount() {
        return followersCount;
    }

    public String realmGet$friendId() {
        return friendId;
    }

    public String realmGet$friendName() {
        return friendName;
    }

    public long realmGet$friendSeq() {
        return friendSeq;
    }

    public int realmGet$inviteType() {
        return inviteType;
    }

    public boolean realmGet$isNameModified() {
        return isNameModified;
    }

    public boolean realmGet$isNewbie() {
        return isNewbie;
    }

    public String realmGet$md5edId() {
        return md5edId;
    }

    public String realmGet$mobile() {
        return mobile;
    }

    public String realmGet$profilePath() {
        return profilePath;
    }

    public boolean realmGet$recommendGroup() {
        return recommendGroup;
    }

    public long realmGet$recommendTimeByOneToOneChat() {
        return recommendTimeByOneToOneChat;
    }

    public long realmGet$recommendTimeByStory() {
        return recommendTimeByStory;
    }

    public long realmGet$registeredDatetime() {
        return registeredDatetime;
    }

    public boolean realmGet$storyAllowYou() {
        return storyAllowYou;
    }

    public boolean realmGet$storyHideYou() {
        return storyHideYou;
    }

    public long realmGet$updatedTime() {
        return updatedTime;
    }

    public int realmGet$userType() {
        return userType;
    }

    public int realmGet$weight() {
        return weight;
    }

    public void realmSet$addedByMe(boolean addedByMe) {
        this.addedByMe = addedByMe;
    }

    public void realmSet$addedMeDatetime(long addedMeDatetime) {
        this.addedMeDatetime = addedMeDatetime;
    }

    public void realmSet$blockYou(boolean blockYou) {
        this.blockYou = blockYou;
    }

    public void realmSet$cid(long cid) {
        this.cid = cid;
    }

    public void realmSet$deleteYn(boolean deleteYn) {
        this.deleteYn = deleteYn;
    }

    public void realmSet$followersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void realmSet$friendId(String friendId) {
        this.friendId = friendId;
    }

    public void realmSet$friendName(String friendName) {
        this.friendName = friendName;
    }

    public void realmSet$friendSeq(long friendSeq) {
        this.friendSeq = friendSeq;
    }

    public void realmSet$inviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public void realmSet$isNameModified(boolean isNameModified) {
        this.isNameModified = isNameModified;
    }

    public void realmSet$isNewbie(boolean isNewbie) {
        this.isNewbie = isNewbie;
    }

    public void realmSet$md5edId(String md5edId) {
        this.md5edId = md5edId;
    }

    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    public void realmSet$profilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public void realmSet$recommendGroup(boolean recommendGroup) {
        this.recommendGroup = recommendGroup;
    }

    public void realmSet$recommendTimeByOneToOneChat(long recommendTimeByOneToOneChat) {
        this.recommendTimeByOneToOneChat = recommendTimeByOneToOneChat;
    }

    public void realmSet$recommendTimeByStory(long recommendTimeByStory) {
        this.recommendTimeByStory = recommendTimeByStory;
    }

    public void realmSet$registeredDatetime(long registeredDatetime) {
        this.registeredDatetime = registeredDatetime;
    }

    public void realmSet$storyAllowYou(boolean storyAllowYou) {
        this.storyAllowYou = storyAllowYou;
    }

    public void realmSet$storyHideYou(boolean storyHideYou) {
        this.storyHideYou = storyHideYou;
    }

    public void realmSet$updatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void realmSet$userType(int userType) {
        this.userType = userType;
    }

    public void realmSet$weight(int weight) {
        this.weight = weight;
    }


}
