/*
 * Carries the parameters of a chat dialog popup request: which dialog kind to show and the chat,
 * log and message context it applies to. Events are made only through newBuilder(), because the
 * all-fields constructor is package-private. The builder collects values with chained setters, and
 * build() copies them into a new event. Only the dialog type, tid, chat log type and clipboard
 * text can be read from outside.
 */
package com.peldatia.snow.feature.messenger.chat.model;

import me.snow.chat.struct.chatlog.ChatLogType;

public class ChatDialogPopupEvent {
	protected DialogType dialogType;
	private long cid;
	private long lid;
	private long tid;
	private String id;
	private ChatLogType chatLogType;
	private String clipboardData;

	public DialogType getDialogType() {
		return dialogType;
	}

	public long getTid() {
		return tid;
	}

	public ChatLogType getChatLogType() {
		return chatLogType;
	}

	public String getClipboardData() {
		return clipboardData;
	}

	// ############ builder
	public static ChatDialogPopupEventBuilder newBuilder() {
		return new ChatDialogPopupEventBuilder();
	}

	/**
	 * Mutable and reusable: each build() call copies the current values into a fresh event, so
	 * later setter calls do not alter events already built.
	 */
	public static class ChatDialogPopupEventBuilder {
		private DialogType dialogType;
		private long cid;
		private long lid;
		private long tid;
		private String id;
		private ChatLogType chatLogType;
		private String clipboardData;

		ChatDialogPopupEventBuilder() {
		}

		public ChatDialogPopupEventBuilder setCid(long cid) {
			this.cid = cid;
			return this;
		}

		public ChatDialogPopupEventBuilder setDialogType(DialogType dialogType) {
			this.dialogType = dialogType;
			return this;
		}

		public ChatDialogPopupEventBuilder setClipboardData(String clipboardData) {
			this.clipboardData = clipboardData;
			return this;
		}

		public ChatDialogPopupEventBuilder setChatLogType(ChatLogType chatLogType) {
			this.chatLogType = chatLogType;
			return this;
		}

		public ChatDialogPopupEvent build() {
			// Arguments are positional and must follow the constructor's parameter order; cid, lid
			// and tid are all long, so swapping two of them would still compile.
			return new ChatDialogPopupEvent(dialogType, cid, lid, tid, id, chatLogType, clipboardData);
		}

		public ChatDialogPopupEventBuilder setTid(long tid) {
			this.tid = tid;
			return this;
		}

		public String toString() {
			return "ChatDialogPopupEvent.ChatDialogPopupEventBuilder(dialogType=" + this.dialogType + ", cid=" + this.cid + ", lid=" + this.lid + ", tid=" + this.tid + ", id=" + this.id + ", chatLogType=" + this.chatLogType + ", clipboardData=" + this.clipboardData + ")";
		}
	}

	ChatDialogPopupEvent(DialogType dialogType, long cid, long lid, long tid, String id, ChatLogType chatLogType, String clipboardData) {
		this.dialogType = dialogType;
		this.cid = cid;
		this.lid = lid;
		this.tid = tid;
		this.id = id;
		this.chatLogType = chatLogType;
		this.clipboardData = clipboardData;
	}

	public enum DialogType {
		REPLAY,
		FAIL,
		DELETE_CHANNEL,
		BLOCK,
		SETTING_RECEIVE_MESSAGE_FROM,
		PROFILE,
		UNBLOCK,
		LEAVE_WITH_INVITE_BLOCK,
		COPY
	}
}
