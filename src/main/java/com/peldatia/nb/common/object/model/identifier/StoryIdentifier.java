/*
 * Identifies a story by the pair of userId and storyId. It is built from a StoryItemModel, from
 * two strings, or from a Parcel. equals and hashCode cover both fields, and the Parcel carries
 * userId then storyId.
 */
package com.peldatia.nb.common.object.model.identifier;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.snow.database.model.StoryItemModel;

public class StoryIdentifier extends ContentIdentifier implements Parcelable{
    String userId;
    String storyId;

    public StoryIdentifier(StoryItemModel storyItemModel) {
        this.userId = storyItemModel.getUserId();
        this.storyId = storyItemModel.getStoryId();
    }

    /**
     * Accepts null for either id; equals and hashCode treat null as a value of its own.
     */
    public StoryIdentifier(String userId, String storyId) {
        this.userId = userId;
        this.storyId = storyId;
    }

    /**
     * Must read in writeToParcel's order, userId first, or the two ids come back swapped.
     */
    protected StoryIdentifier(Parcel in) {
        userId = in.readString();
        storyId = in.readString();
    }

    public static final Creator<StoryIdentifier> CREATOR = new Creator<StoryIdentifier>() {
        @Override
        public StoryIdentifier createFromParcel(Parcel in) {
            return new StoryIdentifier(in);
        }

        @Override
        public StoryIdentifier[] newArray(int size) {
            return new StoryIdentifier[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public String getStoryId() {
        return storyId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StoryIdentifier)) return false;
        final StoryIdentifier other = (StoryIdentifier) o;
        // The other object's canEqual is asked, so a subclass overriding it can decline equality
        // and keep equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$storyId = this.getStoryId();
        final Object other$storyId = other.getStoryId();
        // Both ids must match; for example, the same storyId with a different userId is not equal.
        if (this$storyId == null ? other$storyId != null : !this$storyId.equals(other$storyId)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof StoryIdentifier;
    }

    @Override
    public int hashCode() {
        // Same scheme as the other identifiers: multiplier 59 and 43 for null. With both ids null
        // the hash is (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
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
        dest.writeString(userId);
        dest.writeString(storyId);
    }
}
