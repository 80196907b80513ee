/*
 * Chooses the adapter view type for a chat log row and tests whether a message consists only of
 * characters matched by emojiPattern. getViewType routes a ChatLogViewModel by owner, system feed
 * type, call event and chat log type. It then looks the result up in one of two static tables
 * keyed by an android.util.Pair of OwnerType and either ChatLogType or MediaType. isEmojiOnly
 * strips the variation selector and then asks hasEmojiMatch whether one match spans the whole
 * string.
 */
package com.peldatia.snow.feature.messenger.chat;

import android.util.Pair;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;
import com.peldatia.snow.feature.messenger.chat.view.adapter.ChatAdapterViewType;
import com.peldatia.snow.media.MediaType;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.struct.chatlog.ChatLogType;

public class ChatBO {

    private static String className = ChatBO.class.getSimpleName();

    /**
     * Holds text, sticker and feed rows keyed by (owner, log type). Only MY and OTHER entries
     * exist, so any other key returns null from get; Pair equality compares both elements, so a
     * freshly created Pair finds its entry.
     */
    public static final HashMap<Pair<OwnerType, ChatLogType>, ChatAdapterViewType> chatLogViewTypes =
            new HashMap<Pair<OwnerType, ChatLogType>, ChatAdapterViewType>();

    static {
        chatLogViewTypes.put(Pair.create(OwnerType.MY, ChatLogType.TEXT), ChatAdapterViewType.SEND_MESSAGE_TEXT);
        chatLogViewTypes.put(Pair.create(OwnerType.MY, ChatLogType.STICKER), ChatAdapterViewType.SEND_MESSAGE_STICKER);
        chatLogViewTypes.put(Pair.create(OwnerType.MY, ChatLogType.FEED), ChatAdapterViewType.SEND_MESSAGE_FEED);

        chatLogViewTypes.put(Pair.create(OwnerType.OTHER, ChatLogType.TEXT), ChatAdapterViewType.RECEIVE_MESSAGE_TEXT);
        chatLogViewTypes.put(Pair.create(OwnerType.OTHER, ChatLogType.STICKER), ChatAdapterViewType.RECEIVE_MESSAGE_STICKER);
        chatLogViewTypes.put(Pair.create(OwnerType.OTHER, ChatLogType.FEED), ChatAdapterViewType.RECEIVE_MESSAGE_FEED);
    }

    /**
     * Holds media rows keyed by (owner, MediaType); the three LOCAL_ types of one owner share a
     * single MEDIA view type.
     */
    public static final HashMap<Pair<OwnerType, MediaType>, ChatAdapterViewType> mediaViewTypes =
            new HashMap<Pair<OwnerType, MediaType>, ChatAdapterViewType>();

    static {
        mediaViewTypes.put(Pair.create(OwnerType.MY, MediaType.IMAGE), ChatAdapterViewType.SEND_MESSAGE_SNAP_IMAGE);
        mediaViewTypes.put(Pair.create(OwnerType.MY, MediaType.VIDEO), ChatAdapterViewType.SEND_MESSAGE_SNAP_VIDEO);
        mediaViewTypes.put(Pair.create(OwnerType.MY, MediaType.VIDEO_CHAT), ChatAdapterViewType.SEND_MESSAGE_VIDEO_CHAT);
        mediaViewTypes.put(Pair.create(OwnerType.MY, MediaType.LOCAL_IMAGE), ChatAdapterViewType.SEND_MESSAGE_MEDIA);
        mediaViewTypes.put(Pair.create(OwnerType.MY, MediaType.LOCAL_VIDEO), ChatAdapterViewType.SEND_MESSAGE_MEDIA);
        mediaViewTypes.put(Pair.create(OwnerType.MY, MediaType.LOCAL_GIF), ChatAdapterViewType.SEND_MESSAGE_MEDIA);

        mediaViewTypes.put(Pair.create(OwnerType.OTHER, MediaType.IMAGE), ChatAdapterViewType.RECEIVE_MESSAGE_SNAP_IMAGE);
        mediaViewTypes.put(Pair.create(OwnerType.OTHER, MediaType.VIDEO), ChatAdapterViewType.RECEIVE_MESSAGE_SNAP_VIDEO);
        mediaViewTypes.put(Pair.create(OwnerType.OTHER, MediaType.VIDEO_CHAT), ChatAdapterViewType.RECEIVE_MESSAGE_VIDEO_CHAT);
        mediaViewTypes.put(Pair.create(OwnerType.OTHER, MediaType.LOCAL_IMAGE), ChatAdapterViewType.RECEIVE_MESSAGE_MEDIA);
        mediaViewTypes.put(Pair.create(OwnerType.OTHER, MediaType.LOCAL_VIDEO), ChatAdapterViewType.RECEIVE_MESSAGE_MEDIA);
        mediaViewTypes.put(Pair.create(OwnerType.OTHER, MediaType.LOCAL_GIF), ChatAdapterViewType.RECEIVE_MESSAGE_MEDIA);
    }

