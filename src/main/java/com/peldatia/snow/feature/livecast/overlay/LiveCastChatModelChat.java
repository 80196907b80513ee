/*
 * Wraps one SnowChatLog as a chat row together with its sender's privilege, and builds its display
 * text on demand. The feed type read from the log's extra json decides how makeMessage renders it.
 * No feed type gives a styled name-and-text line from LiveCastChatContentMaker, LIVE_ADDED_FRIEND
 * and LIVE_FIRST_LIKE use string resources, and other types show the raw content. getMessage
 * caches the text, and setPrivilege and setPublisherName do not refresh it, so makeMessage has to
 * run after such changes.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.chat.UserPrivilege;
import me.snow.chat.struct.chatlog.FeedType;

public class LiveCastChatModelChat implements LiveCastChatModel {

    private static final String TAG = LiveCastChatModelChat.class.getSimpleName();

    /**
     * Mutable; applyPrivileges replaces it as privileges change.
     */
    private UserPrivilege privilege;

    /**
     * Cached display text filled by getMessage or makeMessage. It takes part in equals and
     * hashCode, so a model's equality and hash change once its text is built.
     */
    private CharSequence message;
    private String publisherName;

    private final SnowChatLog log;
    private FeedType feedType;

    @Override
    public LiveCastChatViewType getViewType() {
        return LiveCastChatViewType.CHAT;
    }

    public LiveCastChatModelChat(SnowChatLog log, UserPrivilege privilege) {
        this.log = log;
        if (log.getExtra() != null) {
            // Reads the "ft" key, passing Integer.MIN_VALUE as the default when it is absent.
            this.feedType = FeedType.of(log.getExtra().get("ft", Integer.MIN_VALUE));
        }
        this.privilege = privilege;
    }

    public void setPublisherName(String name) {
        NLog.debugFormat(TAG, "%d, setPublisherName() - %s", this.log.getCid(), name);
        this.publisherName = name;
    }

    public void setPrivilege(UserPrivilege privilege) {
        this.privilege = privilege;
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    @Override
    public long getId() {
        // Hashes the view type name joined with the log id, so log id 123 gives
        // "CHAT123".hashCode() widened to long. Privilege and text do not affect it.
        return (this.getViewType().name() + this.log.getLogId()).hashCode();
    }

    public SnowChatLog getLog() {
        return log;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public UserPrivilege getPrivilege() {
        return privilege;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveCastChatModelChat that = (LiveCastChatModelChat) o;

        if (privilege != null ? !privilege.equals(that.privilege) : that.privilege != null)
            return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (publisherName != null ? !publisherName.equals(that.publisherName) : that.publisherName != null)
            return false;
        if (log != null ? !log.equals(that.log) : that.log != null) return false;
        return feedType == that.feedType;

    }

    public String getPublisherName() {
        return publisherName;
    }

    public CharSequence getMessage() {
        NLog.debugFormat(TAG, "%d, getMessage()", this.log.getCid());
        // An empty cached text counts as unset, so a message that builds to empty text is rebuilt
        // on every call.
        if (!TextUtils.isEmpty(this.message)) {
            return this.message;
        }

        this.message = this.makeMessage();
        return this.message;
    }

    /**
     * Always rebuilds and stores the text, which is how callers refresh it after changing
     * privilege or publisher name.
     */
    public CharSequence makeMessage() {
        NLog.debugFormat(TAG, "%d, makeMessage()", this.log.getCid());
        String name = this.getLog().getUserName();
        if (this.feedType == null) {
            String content = this.getLog().getContent();
            this.message = LiveCastChatContentMaker.buildChatContent(this.privilege, name, content);
            return this.message;
        }

        switch (this.feedType) {
            case LIVE_ADDED_FRIEND:
                // Fills the resource with the sender's name and publisherName, which is null
                // unless setPublisherName ran first.
                this.message = String.format(NbApplication.getAppContext().getString(R.string.message), name, this.publisherName);
                break;
            case LIVE_FIRST_LIKE:
                this.message = String.format(NbApplication.getAppContext().getString(R.string.message_33c), name);
                break;
            default:
                this.message = this.getLog().getContent();
                break;
        }
        return this.message;
    }

    @Override
    public int hashCode() {
        int result = privilege != null ? privilege.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (publisherName != null ? publisherName.hashCode() : 0);
        result = 31 * result + (log != null ? log.hashCode() : 0);
        result = 31 * result + (feedType != null ? feedType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // getMessage is called here, so logging a model builds and caches its text.
        return "LiveCastChatModelChat(userPrivilege=" + this.getPrivilege() + ", content=" + this.getMessage() + ", publisherName=" + this.getPublisherName() + ", log=" + this.getLog() + ", feedType=" + this.getFeedType() + ")";
    }
}
