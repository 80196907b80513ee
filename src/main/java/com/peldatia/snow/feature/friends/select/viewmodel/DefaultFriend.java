/*
 * Holds a snapshot of one friend record for the friend-select screen. The constructor copies every
 * value out of a FriendModel into its own fields, and the Friend getters read only those copies.
 * Only the name and the profile path can change later, through their setters. EMPTY offers a
 * shared instance with no model behind it.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

import com.peldatia.snow.database.model.FriendModel;

public class DefaultFriend implements Friend {
    /**
     * Built by the private constructor, so its strings are null, its numbers are zero and its
     * flags are false.
     */
    public static final Friend EMPTY = new DefaultFriend();
    private String  friendId;
    private String  md5edId;
    private String  friendName;
    private int     inviteType;
    private long    addedMeDatetime;
    private String  mobile;
    private boolean nameModified;
    private int     userType;
    private long    registeredDatetime;
    private boolean newbie;
    private boolean storyAllowYou;
    private String  profilePath;
    private long    friendSeq;
    private boolean addedByMe;
    private int     followersCount;
    private long    cid;
    private long    updatedTime;
    private boolean deleteYn;
    private boolean blockYou;
    private int     weight;
    private boolean recommendGroup;
    private long    recommendTimeByOneToOneChat;
    private long    recommendTimeByStory;

    private DefaultFriend() {
    }

    /**
     * Reads the model once, so later changes to the model's values do not show here. A null model
     * throws NullPointerException at the first getter call.
     */
    public DefaultFriend(FriendModel friendModel) {
        friendId = friendModel.getFriendId();
        md5edId = friendModel.getMd5edId();
        friendName = friendModel.getFriendName();
        inviteType = friendModel.getInviteType();
        addedMeDatetime = friendModel.getAddedMeDatetime();
        mobile = friendModel.getMobile();
        nameModified = friendModel.isNameModified();
        userType = friendModel.getUserType();
        registeredDatetime = friendModel.getRegisteredDatetime();
        newbie = friendModel.isNewbie();
        storyAllowYou = friendModel.isStoryAllowYou();
        profilePath = friendModel.getProfilePath();
        friendSeq = friendModel.getFriendSeq();
        addedByMe = friendModel.isAddedByMe();
        followersCount = friendModel.getFollowersCount();
        cid = friendModel.getCid();
        updatedTime = friendModel.getUpdatedTime();
        deleteYn = friendModel.isDeleteYn();
        blockYou = friendModel.isBlockYou();
        weight = friendModel.getWeight();
        recommendGroup = friendModel.isRecommendGroup();
        recommendTimeByOneToOneChat = friendModel.getRecommendTimeByOneToOneChat();
        recommendTimeByStory = friendModel.getRecommendTimeByStory();
    }

    /**
     * Replaces the copied name in this snapshot only; the FriendModel it came from is left
     * unchanged.
     */
    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    /**
     * Like the name, this changes only the copy that getProfilePath returns.
     */
    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    @Override
    public String getFriendId() {
        return friendId;
    }

    @Override
    public String getFriendName() {
        return friendName;
    }

    @Override
    public long getFriendSeq() {
        return friendSeq;
    }

    @Override
    public int getInviteType() {
        return inviteType;
    }

    @Override
    public String getProfilePath() {
        return profilePath;
    }

    @Override
    public long getUpdatedTime() {
        return updatedTime;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    @Override
    public boolean isBlockYou() {
        return blockYou;
    }

    @Override
    public boolean isNewbie() {
        return newbie;
    }

}