    /**
     * Matches a run of one or more characters from the listed ranges; the last two classes are
     * written as surrogate pairs so they cover characters outside the basic plane.
     */
    private static final Pattern emojiPattern = Pattern.compile("([\\u2190-\\u21FF]|[\\u2600-\\u26FF]|[\\u2700-\\u27BF]|[\\u3000-\\u303F]|[\\uD83C\\uDF00-\\uD83D\\uDEF6]|[\\uD83E\\uDD10-\\uD83E\\uDDC0])+");

    /***
     * 어떤 view type인지 캍혀서 리턴 해줌
     */
    public static ChatAdapterViewType getViewType(ChatLogViewModel model) {
        ChatAdapterViewType type = null;

        if(model == null) {
            type = ChatAdapterViewType.UNKNOWN;

        } else {
            ChatLogType messageType = model.getChatLogType();
            OwnerType ownerType = model.getOwnerType();

            // System rows are decided by SystemFeedType alone: only two feed types get their own
            // view, and every other value, null included, becomes SYSTEM_EMPTY_MESSAGE.
            if(ownerType.equals(OwnerType.SYSTEM)) {
                SystemFeedType systemFeedType = model.getSystemFeedType();
                if(systemFeedType == null) {
                    type = ChatAdapterViewType.SYSTEM_EMPTY_MESSAGE;

                } else {
                    switch (systemFeedType) {
                        case ONE_TO_ONE_WITH_BLOCK_USER:
                            type = ChatAdapterViewType.SYSTEM_MESSAGE;
                            break;

                        case NOTICE_DISAPPEAR:
                            type = ChatAdapterViewType.SYSTEM_MESSAGE_TIP;
                            break;

                        default:
                            type = ChatAdapterViewType.SYSTEM_EMPTY_MESSAGE;
                            break;
                    }
                }

            } else if(messageType == null) {
                // unknown message type!!!!!
                type = ChatAdapterViewType.RECEIVE_MESSAGE_UNKNOWN_TYPE;

            } else if (model.getCallEventType() != null) {
                // A non-null call event overrides the chat log type, so a log of any type that
                // carries a call event is shown as COMMON_VOIP_FEED.
                type = ChatAdapterViewType.COMMON_VOIP_FEED;
            } else if (messageType.equals(ChatLogType.TEXT) || messageType.equals(ChatLogType.FEED) || messageType.equals(ChatLogType.STICKER)) {
                // ownerType can only be MY or OTHER here, so the lookup finds an entry; for
                // example MY with TEXT returns SEND_MESSAGE_TEXT.
                type = chatLogViewTypes.get(Pair.create(ownerType, messageType));

            } else if (
                        messageType.equals(ChatLogType.SNAP_IMAGE)
                    ||  messageType.equals(ChatLogType.SNAP_VIDEO)
                    ||  messageType.equals(ChatLogType.VIDEO_CHAT)
                    ||  messageType.equals(ChatLogType.IMAGE)
                    ||  messageType.equals(ChatLogType.VIDEO)
                    ||  messageType.equals(ChatLogType.GIF_IMAGE)
                ) {

                NLog.debug("qwerqwer", "messageType:" +model.getChatLogType());
                // In solo chats the user's own snaps and video chats switch to the OTHER layout
                // once sent, and only a PENDING or FAILED status keeps MY. Example: MY, solo,
                // VIDEO_CHAT with a null status becomes (OTHER, VIDEO_CHAT), which gives
                // RECEIVE_MESSAGE_VIDEO_CHAT.
                if(ownerType.equals(OwnerType.MY) && model.isSolo()
                        && (messageType.isSnap() || messageType.equals(ChatLogType.VIDEO_CHAT))) {
                    ChatLogPendingStatus status = model.getPendingStatus();
                    NLog.debug(className, "solo pendingStatus:" + model.getPendingStatus());

                    // pending status if not null
                    if(status != null
                            && (status.equals(ChatLogPendingStatus.PENDING)
                            || status.equals(ChatLogPendingStatus.FAILED))) {
                        ownerType = OwnerType.MY;
                    } else {
                        ownerType = OwnerType.OTHER;
                    }
                }

                // Snap log types map to IMAGE, VIDEO and VIDEO_CHAT, while plain IMAGE, VIDEO and
                // GIF_IMAGE map to the LOCAL_ types, which all render as the shared MEDIA view.
                MediaType mediaType;
                if (model.getChatLogType().equals(ChatLogType.SNAP_IMAGE)) {
                    mediaType = MediaType.IMAGE;

                } else if (model.getChatLogType().equals(ChatLogType.SNAP_VIDEO)) {
                    mediaType = MediaType.VIDEO;

                } else if (model.getChatLogType().equals(ChatLogType.VIDEO_CHAT)) {
                    mediaType = MediaType.VIDEO_CHAT;

                } else if (model.getChatLogType().equals(ChatLogType.IMAGE)) {
                    mediaType = MediaType.LOCAL_IMAGE;

                } else if (model.getChatLogType().equals(ChatLogType.VIDEO)) {
                    mediaType = MediaType.LOCAL_VIDEO;

                } else if (model.getChatLogType().equals(ChatLogType.GIF_IMAGE)) {
                    mediaType = MediaType.LOCAL_GIF;

                } else {
                    mediaType = MediaType.NOT_SUPPORTED;
                }

                type = mediaViewTypes.get(Pair.create(ownerType, mediaType));
            } else {
                // Every log type that reaches this branch lacks an entry in chatLogViewTypes, so
                // the lookup returns null and the row falls back to RECEIVE_MESSAGE_UNKNOWN_TYPE.
                type = chatLogViewTypes.get(Pair.create(ownerType, messageType));

                if(type == null ) {
                    type = ChatAdapterViewType.RECEIVE_MESSAGE_UNKNOWN_TYPE;
                }
            }
        }

        return type;
    }

    /**
     * Empty content is not emoji-only. A single symbol followed by U+FE0F loses the selector and
     * matches, while content made only of U+FE0F becomes empty after stripping, finds no match and
     * returns false.
     */
    public static boolean isEmojiOnly(String content) {
        if (StringUtils.isEmpty(content)) {
            return false;
        } else {
            // strip the emoji variation selector
            String replaced = content.replace("\uFE0F", "");
            return hasEmojiMatch(replaced);

        }
    }

    /**
     * Returns true only when some match equals the whole input. Because the pattern is greedy and
     * scans left to right, that happens when the input consists only of pattern characters.
     * Example: two letters followed by a symbol match only the symbol, which differs from the
     * input, so the result is false.
     */
    private static boolean hasEmojiMatch(String match) {
        Matcher m = emojiPattern.matcher(match);
        while (m.find()) {
            if (StringUtils.isEqual(match, m.group())) {
                return true;
            }
        }
        return false;
    }
}
