/*
 * Carries the receivers picked for a send, and where the app lands afterwards, between screens as
 * a Parcelable. Each pick is a FriendPickInfoModel holding a receiver type, id, user id and
 * display name; getFriendPickInfoModel turns a channel into one Chat pick. The event and its
 * models write their fields to a parcel in a fixed order, and the Parcel constructors read them
 * back in that same order, so the two must change together.
 */
package com.peldatia.snow.object.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.feature.messenger.channel.util.ChatChannelUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import me.snow.chat.repository.model.SnowProfile;

/**
 * Receivers picked for the next shot, and where the app lands after sending it.
 */
@Getter
public class FriendPickedSendEvent implements Parcelable {
    /**
     * May be null: writeTypedList and createTypedArrayList carry a null list through as null.
     */
    private List<FriendPickInfoModel> infoList;
    private LandingEntryPoint landingEntryPoint;
    private ChatBackLandingInfo backLandingInfo;

    public FriendPickedSendEvent(List<FriendPickInfoModel> infoList, LandingEntryPoint landingEntryPoint) {
        this.infoList = infoList;
        this.landingEntryPoint = landingEntryPoint;
    }

    public FriendPickedSendEvent(Receiver.Type type, long id, String userId, String displayName, LandingEntryPoint landingEntryPoint) {
        // The single pick is copied into an ArrayList because Collections.singletonList cannot be
        // changed, so infoList stays open to adding and removing.
        this(new ArrayList<>(Collections.singletonList(new FriendPickInfoModel(type, id, userId, displayName))), landingEntryPoint);
    }

    /**
     * One Chat receiver for a channel; its display name is the channel's title as the channel
     * list shows it.
     */
    public static List<FriendPickInfoModel> getFriendPickInfoModel(long cid, String channelName, List<SnowProfile> profiles) {
        List<FriendPickInfoModel> list = new ArrayList<>();
        // A chat receiver gets a null userId; it is identified by cid alone.
        list.add(new FriendPickInfoModel(Receiver.Type.Chat, cid, null, ChatChannelUtil.getChatChannelTitle(cid, channelName, profiles)));
        return list;
    }

    /**
     * Reads in the order writeToParcel writes: the typed list, then the two Serializable values. A
     * mismatch garbles every later field.
     */
    protected FriendPickedSendEvent(Parcel in) {
        infoList = in.createTypedArrayList(FriendPickInfoModel.CREATOR);
        landingEntryPoint = (LandingEntryPoint) in.readSerializable();
        backLandingInfo = (ChatBackLandingInfo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(infoList);
        dest.writeSerializable(landingEntryPoint);
        dest.writeSerializable(backLandingInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the event, through the Parcel
     * constructor.
     */
    public static final Creator<FriendPickedSendEvent> CREATOR = new Creator<FriendPickedSendEvent>() {
        @Override
        public FriendPickedSendEvent createFromParcel(Parcel in) {
            return new FriendPickedSendEvent(in);
        }

        @Override
        public FriendPickedSendEvent[] newArray(int size) {
            return new FriendPickedSendEvent[size];
        }
    };

    /**
     * The ordinal is stored with a sent item (fromLandingEntryPointOrdinal), so the order is kept.
     */
    public enum LandingEntryPoint {
        NONE, CHAT_ROOM, MESSAGE_LIST, STORY_LIST, FRIEND_LIST_IN_ACTIVITY, FRIEND_ADD
    }

    public enum ChatFromWhere {
        CHAT_ROOM_SETTING
    }

    /**
     * Where to go back to after sending from a chat.
     */
    @Getter
    @AllArgsConstructor
    public static class ChatBackLandingInfo implements java.io.Serializable {
        private ChatFromWhere chatFromWhere;
        private FriendPickInfoModel friendPickInfoModel;
    }

    /**
     * One picked receiver. It is Parcelable for infoList, and also Serializable because
     * ChatBackLandingInfo, written with writeSerializable, holds one.
     */
    @Getter
    public static class FriendPickInfoModel implements Parcelable, java.io.Serializable {
        private Receiver.Type type;
        private long id;
        /**
         * Only userId and displayName have setters, so they can be filled in after the pick while
         * type and id stay fixed.
         */
        @Setter
        private String userId;
        @Setter
        private String displayName;

        public FriendPickInfoModel(Receiver.Type type, long id, String userId, String displayName) {
            this.type = type;
            this.id = id;
            this.userId = userId;
            this.displayName = displayName;
        }

        /**
         * Reads what writeToParcel writes, in the same order: type as a Serializable enum, then
         * id, userId and displayName. readString gives back null where null was written.
         */
        protected FriendPickInfoModel(Parcel in) {
            type = (Receiver.Type) in.readSerializable();
            id = in.readLong();
            userId = in.readString();
            displayName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(type);
            dest.writeLong(id);
            dest.writeString(userId);
            dest.writeString(displayName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createTypedArrayList uses this to rebuild each pick when the event is unparcelled.
         */
        public static final Creator<FriendPickInfoModel> CREATOR = new Creator<FriendPickInfoModel>() {
            @Override
            public FriendPickInfoModel createFromParcel(Parcel in) {
                return new FriendPickInfoModel(in);
            }

            @Override
            public FriendPickInfoModel[] newArray(int size) {
                return new FriendPickInfoModel[size];
            }
        };
    }
}
