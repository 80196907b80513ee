/*
 * Identifies a chat message by its media key. It also carries lid, uid, cid, viewCount and a
 * download status. equals and hashCode look only at key, so identifiers with the same key but
 * different ids or status are equal. Over a Parcel the status travels as its int code.
 */
package com.peldatia.nb.common.object.model.identifier;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.snow.constants.DataModelConstants;

import me.snow.chat.extra.ExtraHelper;
import me.snow.chat.repository.model.SnowChatLog;

public class MessageIdentifier extends ContentIdentifier implements Parcelable{
    String key;
    long lid;
    long uid;
    long cid;
    int viewCount;
    /**
     * Starts as NOT_TRIED; the two public constructors keep that value, and only setDownloadStatus
     * or the Parcel constructor changes it.
     */
    DataModelConstants.DownloadStatus downloadStatus = DataModelConstants.DownloadStatus.NOT_TRIED;

    /**
     * A null snowChatLog leaves key null and the ids and viewCount at 0. key is set only when getExtra()
     * is non-null, so it can be null even for a non-null log.
     */
    public MessageIdentifier(SnowChatLog snowChatLog) {
        if(snowChatLog != null){
            this.lid = snowChatLog.getLid();
            this.uid = snowChatLog.getUid();
            this.cid = snowChatLog.getCid();
            this.viewCount = snowChatLog.getViewCount();
            if(snowChatLog.getExtra() != null){
                this.key = ExtraHelper.getMediaKey(snowChatLog.getExtra());
            }
        }
    }

    /**
     * Stores the arguments without any checks; key may be null.
     */
    public MessageIdentifier(String key, long lid, long uid, long cid, int viewCount) {
        this.key = key;
        this.lid = lid;
        this.uid = uid;
        this.cid = cid;
        this.viewCount = viewCount;
    }

    /**
     * Reads key, lid, uid, cid, viewCount, then the status code, in exactly writeToParcel's order.
     */
    protected MessageIdentifier(Parcel in) {
        key = in.readString();
        lid = in.readLong();
        uid = in.readLong();
        cid = in.readLong();
        viewCount = in.readInt();

        // The int written by getCode() is passed to DownloadStatus.valueOf(int) to rebuild the
        // status.
        downloadStatus = DataModelConstants.DownloadStatus.valueOf(in.readInt());
    }

    public static final Creator<MessageIdentifier> CREATOR = new Creator<MessageIdentifier>() {
        @Override
        public MessageIdentifier createFromParcel(Parcel in) {
            return new MessageIdentifier(in);
        }

        @Override
        public MessageIdentifier[] newArray(int size) {
            return new MessageIdentifier[size];
        }
    };

    public String getKey() {
        return key;
    }

    public long getLid() {
        return lid;
    }

    public long getUid() {
        return uid;
    }

    public long getCid() {
        return cid;
    }

    public int getViewCount() {
        return viewCount;
    }

    public DataModelConstants.DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DataModelConstants.DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MessageIdentifier)) return false;
        final MessageIdentifier other = (MessageIdentifier) o;
        // Only key takes part in equality; lid, uid, cid, viewCount and downloadStatus are
        // ignored.
        if (!other.canEqual((Object) this)) return false;
        final Object this$key = this.getKey();
        final Object other$key = other.getKey();
        // Two null keys compare equal, so two identifiers built from null logs are equal to each
        // other.
        if (this$key == null ? other$key != null : !this$key.equals(other$key)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MessageIdentifier;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $key = this.getKey();
        // A null key hashes to 1*59+43 = 102, which matches equals treating all null-key
        // identifiers alike.
        result = result * PRIME + ($key == null ? 43 : $key.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeLong(lid);
        dest.writeLong(uid);
        dest.writeLong(cid);
        dest.writeInt(viewCount);

        // downloadStatus must be non-null here, because getCode() is called on it;
        // setDownloadStatus(null) before parcelling would throw a NullPointerException.
        dest.writeInt(downloadStatus.getCode());
    }
}
