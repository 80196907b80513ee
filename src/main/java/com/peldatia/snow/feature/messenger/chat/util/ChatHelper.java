/*
 * Static helpers used by the chat screen. They find a fragment manager for a context, decide the
 * view type of a chat from its member ids and the stored friend data, turn HTML into plain text,
 * and build HTML feed lines for invites, leaves and public-setting changes from string resources.
 * They also set the unread label by chat type, and classify chat logs as media, video or feed.
 * Copying text is done by posting a COPY dialog event on the bus, not by writing the clipboard
 * here.
 */
package com.peldatia.snow.feature.messenger.chat.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.messenger.chat.ChatViewType;
import com.peldatia.snow.feature.messenger.chat.model.ChatDialogPopupEvent;
import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;
import com.peldatia.snow.feature.messenger.chat.view.ClipboardLongClickGestureListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.chat.struct.chatlog.FeedType;
import me.snow.chat.struct.security.UserType;
import me.snow.olaf.common.util.CidUtils;
import me.snow.utils.struct.IsEmpty;

public class ChatHelper {
    private static final Boolean ENABLED = false;
    private static final String TAG = ChatHelper.class.getSimpleName();

    /**
     * Returns null for any context that is neither a FragmentActivity nor a ContextThemeWrapper.
     * The FragmentActivity check must come first, because an Activity is itself a
     * ContextThemeWrapper. In the wrapper case the base context must be a FragmentActivity, or the
     * cast throws.
     */
    public static FragmentManager getFragmentManager(Context context) {
        FragmentManager fm = null;
        if (context instanceof FragmentActivity) {
            fm = ((FragmentActivity) context).getSupportFragmentManager();
        } else if (context instanceof ContextThemeWrapper) {
            fm = ((FragmentActivity) ((ContextThemeWrapper) context).getBaseContext()).getSupportFragmentManager();
        }

        return fm;
    }

