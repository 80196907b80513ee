/*
 * Parcelable subclass of ChatPublic that carries a value, public type and revision through an
 * Android Parcel. Static helpers convert between it and the plain ChatPublic, and the type travels
 * as its integer code and is restored with ChatPublicType.of.
 */
package com.peldatia.snow.feature.messenger.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;

public class ParcelableChatPublic extends ChatPublic implements Parcelable {
	public ParcelableChatPublic() {
	}

	protected ParcelableChatPublic(Parcel in) {
		setValue(in.readString());
		setPublicType(ChatPublicType.of(in.readInt()));
		setRevision(in.readLong());
	}

	/**
	 * A null input yields an instance with every field at its default rather than null.
	 */
	public static ParcelableChatPublic toParcelable(ChatPublic chatPublic) {
		ParcelableChatPublic parcelableChatPublic = new ParcelableChatPublic();
		if (chatPublic != null) {
			parcelableChatPublic.setRevision(chatPublic.getRevision()).setPublicType(chatPublic.getPublicType()).setValue(chatPublic.getValue());
		}

		return parcelableChatPublic;
	}

	/**
	 * Returns a plain ChatPublic, so the entries stored in the model's map are not Parcelable
	 * themselves.
	 */
	public static ChatPublic toChatPublic(ParcelableChatPublic parcelableChatPublic) {
		ChatPublic chatPublic = new ChatPublic();
		if (parcelableChatPublic != null) {
			chatPublic.setRevision(parcelableChatPublic.getRevision()).setPublicType(parcelableChatPublic.getPublicType()).setValue(parcelableChatPublic.getValue());
		}

		return chatPublic;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order (value, type code, revision) must match the reads in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getValue());
		dest.writeInt(getPublicType().getType());
		dest.writeLong(getRevision());
	}

	public static final Creator<ParcelableChatPublic> CREATOR = new Creator<ParcelableChatPublic>() {
		@Override
		public ParcelableChatPublic createFromParcel(Parcel in) {
			return new ParcelableChatPublic(in);
		}

		@Override
		public ParcelableChatPublic[] newArray(int size) {
			return new ParcelableChatPublic[size];
		}
	};
}
