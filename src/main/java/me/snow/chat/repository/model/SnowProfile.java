package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import me.snow.chat.struct.security.UserType;

/**
 * A chat user: userId is the user's seq (also read as uid, seq, userSeq, id); friendId is the
 * login id that friends search by.
 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
public class SnowProfile {
    private long userId;
    private String friendId;
    private String name;
    private String displayName;
    private String profilePath;
    private String profileImageKey;
    private String profileImageUrl;
    private String status;
    private UserType userType = UserType.NORMAL;
    private long updatedTime;

    public long getUid() {
        return userId;
    }

    public SnowProfile setUid(long uid) {
        this.userId = uid;
        return this;
    }

    public long getUserSeq() {
        return userId;
    }

    public SnowProfile setUserSeq(long userSeq) {
        this.userId = userSeq;
        return this;
    }

    public long getSeq() {
        return userId;
    }

    public SnowProfile setSeq(long seq) {
        this.userId = seq;
        return this;
    }

    public long getId() {
        return userId;
    }

    /** Sets the login id. */
    public SnowProfile setId(String id) {
        this.friendId = id;
        return this;
    }

    public SnowProfile setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    /** Sets the login id. */
    public SnowProfile setUserId(String loginId) {
        this.friendId = loginId;
        return this;
    }
}
