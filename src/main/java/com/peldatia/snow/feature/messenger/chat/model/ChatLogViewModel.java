/*
 * Holds one chat log entry prepared for display: its ids, message text and extra payload, delivery
 * and pending state, sender display data, and media or call details. The only constructor is
 * package-private, so outside this package an entry starts from newBuilder().build() and is then
 * filled in through the setters. A few values are derived on request instead of stored. The unread
 * count is asked of the ReadCounter, the lid is turned into a Date, and the screenshot and save
 * flags are read as bits of the pickpocket mask.
 */
package com.peldatia.snow.feature.messenger.chat.model;

import com.peldatia.snow.feature.messenger.chat.OwnerType;
import com.peldatia.snow.feature.messenger.chat.SystemFeedType;

import java.util.Date;

import me.snow.chat.ReadCounter;
import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.struct.CallEventType;
import me.snow.chat.struct.CancelCallStatus;
import me.snow.chat.struct.chat.PickpocketType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.domain.ChatLogSendStatus;
import me.snow.json.element.Obj;
import me.snow.olaf.common.util.LidUtils;

public class ChatLogViewModel {
    private long cid;
    private long lid;
    private long uid;
    private long tid;
    private long prevLid;
    private String message;
    private Obj extMessage;
    private ChatLogType chatLogType;
    /**
     * The initializer value 0 is always replaced by the constructor argument, since that
     * constructor is the only way an instance is made.
     */
    private int userCount = 0;
    private boolean solo;
    /**
     * Kept as a reference and queried on every getUnreadCount call, so the count follows the
     * counter's state at that moment rather than a value captured at build time.
     */
    private ReadCounter readCounter;
    /**
     * Non-null means the entry is still pending, and getUnreadCount then reports 0 regardless of
     * the read counter.
     */
    private ChatLogPendingStatus pendingStatus;
    /**
     * Kept separately from pendingStatus; getUnreadCount looks only at pendingStatus, so a send
     * status alone does not zero the count.
     */
    private ChatLogSendStatus sendStatus;
    private OwnerType ownerType;
    /**
     * Set by the caller; nothing here computes it from createdYmdt or from neighbouring entries.
     */
    private boolean headOfDate;
    private Date createdYmdt;
    private boolean lastReadMessage;
    /**
     * A stored flag only; whether a profile is drawn is decided by the code that calls
     * setDrawProfile.
     */
    private boolean drawProfile;
    private String profilePath;
    private String name;
    private String userId;
    /**
     * Stored as a raw long; unlike getLidDate, no conversion to Date is done here.
     */
    private long seenDateTime;
    private int viewCount;
    private boolean hasAudio;
    /**
     * Bit mask tested by hasScreenshot and hasSave; any other bits are ignored by those two
     * checks.
     */
    private int pickpocket;
    private SystemFeedType systemFeedType;
    private String mediaUrl;
    private CallEventType callEventType;
    private CancelCallStatus cancelCallStatus;
    private String feedExtraMessage;

    public int getViewCount() {
        return viewCount;
    }

