/*
 * Holds one chat message. equals and hashCode use only cid, lid and localId, so two copies of the
 * same log compare equal even when their text differs. Two logs that share cid and lid are still
 * told apart by localId. Many accessors are other names for the same few fields, so a value set
 * through one name is what every other name reads.
 */
package me.snow.chat.repository.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import me.snow.chat.ReadCounter;
import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.json.element.Obj;

/**
 * One message of a chat. A log is identified by its chat (cid) and its lid; logs written on this
 * device carry the local id they were sent with until the server accepts them.
 */
@Getter
@Setter
@Accessors(chain = true)
@EqualsAndHashCode(of = {"cid", "lid", "localId"})
@ToString(of = {"cid", "lid", "uid", "type", "message"})
public class SnowChatLog {
    private long cid;
    private long lid;
    private long prevLid;
    private long localId;
    /** Sender; negative for system logs. */
    private long uid;
    private String userId;
    private String name;
    private String profilePath;
    private ChatLogType type;
    private String message;
    private Obj extra;
    private long created;
    private long seenDateTime;
    private int viewCount;
    // pendingStatus and readCounter are transient, so Java serialization skips them.
    private transient ChatLogPendingStatus pendingStatus;
    private transient ReadCounter readCounter;

    public long getChatId() {
        return cid;
    }

    public long getLogId() {
        return lid;
    }

    // Sets lid. Because lid takes part in equals and hashCode, changing it on a log held in a hash
    // set or used as a map key leaves that entry in the wrong bucket.
    public SnowChatLog setLogId(long logId) {
        this.lid = logId;
        return this;
    }

    // getSenderId, getSenderSeq and getUserSeq all read uid.
    public long getSenderId() {
        return uid;
    }

    public long getSenderSeq() {
        return uid;
    }

    public long getUserSeq() {
        return uid;
    }

    // A null seq is stored as 0.
    public SnowChatLog setUserSeq(Long userSeq) {
        this.uid = userSeq == null ? 0L : userSeq;
        return this;
    }

    public String getUserName() {
        return name;
    }

    public SnowChatLog setUserName(String userName) {
        this.name = userName;
        return this;
    }

    // getChatLogType, getLogType and getMessageType all read the same type field.
    public ChatLogType getChatLogType() {
        return type;
    }

    public ChatLogType getLogType() {
        return type;
    }

    public ChatLogType getMessageType() {
        return type;
    }

    // getContent and setContent read and write message; getExtMessage and setExtData do the same
    // for extra.
    public String getContent() {
        return message;
    }

    public SnowChatLog setContent(String content) {
        this.message = content;
        return this;
    }

    public Obj getExtMessage() {
        return extra;
    }

    public SnowChatLog setExtData(Obj extData) {
        this.extra = extData;
        return this;
    }
}