    /**
     * The returned detector must be fed the TextView's touch events; its long-click handler posts
     * the copy event and returns false.
     */
    public static GestureDetectorCompat createLongClickDetector(TextView textMessageText) {
        return new GestureDetectorCompat(textMessageText.getContext(), new ClipboardLongClickGestureListener(textMessageText, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyTextToClipboard(v);
                return false;
            }
        }));
    }

    /**
     * Null or empty input gives SINGLE_UNKNOWN. A list holding only the current user gives
     * SINGLE_MINE. Otherwise one copy of the current user is removed, and exactly one other member
     * must remain. For example [me, 42] looks up friend 42, while [41, 42] gives SINGLE_UNKNOWN.
     */
    public static ChatViewType determineChatViewType(Collection<Long> userSeqs) {
        if (IsEmpty.collection(userSeqs))
            return ChatViewType.SINGLE_UNKNOWN;

        List<Long> userSeqList = new ArrayList<>(userSeqs);

        if (userSeqList.size() == 1 && userSeqList.get(0) == MyInfoSharedPref.getPrefs().getUserSeq()) {
            return ChatViewType.SINGLE_MINE;
        }

        userSeqList.remove(MyInfoSharedPref.getPrefs().getUserSeq());
        if (userSeqList.size() != 1) {
            return ChatViewType.SINGLE_UNKNOWN;
        }

        FriendModel f = FriendBO.findFriendModel(DataReadWorkerHandler.getRealm(), userSeqList.get(0));
        // The snowman check runs before the plain friend check because it also needs the FRIEND
        // invite type. A friend entry matching no branch, or no entry at all, falls through to
        // SINGLE_UNKNOWN.
        if (f != null) {
            if (f.getFriendId() != null && f.getFriendId().equalsIgnoreCase("@snowman")
                    && f.getInviteType() == DataModelConstants.InviteType.FRIEND.getCode()
                    && !f.isBlockYou()) {
                return ChatViewType.SINGLE_SNOWMAN;
            } else if (f.getInviteType() == DataModelConstants.InviteType.FRIEND.getCode()) {
                NLog.debug(TAG, "determineChatViewType SINGLE_FRIEND");
                if (f.isBlockYou()) {
                    return ChatViewType.SINGLE_BLOCK;
                } else {
                    return ChatViewType.SINGLE_FRIEND;
                }
            } else if (UserType.of(f.getUserType()).equals(UserType.WITHDRAW)) {
                return ChatViewType.SINGLE_WITHDRAW;
            } else if (f.isBlockYou()) {
                return ChatViewType.SINGLE_UNKNOWN_BLOCK;
            }
        }

        NLog.debug(TAG, "determineChatViewType SINGLE_UNKNOWN");
        return ChatViewType.SINGLE_UNKNOWN;
    }

    /**
     * Returns the parsed characters with all styling dropped, the original string if parsing
     * yields null, and null if parsing throws.
     */
    public static String htmlToText(String message) {
        String nlPreserveMsgBody = message;
        try {

            Spanned htmlSpannable = Html.fromHtml(message);
            if (htmlSpannable != null) {
                char[] chars = new char[htmlSpannable.length()];
                TextUtils.getChars(htmlSpannable, 0, htmlSpannable.length(), chars, 0);
                nlPreserveMsgBody = new String(chars);
            }
        } catch (Exception e) {
            nlPreserveMsgBody = null;
        }
        return nlPreserveMsgBody;
    }

    /**
     * Only INVITE builds the invitee list, so inviteNames must be non-null for INVITE. Names and
     * the public message are wrapped in the gray bold tag first, so the result is HTML. Invitees A
     * and B become "<b ...>A</b>, <b ...>B</b>". Feed or public types without a case return null.
     */
    public static String buildFeedMessage(FeedType feedType, Pair<Long, String> changer, List<Pair<Long, String>> inviteNames, ChatPublicType publicType, String publicMessage) {
        String changerName = null;
        if (changer != null && StringUtils.isNotEmpty((CharSequence) changer.second)) {
            changerName = applyGrayStyle(changer.second);
        }
        if (StringUtils.isNotEmpty((CharSequence) publicMessage)) {
            publicMessage = applyGrayStyle(publicMessage);
        }

        StringBuilder inviteNamesSb = new StringBuilder();
        if (feedType.equals(FeedType.INVITE)) {
            boolean first = true;
            for (Pair<Long, String> inviteName : inviteNames) {
                if (first) {
                    first = false;
                } else {
                    inviteNamesSb.append(", ");
                }
                inviteNamesSb.append(applyGrayStyle(inviteName.second));
            }
        }

        String feedMessage = null;
        switch (feedType) {
            case INVITE:
                feedMessage = String.format(NbApplication.getAppContext().getString(R.string.talk_feed_invite), changerName, inviteNamesSb);
                break;
            case LEAVE:
                feedMessage = String.format(NbApplication.getAppContext().getString(R.string.talk_feed_leave), changerName);
                break;
            case SET_PUBLIC_UPDATE:
                switch (publicType) {
                    case CHAT_TITLE:
                        feedMessage = String.format(NbApplication.getAppContext().getString(R.string.talk_feed_set_public_update_name), changerName, publicMessage);
                        break;
                    case CHAT_IMAGE_URL:
                        feedMessage = String.format(NbApplication.getAppContext().getString(R.string.talk_feed_set_public_update_image), changerName);
                        break;
                }
                break;
            case SET_PUBLIC_DELETE:
                switch (publicType) {
                    case CHAT_TITLE:
                        feedMessage = String.format(NbApplication.getAppContext().getString(R.string.talk_feed_set_public_delete_name), changerName);
                        break;
                    case CHAT_IMAGE_URL:
                        feedMessage = String.format(NbApplication.getAppContext().getString(R.string.talk_feed_set_public_delete_image), changerName);
                        break;
                }
                break;
        }

        NLog.debug(TAG, "feedMessage:" + feedMessage);

        return feedMessage;
    }

    /**
     * The view is only ever made visible, never hidden or cleared, so when a condition fails it
     * keeps its earlier state. Single chats show the bare label once unreadCount exceeds 1. Group
     * chats append unreadCount - 1, so 4 shows the label followed by 3. Public chats show the bare
     * label for any count above 0.
     */
    public static void setUnreadCountText(long chatId, TextView textUnreadCount, int unreadCount) {
        ChatType type = CidUtils.getChatType(chatId);
        if (type.equals(ChatType.SINGLE)
                ) {
            if (unreadCount > 1) {
                textUnreadCount.setVisibility(View.VISIBLE);
                textUnreadCount.setText(NbApplication.getAppContext().getString(R.string.talk_text_unread));
            }
        } else if (type.equals(ChatType.GROUP)) {
            if (unreadCount > 1) {
                textUnreadCount.setVisibility(View.VISIBLE);
                textUnreadCount.setText(NbApplication.getAppContext().getString(R.string.talk_text_unread) + " " + (unreadCount - 1));
            }
        } else if (type.equals(ChatType.PUBLIC)) {
            if (unreadCount > 0) {
                textUnreadCount.setVisibility(View.VISIBLE);
                textUnreadCount.setText(NbApplication.getAppContext().getString(R.string.talk_text_unread));
            }
        }
    }

    /**
     * The view must be a TextView or the cast throws. The text is handed to whoever handles the
     * posted COPY event, and the method returns true for any non-null view.
     */
    public static boolean copyTextToClipboard(View view) {
        boolean copyResult = false;
        if (view != null) {
            TextView textMessageText = (TextView) view;
            if (textMessageText != null) {
                BusProvider.getInstance().post(ChatDialogPopupEvent.newBuilder()
                        .setDialogType(ChatDialogPopupEvent.DialogType.COPY)
                        .setChatLogType(ChatLogType.TEXT)
                        .setClipboardData(textMessageText.getText().toString())
                        .build());

                copyResult = true;
            }
        }
        return copyResult;
    }

    /**
     * Goes through hasLogType first, because isMediaType calls equals on the type and would throw
     * on null.
     */
    public static boolean isMediaMessage(ChatLogViewModel chatLogViewModel) {
        if (!hasLogType(chatLogViewModel))
            return false;

        return isMediaType(chatLogViewModel.getChatLogType());
    }

    /**
     * Six types count as media: snap image and video, video chat, image, video and GIF.
     */
    public static boolean isMediaType(ChatLogType chatLogType) {
        if (chatLogType.equals(ChatLogType.SNAP_IMAGE)
                || chatLogType.equals(ChatLogType.SNAP_VIDEO)
                || chatLogType.equals(ChatLogType.VIDEO_CHAT)
                || chatLogType.equals(ChatLogType.IMAGE)
                || chatLogType.equals(ChatLogType.VIDEO)
                || chatLogType.equals(ChatLogType.GIF_IMAGE)) {
            return true;
        }
        return false;
    }

    /**
     * Wraps the text in a bold tag with an inline gray colour; the text goes in as is.
     */
    private static String applyGrayStyle(String message) {
        return "<b style=\"text-decoration:none; color:#999FA9; \">" + message + "</b>";
    }

    /**
     * Only SNAP_VIDEO and VIDEO_CHAT count here; a plain VIDEO log returns false.
     */
    public static boolean isVideoMessage(ChatLogViewModel model) {
        if (!hasLogType(model))
            return false;

        if (model.getChatLogType().equals(ChatLogType.SNAP_VIDEO) ||
                model.getChatLogType().equals(ChatLogType.VIDEO_CHAT))
            return true;
        return false;
    }

    /**
     * Unlike the other checks this skips hasLogType, so the model and its type must be non-null.
     */
    public static boolean isFeedMessage(ChatLogViewModel model) {
        return model.getChatLogType().equals(ChatLogType.FEED);
    }

    private static boolean hasLogType(ChatLogViewModel model) {
        if (model == null || model.getChatLogType() == null) {
            return false;
        }
        return true;
    }
}
