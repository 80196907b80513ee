/*
 * Parcelable subclass of Profile that carries a SnowProfile's uid, name, user type, profile path
 * and user id across an Android Parcel. toParcelable and toSnowProfile convert in each direction.
 * The Parcel constructor reads fields in the order writeToParcel writes them: uid, name, user type
 * code, profile path, user id.
 */
package com.peldatia.snow.feature.messenger.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.security.Profile;
import me.snow.chat.struct.security.UserType;

public class ParcelableProfile extends Profile implements Parcelable {
	private static final String TAG = ParcelableProfile.class.getSimpleName();

	public ParcelableProfile() {
	}

	protected ParcelableProfile(Parcel in) {
		setUid(in.readLong());
		setName(in.readString());
		setUserType(UserType.of(in.readInt()));
		setProfilePath(in.readString());
		setUserId(in.readString());
	}

	public static ParcelableProfile toParcelable(SnowProfile snowProfile) {
		ParcelableProfile profile = new ParcelableProfile();
		if (snowProfile != null) {
			// The SnowProfile's friend id is stored as this profile's user id; toSnowProfile
			// writes it back through setUserId, not through a friend id setter.
			profile.setUserId(snowProfile.getFriendId()).setUid(snowProfile.getUid()).setProfilePath(snowProfile.getProfilePath()).setName(snowProfile.getName()).setUserType(snowProfile.getUserType());
		}

		return profile;
	}

	public static SnowProfile toSnowProfile(ParcelableProfile profile) {
		SnowProfile sProfile = new SnowProfile();
		if (profile != null) {
			sProfile.setUserId(profile.getUserId()).setUid(profile.getUid()).setProfilePath(profile.getProfilePath()).setName(profile.getName()).setUserType(profile.getUserType());
		}

		return sProfile;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(getUid());
		dest.writeString(getName());
		// A missing user type is written as NORMAL's code, so after a round trip a null type is
		// read back through UserType.of from that code.
		if (getUserType() != null)
			dest.writeInt(getUserType().getValue());
		else
			dest.writeInt(UserType.NORMAL.getValue());
		dest.writeString(getProfilePath());
		dest.writeString(getUserId());
	}

	public static final Creator<ParcelableProfile> CREATOR = new Creator<ParcelableProfile>() {
		@Override
		public ParcelableProfile createFromParcel(Parcel in) {
			return new ParcelableProfile(in);
		}

		@Override
		public ParcelableProfile[] newArray(int size) {
			return new ParcelableProfile[size];
		}
	};
}
