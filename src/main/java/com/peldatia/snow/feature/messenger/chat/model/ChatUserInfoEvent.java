/*
 * Pairs an integer event code with a ChatUserInfoModel; both are set only in the constructor and
 * have no setters.
 */
package com.peldatia.snow.feature.messenger.chat.model;

public class ChatUserInfoEvent {
	private int eventType;
	private ChatUserInfoModel userInfo;

	public ChatUserInfoEvent(int eventType, ChatUserInfoModel userInfo) {
		this.eventType = eventType;
		this.userInfo = userInfo;
	}

	public int getEventType() {
		return eventType;
	}

	public ChatUserInfoModel getUserInfo() {
		return userInfo;
	}
}
