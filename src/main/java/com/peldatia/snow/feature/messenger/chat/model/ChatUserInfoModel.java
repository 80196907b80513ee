/*
 * Describes a chat room as one user sees it: member and invite id lists, a uid-keyed profile map,
 * per-type public chat attributes such as title and image URL, and a notification setting. As a
 * Parcelable it can be passed between Android components. writeToParcel and the Parcel constructor
 * handle fields in the same order, converting profiles and chat publics to their Parcelable
 * subclasses and back. Getters return the live collections, so callers that modify them change
 * this model.
 */
package com.peldatia.snow.feature.messenger.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;

public class ChatUserInfoModel implements Parcelable {
    long userId;
    long chatRoomId;
    String name;
    /**
     * TreeMap keyed by uid, so writeToParcel iterates in ascending uid order; addProfile replaces
     * any entry with the same uid.
     */
    Map<Long, SnowProfile> profiles;
    long updatedAt;
    long joinedAt;
    /**
     * Tri-state, where null means unset. Parceling writes null and false both as 0, so after a
     * round trip null comes back as false.
     */
    Boolean notifyEnabled = null;
    private List<Long> memberIds;
    private List<Long> inviteIds;

    /**
     * One entry per ChatPublicType; adding another value of the same type replaces the old one.
     */
    private Map<ChatPublicType, ChatPublic> chatPublics;

    public ChatUserInfoModel() {
        profiles = new TreeMap<>();
        memberIds = new CopyOnWriteArrayList<>();
        inviteIds = new CopyOnWriteArrayList<>();
        notifyEnabled = null;
        chatPublics = new HashMap<>();
    }

    /**
     * Reads in the exact order writeToParcel writes; a field added to one side must go at the same
     * position on the other, or every later read is misaligned.
     */
    protected ChatUserInfoModel(Parcel in) {
        profiles = new TreeMap<>();
        memberIds = new CopyOnWriteArrayList<>();
        inviteIds = new CopyOnWriteArrayList<>();
        notifyEnabled = null;
        chatPublics = new HashMap<>();

        userId = in.readLong();
        chatRoomId = in.readLong();
        name = in.readString();
        updatedAt = in.readLong();
        joinedAt = in.readLong();
        profiles.clear();

        List<ParcelableProfile> pProfileList = new ArrayList<>();
        in.readTypedList(pProfileList, ParcelableProfile.CREATOR);
        for (ParcelableProfile profile : pProfileList) {
            // Keyed by the uid carried in the parcel, so if two parceled profiles share a uid,
            // only the last one is kept.
            profiles.put(profile.getUid(), ParcelableProfile.toSnowProfile(profile));
        }
        memberIds.clear();
        in.readList(memberIds, Long.class.getClassLoader());
        inviteIds.clear();
        in.readList(inviteIds, Long.class.getClassLoader());
        // Always yields true or false here, never null.
        notifyEnabled = in.readByte() != 0;

        chatPublics.clear();
        List<ParcelableChatPublic> pChatPublicList = new ArrayList<>();
        in.readTypedList(pChatPublicList, ParcelableChatPublic.CREATOR);
        for (ParcelableChatPublic chatPublic : pChatPublicList) {
            chatPublics.put(chatPublic.getPublicType(), ParcelableChatPublic.toChatPublic(chatPublic));
        }
    }

    /**
     * Returns null when no attribute of that type is stored, so getTitle and getImageUrl are null
     * for a room without them.
     */
    private String getChatPublicText(ChatPublicType type) {
        ChatPublic chatPublic = chatPublics.get(type);
        return (chatPublic != null) ? chatPublic.getValue() : null;
    }

    public String getTitle() {
        return getChatPublicText(ChatPublicType.CHAT_TITLE);
    }

    public void setChatRoomId(long chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public Map<Long, SnowProfile> getProfiles() {
        return profiles;
    }

    public void addProfile(SnowProfile profile) {
        this.profiles.put(profile.getUid(), profile);
    }

    public List<Long> getInviteIds() {
        return inviteIds;
    }

    public SnowProfile getProfile(long userId) {
        return profiles.get(userId);
    }

    /**
     * Builds a new map sorted by member id that holds only members; a member with no stored
     * profile maps to null, and duplicate ids collapse to one key. Example: memberIds [7, 3, 7]
     * with profiles for 3 and 9 gives {3=profile3, 7=null}.
     */
    public TreeMap<Long, SnowProfile> getOrderedProfiles() {
        TreeMap<Long, SnowProfile> orderedProfiles = new TreeMap<>();

        for (Long memberId : memberIds) {
            orderedProfiles.put(memberId, profiles.get(memberId));
        }

        return orderedProfiles;
    }

    public Boolean getNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(Boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public String getImageUrl() {
        return getChatPublicText(ChatPublicType.CHAT_IMAGE_URL);
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    /**
     * Replaces the list reference, so the CopyOnWriteArrayList set up by the constructors is lost
     * unless the caller passes one.
     */
    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds;
    }

    public void setInviteIds(List<Long> inviteIds) {
        this.inviteIds = inviteIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null or empty input leaves the map unchanged; otherwise, for a repeated type, the later item
     * wins.
     */
    public void addChatPublics(Collection<ChatPublic> chatPublics) {
        if(chatPublics == null || chatPublics.isEmpty()) {
            return;
        }

        for(ChatPublic chatPublic : chatPublics) {
            this.chatPublics.put(chatPublic.getPublicType(), chatPublic);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(chatRoomId);
        dest.writeString(name);
        dest.writeLong(updatedAt);
        dest.writeLong(joinedAt);

        List<ParcelableProfile> pProfileList = new ArrayList<>();
        for (Long key : profiles.keySet()) {
            pProfileList.add(ParcelableProfile.toParcelable(profiles.get(key)));
        }
        dest.writeTypedList(pProfileList);

        dest.writeList(memberIds);
        dest.writeList(inviteIds);
        dest.writeByte((byte) (Boolean.TRUE.equals(notifyEnabled) ? 1 : 0));

        List<ParcelableChatPublic> pChatPublicList = new ArrayList<>();
        for (ChatPublicType chatPublicType : chatPublics.keySet()) {
            pChatPublicList.add(ParcelableChatPublic.toParcelable(chatPublics.get(chatPublicType)));
        }
        dest.writeTypedList(pChatPublicList);
    }

    public static final Creator<ChatUserInfoModel> CREATOR = new Creator<ChatUserInfoModel>() {
        @Override
        public ChatUserInfoModel createFromParcel(Parcel in) {
            return new ChatUserInfoModel(in);
        }

        @Override
        public ChatUserInfoModel[] newArray(int size) {
            return new ChatUserInfoModel[size];
        }
    };
}
