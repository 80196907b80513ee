package com.peldatia.snow.object.response.livecast;

import android.os.Bundle;
import android.os.Parcel;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;
import lombok.Setter;

/**
 * The publisher profile shown at the end of a live cast: cover, description, SNS ids and whether
 * the publisher is on air. Travels inside a Bundle keyed by this class's simple name.
 */
@Getter
@Setter
public class LiveCastEndInfoResponse extends BaseObject {
    private String publisherId;
    private String publisherName;
    private String publisherProfileImagePath;
    private String endCoverImagePath;
    private String endDescription;
    private String facebookId;
    private String instagramId;
    private String lineId;
    private String twitterId;
    private String youtubeId;
    private boolean onair;
    private boolean pushAllowed;

    public LiveCastEndInfoResponse() {
    }

    /**
     * Reads the base fields first, then the rest in the order writeToParcel writes them.
     */
    protected LiveCastEndInfoResponse(Parcel in) {
        super(in);
        publisherId = in.readString();
        publisherName = in.readString();
        publisherProfileImagePath = in.readString();
        endCoverImagePath = in.readString();
        endDescription = in.readString();
        facebookId = in.readString();
        instagramId = in.readString();
        lineId = in.readString();
        twitterId = in.readString();
        youtubeId = in.readString();
        onair = in.readByte() != 0;
        pushAllowed = in.readByte() != 0;
    }

    /**
     * Null when the bundle has no entry under this key.
     */
    public static LiveCastEndInfoResponse fromBundle(Bundle bundle) {
        return bundle.getParcelable(LiveCastEndInfoResponse.class.getSimpleName());
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(LiveCastEndInfoResponse.class.getSimpleName(), this);
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(publisherId);
        dest.writeString(publisherName);
        dest.writeString(publisherProfileImagePath);
        dest.writeString(endCoverImagePath);
        dest.writeString(endDescription);
        dest.writeString(facebookId);
        dest.writeString(instagramId);
        dest.writeString(lineId);
        dest.writeString(twitterId);
        dest.writeString(youtubeId);
        dest.writeByte((byte) (onair ? 1 : 0));
        dest.writeByte((byte) (pushAllowed ? 1 : 0));
    }

    public static final Creator<LiveCastEndInfoResponse> CREATOR = new Creator<LiveCastEndInfoResponse>() {
        @Override
        public LiveCastEndInfoResponse createFromParcel(Parcel in) {
            return new LiveCastEndInfoResponse(in);
        }

        @Override
        public LiveCastEndInfoResponse[] newArray(int size) {
            return new LiveCastEndInfoResponse[size];
        }
    };
}
