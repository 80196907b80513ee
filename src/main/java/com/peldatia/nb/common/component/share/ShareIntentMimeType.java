/*
 * Maps each share kind to the MIME type written into ACTION_SEND intents.
 */
package com.peldatia.nb.common.component.share;

public enum ShareIntentMimeType {
	TEXT("text/plain"), PHOTO("image/*"), MOVIE("video/mp4");

	private final String mType;

	ShareIntentMimeType(String mimeType) {
		mType = mimeType;
	}

	/**
	 * Same value as toString, so either can be used when setting an intent type.
	 */
	public String getType() {
		return mType;
	}

	@Override
	public String toString() {
		return mType;
	}
}