    public SystemFeedType getSystemFeedType() {
        return systemFeedType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public CallEventType getCallEventType() {
        return callEventType;
    }

    public CancelCallStatus getCancelCallStatus() {
        return cancelCallStatus;
    }

    public String getFeedExtraMessage() {
        return feedExtraMessage;
    }

    /**
     * Returns 0 when the entry is pending or no counter is set; otherwise the counter decides,
     * keyed by this entry's lid and chat log type. Example: pendingStatus null with a counter
     * present gives readCounter.getUnreadCount(lid, chatLogType), while a set pendingStatus gives
     * 0 even with a counter.
     */
    public int getUnreadCount() {
        int unReadCount = 0;

        // pending messages have no unread count
        if(pendingStatus == null && readCounter != null) {
            unReadCount = readCounter.getUnreadCount(lid, chatLogType);
        }

        return unReadCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setOwnerType(OwnerType ownerType) {
        this.ownerType = ownerType;
    }

    public void setSystemFeedType(SystemFeedType systemFeedType) {
        this.systemFeedType = systemFeedType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCreatedYmdt(Date createdYmdt) {
        this.createdYmdt = createdYmdt;
    }

    public void setReadCounter(ReadCounter readCounter) {
        this.readCounter = readCounter;
    }

    public void setPendingStatus(ChatLogPendingStatus pendingStatus) {
        this.pendingStatus = pendingStatus;
    }

    public void setCallEventType(CallEventType callEventType) {
        this.callEventType = callEventType;
    }

    public void setCancelCallStatus(CancelCallStatus cancelCallStatus) {
        this.cancelCallStatus = cancelCallStatus;
    }

    public void setChatLogType(ChatLogType chatLogType) {
        this.chatLogType = chatLogType;
    }

    public void setSendStatus(ChatLogSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setExtMessage(Obj extMessage) {
        this.extMessage = extMessage;
    }

    public void setSolo(boolean solo) {
        this.solo = solo;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Also changes getLidDate and the key used by getUnreadCount, since both read lid on demand.
     */
    public void setLid(long lid) {
        this.lid = lid;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public void setHeadOfDate(boolean headOfDate) {
        this.headOfDate = headOfDate;
    }

    /**
     * A plain stored flag set through setHasAudio; unlike hasScreenshot, it is not read from the
     * pickpocket mask.
     */
    public boolean hasAudio() {
        return hasAudio;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * True when the SCREENSHOT bit of pickpocket is set. Example: a mask built as
     * SCREENSHOT.getValue() | SAVE.getValue() makes both hasScreenshot and hasSave true, while a
     * mask of 0 makes both false.
     */
    public boolean hasScreenshot() {
        return (pickpocket & PickpocketType.SCREENSHOT.getValue()) > 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastReadMessage(boolean lastReadMessage) {
        this.lastReadMessage = lastReadMessage;
    }

    public void setPickpocket(int pickpocket) {
        this.pickpocket = pickpocket;
    }

    /**
     * Same mask test as hasScreenshot, for the SAVE bit; the two flags are independent, so either
     * can be true alone.
     */
    public boolean hasSave() {
        return (pickpocket & PickpocketType.SAVE.getValue()) > 0;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDrawProfile(boolean drawProfile) {
        this.drawProfile = drawProfile;
    }

    /**
     * Computed from lid through LidUtils on each call and independent of createdYmdt; changing lid
     * with setLid changes this result.
     */
    public Date getLidDate() {
        return LidUtils.toDate(this.lid);
    }

    public void setPrevLid(long prevLid) {
        this.prevLid = prevLid;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setSeenDateTime(long seenDateTime) {
        this.seenDateTime = seenDateTime;
    }

    public void setFeedExtraMessage(String feedExtraMessage) {
        this.feedExtraMessage = feedExtraMessage;
    }

    /**
     * Only a null check; cancelCallStatus is not consulted, so it can be set while this returns
     * false.
     */
    public boolean hasCallEventType() {
        return callEventType != null;
    }

    public long getCid() {
        return cid;
    }

    public long getLid() {
        return lid;
    }

    public long getUid() {
        return uid;
    }

    public long getTid() {
        return tid;
    }

    public String getMessage() {
        return message;
    }

    public Obj getExtMessage() {
        return extMessage;
    }

    public ChatLogType getChatLogType() {
        return chatLogType;
    }

    public boolean isSolo() {
        return solo;
    }

    public ChatLogPendingStatus getPendingStatus() {
        return pendingStatus;
    }

    public ChatLogSendStatus getSendStatus() {
        return sendStatus;
    }

    public OwnerType getOwnerType() {
        return ownerType;
    }

    public boolean isHeadOfDate() {
        return headOfDate;
    }

    public Date getCreatedYmdt() {
        return createdYmdt;
    }

    /**
     * Lists only ids, message, send status and pending status; display and media fields are left
     * out.
     */
    public String toString() {
        return "tid:" + tid + ", lid:" + lid + ", message:" + message + ", sendStatus:" + sendStatus + ", cid:" + cid + ", pending:" + pendingStatus;
    }

    public boolean isLastReadMessage() {
        return lastReadMessage;
    }

    public boolean isDrawProfile() {
        return drawProfile;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public long getSeenDateTime() {
        return seenDateTime;
    }

    // ############ builder
    public static ChatLogViewModelBuilder newBuilder() {
        return new ChatLogViewModelBuilder();
    }

    /**
     * Holds one field per model field and passes them all to the constructor in build(); the model
     * field solo is carried here as isSolo.
     */
    public static class ChatLogViewModelBuilder {
        private long cid;
        private long lid;
        private long uid;
        private long tid;
        private long prevLid;
        private String message;
        private Obj extMessage;
        private ChatLogType chatLogType;
        private int userCount;
        private boolean isSolo;
        private ReadCounter readCounter;
        private ChatLogPendingStatus pendingStatus;
        private ChatLogSendStatus sendStatus;
        private OwnerType ownerType;
        private boolean headOfDate;
        private Date createdYmdt;
        private boolean lastReadMessage;
        private boolean drawProfile;
        private String profilePath;
        private String name;
        private String userId;
        private long seenDateTime;
        private int viewCount;
        private boolean hasAudio;
        private int pickpocket;
        private SystemFeedType systemFeedType;
        private String mediaUrl;
        private CallEventType callEventType;
        private CancelCallStatus cancelCallStatus;
        private String feedExtraMessage;

        /**
         * Package-private, so code elsewhere reaches the builder only through newBuilder().
         */
        ChatLogViewModelBuilder() {
        }

        public ChatLogViewModel build() {
            // Arguments are positional and must match the constructor's parameter order exactly.
            // Many neighbours share a type (cid, lid, uid, tid and prevLid are all long, and the
            // String fields sit together), so a swap compiles and silently misplaces values.
            return new ChatLogViewModel(this.cid, this.lid, this.uid, this.tid, this.prevLid, this.message, this.extMessage, this.chatLogType, this.userCount, this.isSolo, this.readCounter, this.pendingStatus, this.sendStatus, this.ownerType, this.headOfDate, this.createdYmdt, this.lastReadMessage, this.drawProfile, this.profilePath, this.name, this.userId, this.seenDateTime, this.viewCount, this.hasAudio, this.pickpocket, this.systemFeedType, this.mediaUrl, this.callEventType, this.cancelCallStatus, this.feedExtraMessage);
        }

        public String toString() {
            return "ChatLogViewModel.ChatLogViewModelBuilder(cid=" + this.cid + ", lid=" + this.lid + ", uid=" + this.uid + ", tid=" + this.tid + ", prevLid=" + this.prevLid + ", message=" + this.message + ", extMessage=" + this.extMessage + ", chatLogType=" + this.chatLogType + ", userCount=" + this.userCount + ", isSolo=" + this.isSolo + ", readCounter=" + this.readCounter + ", pendingStatus=" + this.pendingStatus + ", sendStatus=" + this.sendStatus + ", ownerType=" + this.ownerType + ", headOfDate=" + this.headOfDate + ", createdYmdt=" + this.createdYmdt + ", lastReadMessage=" + this.lastReadMessage + ", drawProfile=" + this.drawProfile + ", profilePath=" + this.profilePath + ", name=" + this.name + ", userId=" + this.userId + ", seenDateTime=" + this.seenDateTime + ", viewCount=" + this.viewCount + ", hasAudio=" + this.hasAudio + ", pickpocket=" + this.pickpocket + ", systemFeedType=" + this.systemFeedType + ", mediaUrl=" + this.mediaUrl + ", callEventType=" + this.callEventType + ", cancelCallStatus=" + this.cancelCallStatus + ", feedExtraMessage=" + this.feedExtraMessage + ")";
        }
    }

    /**
     * Copies every argument into its field with no checks; null references and zero ids are stored
     * as given.
     */
    ChatLogViewModel(long cid, long lid, long uid, long tid, long prevLid, String message, Obj extMessage, ChatLogType chatLogType, int userCount, boolean isSolo, ReadCounter readCounter, ChatLogPendingStatus pendingStatus, ChatLogSendStatus sendStatus, OwnerType ownerType, boolean headOfDate, Date createdYmdt, boolean lastReadMessage, boolean drawProfile, String profilePath, String name, String userId, long seenDateTime, int viewCount, boolean hasAudio, int pickpocket, SystemFeedType systemFeedType, String mediaUrl, CallEventType callEventType, CancelCallStatus cancelCallStatus, String feedExtraMessage) {
        this.cid = cid;
        this.lid = lid;
        this.uid = uid;
        this.tid = tid;
        this.prevLid = prevLid;
        this.message = message;
        this.extMessage = extMessage;
        this.chatLogType = chatLogType;
        this.userCount = userCount;
        // The parameter isSolo feeds the field solo, which is read back through isSolo().
        this.solo = isSolo;
        this.readCounter = readCounter;
        this.pendingStatus = pendingStatus;
        this.sendStatus = sendStatus;
        this.ownerType = ownerType;
        this.headOfDate = headOfDate;
        this.createdYmdt = createdYmdt;
        this.lastReadMessage = lastReadMessage;
        this.drawProfile = drawProfile;
        this.profilePath = profilePath;
        this.name = name;
        this.userId = userId;
        this.seenDateTime = seenDateTime;
        this.viewCount = viewCount;
        this.hasAudio = hasAudio;
        this.pickpocket = pickpocket;
        this.systemFeedType = systemFeedType;
        this.mediaUrl = mediaUrl;
        this.callEventType = callEventType;
        this.cancelCallStatus = cancelCallStatus;
        this.feedExtraMessage = feedExtraMessage;
    }
}
