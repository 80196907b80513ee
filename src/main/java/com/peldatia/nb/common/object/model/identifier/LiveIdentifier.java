/*
 * Identifies a live item by the pair of liveId and storyId. An instance is built from a
 * LiveItemModel or read from a Parcel. equals and hashCode use both fields, so the pair works as a
 * hash key, and the Parcel order is liveId then storyId.
 */
package com.peldatia.nb.common.object.model.identifier;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.snow.database.model.LiveItemModel;

public class LiveIdentifier extends ContentIdentifier implements Parcelable{
    String liveId;
    String storyId;

    /**
     * The model must be non-null; either id it returns may be null.
     */
    public LiveIdentifier(LiveItemModel liveItemModel) {
        this.liveId = liveItemModel.getLiveId();
        this.storyId = liveItemModel.getStoryId();
    }

    /**
     * Reads in the same order writeToParcel writes. Parcel strings may be null, so either field
     * can come back null.
     */
    protected LiveIdentifier(Parcel in) {
        liveId = in.readString();
        storyId = in.readString();
    }

    public static final Creator<LiveIdentifier> CREATOR = new Creator<LiveIdentifier>() {
        @Override
        public LiveIdentifier createFromParcel(Parcel in) {
            return new LiveIdentifier(in);
        }

        @Override
        public LiveIdentifier[] newArray(int size) {
            return new LiveIdentifier[size];
        }
    };

    public String getLiveId() {
        return liveId;
    }

    public String getStoryId() {
        return storyId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LiveIdentifier)) return false;
        final LiveIdentifier other = (LiveIdentifier) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with a plain LiveIdentifier, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$liveId = this.getLiveId();
        final Object other$liveId = other.getLiveId();
        // Null-safe comparison: two null liveIds count as equal, while null against non-null does
        // not.
        if (this$liveId == null ? other$liveId != null : !this$liveId.equals(other$liveId)) return false;
        final Object this$storyId = this.getStoryId();
        final Object other$storyId = other.getStoryId();
        if (this$storyId == null ? other$storyId != null : !this$storyId.equals(other$storyId)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof LiveIdentifier;
    }

    @Override
    public int hashCode() {
        // Multiplier 59, with 43 standing in for a null field. With both ids null: 1*59+43 = 102,
        // then 102*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $liveId = this.getLiveId();
        result = result * PRIME + ($liveId == null ? 43 : $liveId.hashCode());
        final Object $storyId = this.getStoryId();
        result = result * PRIME + ($storyId == null ? 43 : $storyId.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor's reads.
        dest.writeString(liveId);
        dest.writeString(storyId);
    }
}
