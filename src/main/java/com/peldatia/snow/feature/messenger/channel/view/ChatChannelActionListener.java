/*
 * Routes user actions on the channel list rows to ChatChannelFragment. Taps and VOIP icon taps are
 * pushed into the fragment's throttled subjects. Reply gestures run a per-participant check and
 * then post a camera hand-off on the bus. Full swipes and leave clicks open the fragment's delete
 * dialog. On send-message rows, a tap resends a failed transfer, and a long press or full swipe
 * cancels it. The listener keeps only the fragment reference and looks up row models from the
 * adapter by the holder's current adapter position; the remaining swipe-state callbacks do
 * nothing.
 */
package com.peldatia.snow.feature.messenger.channel.view;

import android.view.View;

import com.peldatia.nb.common.component.view.FullSwipeShowButtonLayout;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.MediaSender;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.constants.SettingsConstants;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.messenger.channel.adapter.ChatChannelAdapter;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewSendMessageModel;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewChannelHolder;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewSendMessageHolder;
import com.peldatia.snow.network.MediaSendService;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.HomePageMoveToEvent;

import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.security.UserType;
import me.snow.olaf.common.util.CidUtils;

import rx.Observable;

class ChatChannelActionListener implements ChatChannelAdapter.OnActionListener {
    /**
     * Owning fragment; its package-private subjects and dialog methods are called directly from
     * here.
     */
    final ChatChannelFragment chatFragment;

