/*
 * Holds the display state of one chat channel row: its id, timestamps, status values, participant
 * profiles and a derived display name. Lombok @Data supplies accessors, equals and hashCode over
 * these fields. profileList may be touched from several threads, so updateDisplayName and
 * getProfileListCopy lock on it. comparator sorts channels by updatedDate, newest first.
 */
package com.peldatia.snow.feature.messenger.channel.model;

import com.peldatia.snow.feature.messenger.channel.common.ChatChannelItemType;
import com.peldatia.snow.feature.messenger.channel.util.ChatChannelUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Data;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Func2;

@Data
public class ChatChannelViewChannelModel implements ChatChannelItemModel {

    private long cid;
    private Long peerId;
    private long updatedDate;
    private long lastUpdateLid;
    private long lastChatLogDate;
    private Status status = Status.NONE;
    private IconStatus iconStatus = IconStatus.NONE;
    private SendStatus sendStatus = SendStatus.NONE;
    private boolean notifiable;
    private final List<SnowProfile> profileList = Collections.synchronizedList(new ArrayList<>());
    private String imageUrl;
    private String title;
    private String displayName;
    private List<SnowChatLog> newSnapChatLogList = new ArrayList<>();
    private boolean requestedNewProfile;

    @Override
    public Object getItemId() {
        // The id is cid as text, so cid 42 gives "42".
        return String.valueOf(getCid());
    }

    @Override
    public ChatChannelItemType getItemType() {
        return ChatChannelItemType.ChatChannel;
    }


    public void updateDisplayName() {
        // Holding the lock keeps other threads from changing the profiles while the title is
        // computed from them.
        synchronized (profileList) {
            displayName = ChatChannelUtil.getChatChannelTitle(cid, title, profileList);
        }
    }

    public List<SnowProfile> getProfileListCopy() {
        synchronized (profileList) {
            // The copy is taken under the lock, so callers can iterate it without locking.
            return new ArrayList<>(profileList);
        }
    }

    public static enum Status {
        NONE,

        CREATED_GROUP_CHAT,
        CHANNEL_BY_FRIEND_ADD,

        // 상태 확인 필요
        TEXT_RECEIVED,
        TEXT_SENT,
        SNAP_IMAGE_RECEIVED,
        SNAP_IMAGE_SENT,
        SNAP_VIDEO_RECEIVED,
        SNAP_VIDEO_SENT,
        VIDEO_CHAT_RECEIVED,
        VIDEO_CHAT_SENT,
        // 1:1 신규 채널에서 사용 상태
        NORMAL_MESSAGE_READY,
        SNAP_IMAGE_READY,
        SNAP_VIDEO_READY,
        SNAP_IMAGE_DOWNLOAD_REQUIRED,
        SNAP_VIDEO_DOWNLOAD_REQUIRED,
        DOWNLOADING,
        DOWNLOAD_FAILED,
        NOT_SUPPORTED_MESSAGE_TYPE,

        // 추가 채팅
        STICKER_RECEIVED, STICKER_SENT, IMAGE_RECEIVED, IMAGE_SENT, VIDEO_RECEIVED, VIDEO_SENT,

        // VOIP 채팅
        VOIP_CALL_ENDED, VOIP_CALL_CANCELED, VOIP_CALL_MISSED, VOIP_CALL_NO_ANSWER
    }

    public static enum IconStatus {
        NONE, UNREAD, REPLY, VOIP
    }

    public static enum SendStatus {
        NONE, SENDING, SEND_FAILED
    }

    /**
     * Sorts by updatedDate descending: lhs 200 against rhs 100 returns -1, placing lhs first; the
     * same reference returns 0.
     */
    public static final Func2<ChatChannelViewChannelModel, ChatChannelViewChannelModel, Integer> comparator = (lhs, rhs) -> {
        if (lhs == rhs) return 0;
        // A null element sorts after any non-null one.
        if (rhs == null) return -1;
        if (lhs == null) return 1;

        long lt = lhs.getUpdatedDate();
        long rt = rhs.getUpdatedDate();

        if (lt > rt) return -1;
        if (lt < rt) return 1;
        return 0;
    };
}
