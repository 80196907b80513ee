/*
 * Turns repository SnowChatLog records into ChatLogViewModel objects, singly or as a list. convert
 * copies the stored fields and derives the values that ChatBO.getViewType later reads. Those are
 * the solo flag from the chat id, the owner from comparing uids with myUid, the send status from
 * the pending status and, for snap videos, an audio flag from the extra message. convertList
 * applies convert to each element in order.
 */
package com.peldatia.snow.feature.messenger.chat;

import android.util.Log;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.extra.ExtraHelper;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.domain.ChatLogSendStatus;
import me.snow.json.element.Obj;
import me.snow.olaf.common.util.CidUtils;
import me.snow.olaf.common.util.LidUtils;
import me.snow.utils.struct.IsEmpty;

public class ChatLogViewModelConverter {

    public static ChatLogViewModel convert(final SnowChatLog snowChatLog, final long myUid) {
        // The model is built before the null check, so a null log still yields a default model
        // rather than null.
        ChatLogViewModel chatLogViewModel = ChatLogViewModel.newBuilder().build();
        if (snowChatLog != null) {

            chatLogViewModel.setLid(snowChatLog.getLid());
            chatLogViewModel.setUserId(snowChatLog.getUserId());
            chatLogViewModel.setCid(snowChatLog.getCid());
            chatLogViewModel.setMessage(snowChatLog.getMessage());
            chatLogViewModel.setPrevLid(snowChatLog.getPrevLid());
            chatLogViewModel.setReadCounter(snowChatLog.getReadCounter());
            // The creation time is derived from the log id through LidUtils.
            chatLogViewModel.setCreatedYmdt(new Date(LidUtils.getTime(snowChatLog.getLid())));
            chatLogViewModel.setChatLogType(snowChatLog.getChatLogType());
            chatLogViewModel.setUid(snowChatLog.getUid());

            ChatType type = CidUtils.getChatType(snowChatLog.getCid());
            if (type != null && type.equals(ChatType.SOLO)) {
                chatLogViewModel.setSolo(true);
            }

            // Negative uids mark system rows and are checked before the myUid comparison, so uid
            // -1 is SYSTEM even when myUid is also -1.
            if (snowChatLog.getUid() < 0) {
                chatLogViewModel.setOwnerType(OwnerType.SYSTEM);
            } else if (snowChatLog.getUid() == myUid) {
                chatLogViewModel.setOwnerType(OwnerType.MY);
            } else {
                chatLogViewModel.setOwnerType(OwnerType.OTHER);
            }

            // PENDING maps to SENDING and FAILED to SEND_FAIL. Any other non-null status is copied
            // but leaves the send status as the builder set it, and only a null status means
            // SEND_SUCCESS.
            if(snowChatLog.getPendingStatus() != null) {
                chatLogViewModel.setPendingStatus(snowChatLog.getPendingStatus());

                if(snowChatLog.getPendingStatus() == ChatLogPendingStatus.PENDING) {
                    chatLogViewModel.setSendStatus(ChatLogSendStatus.SENDING);
                } else if(snowChatLog.getPendingStatus() == ChatLogPendingStatus.FAILED) {
                    chatLogViewModel.setSendStatus(ChatLogSendStatus.SEND_FAIL);
                }

            } else {
                chatLogViewModel.setSendStatus(ChatLogSendStatus.SEND_SUCCESS);
            }

            if(snowChatLog.getExtMessage() != null) {
                chatLogViewModel.setExtMessage(snowChatLog.getExtMessage());
            }

            chatLogViewModel.setSeenDateTime(snowChatLog.getSeenDateTime());
            chatLogViewModel.setProfilePath(snowChatLog.getProfilePath());
            chatLogViewModel.setName(snowChatLog.getName());


            if(snowChatLog.getChatLogType() != null && snowChatLog.getChatLogType().equals(ChatLogType.SNAP_VIDEO)){
                Obj extraMessage = snowChatLog.getExtMessage();

                if(extraMessage != null){
                    // Boolean.parseBoolean yields true only for "true" in any letter case, so a
                    // null or any other value sets hasAudio to false.
                    String hasAudio = ExtraHelper.getHasAudio(extraMessage);
                    Log.e("hasAudio","hasAudio:"+hasAudio);
                    chatLogViewModel.setHasAudio(Boolean.parseBoolean(hasAudio));
                }
            }

        }

        return chatLogViewModel;
    }

    public static <E extends SnowChatLog> List<ChatLogViewModel> convertList(final List<E> snowChatLogList, final long myUid) {
        final List<ChatLogViewModel> chatLogListViewModel = new ArrayList<ChatLogViewModel>();
        // Each element, null included, becomes one model in input order; an empty input returns a
        // new empty list.
        if (!IsEmpty.collection(snowChatLogList)) {
            for (SnowChatLog snowChatLog : snowChatLogList) {
                chatLogListViewModel.add(convert(snowChatLog, myUid));
            }
        }

        return chatLogListViewModel;
    }

}