    ChatChannelActionListener(ChatChannelFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    /**
     * Needs a non-null model with at least one profile. For single chats the other participant is
     * checked, and the first matching rule picks the dialog: blocked, then not a friend while only
     * FRIENDS may send, then withdrawn. No other participant, or a non-single chat,
     * goes straight to the camera.
     */
    private void replyToChannel(ChatChannelViewChannelModel channelModel) {
        if (channelModel != null && !CollectionUtils.isEmpty(channelModel.getProfileList())) {
            if (CidUtils.getChatType(channelModel.getCid()) == ChatType.SINGLE) {
                // The filter drops the current user, and defaultIfEmpty(null) makes a chat holding
                // only the current user still emit once, so it reaches the null branch and goes to
                // the camera. Each remaining profile runs the checks on its own.
                Observable.from(channelModel.getProfileList())
                        .filter(participant -> !UserBO.isCurrentUserSeq(participant.getUserId()))
                        .defaultIfEmpty(null)
                        .subscribe((SnowProfile participant) -> {
                            if (participant != null) {
                                if (FriendBO.isBlocked(participant.getUserId())) {
                                    chatFragment.showDefaultDialog(R.string.chat_send_error_header_blocked);
                                } else if (!FriendBO.isFriend(participant.getUserId()) && SettingsBO.getAllowFromType() == SettingsConstants.AllowFromType.FRIENDS) {
                                    chatFragment.showDefaultDialog(R.string.chat_send_error_header_sender);
                                } else if (participant.getUserType() == UserType.WITHDRAW) {
                                    chatFragment.showDefaultDialog(R.string.add_friend_receiver_not_accept_other_friend);
                                } else {
                                    sendToCamera(channelModel);
                                }
                            } else {
                                sendToCamera(channelModel);
                            }
                        });
            } else {
                sendToCamera(channelModel);
            }

        }
    }

    /**
     * Returns false for a null event and true for an empty info list, because the loop never runs;
     * e.g. names "Ann" and "" give false at the second entry.
     */
    private boolean hasAllDisplayNames(FriendPickedSendEvent fpse) {
        if (fpse != null) {
            for (FriendPickedSendEvent.FriendPickInfoModel info : fpse.getInfoList()) {
                if (StringUtils.isEmpty(info.getDisplayName())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a pick event tagged with the MESSAGE_LIST entry point from the row's cid, title and
     * profiles. If any pick lacks a display name, nothing is posted and the camera page is not
     * opened. When names are present, the pick event is posted before the page move.
     */
    final void sendToCamera(ChatChannelViewChannelModel channelModel) {
        FriendPickedSendEvent event = new FriendPickedSendEvent(
                FriendPickedSendEvent.getFriendPickInfoModel(channelModel.getCid(), channelModel.getTitle(), channelModel.getProfileList()),
                FriendPickedSendEvent.LandingEntryPoint.MESSAGE_LIST);

        if (!hasAllDisplayNames(event)) {
            return;
        }
        BusProvider.getInstance().post(event);
        BusProvider.getInstance().postEvent(new HomePageMoveToEvent(HomePageType.CAMERA));
    }

    @Override
    public void onContentClick(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, View v) {
        // Only the raw position is forwarded; the fragment's subscriber keeps the first tap in
        // each 500 ms window and resolves the model itself.
        int currentIndex = holder.getAdapterPosition();
        chatFragment.itemClickSubject.onNext(currentIndex);
    }

    @Override
    public void onSwipeReset(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout layout) {

    }

    @Override
    public void onSwipeMoved(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout layout, float xVelocity, float yVelocity) {

    }

    @Override
    public void onContentClick(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, View v) {
        // The cast assumes the row at this position holds a send-message model, which is true for
        // holders of this type.
        ChatChannelViewSendMessageModel sendModel = (ChatChannelViewSendMessageModel) adapter.getItem(holder.getAdapterPosition());
        // Only failed sends react to a tap; rows in any other send state ignore it.
        if (sendModel.getStatus() == DataModelConstants.SendStatus.FAIL) {
            MediaSendService.resend(chatFragment.getContext(), sendModel.getTid());
        }
    }

    @Override
    public void onSwipeReset(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout layout) {

    }

    @Override
    public void onSwipeMoved(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout layout, float xVelocity, float yVelocity) {

    }

    @Override
    public void onButtonClick(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, View v) {
        ChatChannelViewChannelModel channelModel = (ChatChannelViewChannelModel) adapter.getItem(holder.getAdapterPosition());

        // Replies only for REPLY or NONE icons; a VOIP icon is handled by onProfileClick instead.
        if (channelModel.getIconStatus() == ChatChannelViewChannelModel.IconStatus.REPLY || channelModel.getIconStatus() == ChatChannelViewChannelModel.IconStatus.NONE) {
            FlurryHelper.logEvent("chat.reply");

            replyToChannel(channelModel);
        }
    }

    @Override
    public void onSwipeEnd(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout layout) {
        // A full swipe on a channel row acts as a leave click, with the swipe layout passed as the
        // clicked view.
        onLeaveClick(adapter, holder, layout);
    }

    @Override
    public void onContentLongClick(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, View v) {
        ChatChannelViewSendMessageModel sendModel = (ChatChannelViewSendMessageModel) adapter.getItem(holder.getAdapterPosition());
        // Cancelling is limited to failed sends, so long presses on in-progress or finished rows
        // do nothing.
        if (sendModel.getStatus() == DataModelConstants.SendStatus.FAIL) {
            MediaSender.cancelSending(sendModel.getTid());
        }
    }

    @Override
    public void onSwipeEnd(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout layout) {
        // A full swipe on a send row is treated as a long press, so it cancels a failed send.
        onContentLongClick(adapter, holder, (View) layout);
    }

    @Override
    public void onProfileClick(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, View v) {
        ChatChannelViewChannelModel channelModel = (ChatChannelViewChannelModel) adapter.getItem(holder.getAdapterPosition());
        if (channelModel.getIconStatus() == ChatChannelViewChannelModel.IconStatus.VOIP) {
            // The cid goes to the fragment, which throttles repeats to one per 500 ms and then
            // looks up the partner to call.
            chatFragment.voipClickSubject.onNext(channelModel.getCid());
        }
    }

    @Override
    public void onSwipeOpened(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout layout) {

    }

    @Override
    public void onSwipeOpened(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout layout) {

    }

    @Override
    public void onContentLongClick(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, View v) {
        ChatChannelViewChannelModel channelModel = (ChatChannelViewChannelModel) adapter.getItem(holder.getAdapterPosition());
        // Unlike onButtonClick, a long press replies whatever the icon status is.
        replyToChannel(channelModel);
    }

    @Override
    public void onSwipeClosed(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout layout) {

    }

    @Override
    public void onSwipeClosed(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout layout) {

    }

    /**
     * Logs the leave event and hands the holder to the delete dialog, so cancelling the dialog can
     * close this row's swipe.
     */
    public void onLeaveClick(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, View v) {
        FlurryHelper.logEvent("chat.leave");

        ChatChannelViewChannelModel channelModel = (ChatChannelViewChannelModel) adapter.getItem(holder.getAdapterPosition());
        chatFragment.showDeleteChannelDialog(channelModel.getCid(), holder);
    }
}
