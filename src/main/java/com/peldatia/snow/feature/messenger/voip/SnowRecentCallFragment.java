/*
 * Shows every call record across the user's chats and lets each row call its peer again. load()
 * rebuilds the list from scratch: for each chat it pairs the chat's partner with each VIDEO_CHAT
 * log among the latest logs, sorts the pairs newest first and swaps them into records on the main
 * thread, where the inline adapter reads them. It runs on resume, when the fragment is shown while
 * resumed, and when a chat's last log is a call; each run cancels the one before.
 */
package com.peldatia.snow.feature.messenger.voip;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.voip.helper.SnowCallHelper;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.CallEventType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.voip.access.ISnowAccessForCommon;
import me.snow.voip.access.SnowAccessHelper;
import me.snow.voip.call.ui.activity.SnowCallActivity;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The VOIP home page: the list of recent calls, the call records (VIDEO_CHAT logs) of the chats,
 * newest first, each with a button to call the other side again.
 */
public class SnowRecentCallFragment extends BaseFragment {
    private static final String TAG = SnowRecentCallFragment.class.getSimpleName();
    /** How many of each chat's latest logs are searched for calls. */
    private static final int LOG_LIMIT = 100;

    /**
     * Only load's main-thread callback replaces this list, and the adapter reads it by position,
     * so index 0 is the newest call.
     */
    private final List<Pair<Long, SnowChatLog>> records = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * The load in flight, null before the first load.
     */
    private Subscription subscription;
    private Subscription updates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_call, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recent_call_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recent_call, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each bind rewrites the row's name, status text and click target, so a recycled
                // row keeps nothing from its last use.
                bind(holder.itemView, records.get(position).first, records.get(position).second);
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        };
        list.setAdapter(adapter);
        // A call written into a chat, here or by the other side, comes in as the chat's last log.
        updates = NbApplication.getInstance().getAppComponent().chatService().getChatSubject()
                .filter(chat -> chat.getLastChatLog() != null && chat.getLastChatLog().getType() == ChatLogType.VIDEO_CHAT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chat -> load(), throwable -> NLog.error(TAG, throwable));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment skips loading, and one shown before it resumes is left to onResume.
        if (!hidden && isResumed()) {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView always sets updates, so only subscription, which exists only after a load,
        // needs the null check.
        updates.unsubscribe();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /** Each record pairs the other member of the chat with the call's log. */
    private void load() {
        // Cancelling the previous run keeps a slower, older result from overwriting a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        IExtSnowChatService chatService = NbApplication.getInstance().getAppComponent().chatService();
        // concatMap takes the chats one at a time; a chat whose partner is null yields no records,
        // and onErrorResumeNext turns a failing chat into none so the others still load.
        // toSortedList waits for every chat, then compares b to a, which orders by created
        // descending: logs created at 200 and 150 come out 200 first.
        subscription = chatService.getAllChats()
                .flatMap(Observable::from)
                .concatMap(chat -> chatService.getPartnerSeq(chat.getChatId()).first()
                        .filter(peer -> peer != null)
                        .flatMap(peer -> chatService.getChatLogs(chat.getChatId(), Long.MAX_VALUE, LOG_LIMIT)
                                .flatMap(Observable::from)
                                .filter(log -> log.getType() == ChatLogType.VIDEO_CHAT)
                                .map(log -> Pair.create(peer, log)))
                        .onErrorResumeNext(Observable.empty()))
                .toSortedList((a, b) -> Long.compare(b.second.getCreated(), a.second.getCreated()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    // Replacing the contents in place keeps the list the adapter already holds.
                    records.clear();
                    records.addAll(loaded);
                    adapter.notifyDataSetChanged();
                }, throwable -> NLog.error(TAG, throwable));
    }

    private void bind(View row, long peer, SnowChatLog log) {
        ISnowAccessForCommon common = SnowAccessHelper.getInstance().getCommonAccess();
        String name = common.getUserName(peer);
        ((TextView) row.findViewById(R.id.recent_call_name)).setText(name);
        // A log without extra, or without the event key, reads as event type 0.
        int eventType = log.getExtra() == null ? 0 : log.getExtra().get(SnowCallActivity.EXTRA_EVENT_TYPE, 0);
        // The side that placed the call writes its record, so a record of the other side's is a call to me.
        boolean mine = UserBO.isCurrentUserSeq(log.getSenderSeq());
        int info;
        // For example, my record with CANCELED, or the other side's with REJECTED, reads as
        // canceled; the other side's with any other non-terminated type reads as missed; mine with
        // any other type reads as waiting.
        if (eventType == CallEventType.TERMINATED.getValue()) {
            info = R.string.chat_message_voip_ended;
        } else if (eventType == (mine ? CallEventType.CANCELED : CallEventType.REJECTED).getValue()) {
            info = R.string.chat_message_voip_canceled;
        } else if (!mine) {
            info = R.string.chat_message_voip_missed;
        } else {
            info = R.string.chat_message_voip_waiting;
        }
        ((TextView) row.findViewById(R.id.recent_call_info)).setText(info);
        // peer and name are captured at bind time; the picture URL is looked up only on click.
        row.findViewById(R.id.btn_recent_call_again).setOnClickListener(
                v -> SnowCallHelper.startCall(getContext(), peer, name, common.getProfileImageUrl(peer)));
    }
}
