/*
 * Carries one social-network id together with its network type, so it can be passed between
 * screens inside a Parcel or a Bundle. The type is written as its enum ordinal, with -1 standing
 * for null, and the id is written as a string. toBundle and fromBundle wrap and unwrap the object
 * under a fixed key.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PublisherSnsIdInfo implements Parcelable {
    /**
     * The type and id fields can be null, since the no-argument constructor sets neither of them.
     */
    PublisherSnsType type;
    String id;

    public PublisherSnsIdInfo() {
    }

    public PublisherSnsIdInfo(PublisherSnsType type, String id) {
        this.type = type;
        this.id = id;
    }


    protected PublisherSnsIdInfo(Parcel in) {
        int tmpType = in.readInt();
        // The stored ordinal is read back as an index into values(), so reordering the enum's
        // constants would change which type an already written parcel refers to.
        this.type = tmpType == -1 ? null : PublisherSnsType.values()[tmpType];
        this.id = in.readString();
    }

    public static PublisherSnsIdInfo fromBundle(Bundle bundle) {
        // The key is the simple class name, the same key that toBundle uses. If the bundle has no
        // entry under that key, null is returned.
        return bundle.getParcelable(PublisherSnsIdInfo.class.getSimpleName());
    }

    public Bundle toBundle() {
        Bundle returnBundle = new Bundle();
        returnBundle.putParcelable(PublisherSnsIdInfo.class.getSimpleName(), this);
        return returnBundle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PublisherSnsType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the same order that the Parcel constructor reads them, so any
        // new field must be added in both places.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.id);
    }

    public static final Creator<PublisherSnsIdInfo> CREATOR = new Creator<PublisherSnsIdInfo>() {
        @Override
        public PublisherSnsIdInfo createFromParcel(Parcel source) {
            return new PublisherSnsIdInfo(source);
        }

        @Override
        public PublisherSnsIdInfo[] newArray(int size) {
            return new PublisherSnsIdInfo[size];
        }
    };
}
