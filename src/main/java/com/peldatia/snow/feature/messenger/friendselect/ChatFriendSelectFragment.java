/*
 * Shows a title row followed by one text row per friend, all loaded from the friend service. In
 * chat mode, tapping a friend opens (or finds) the chat with that user. In group mode, taps tick
 * and untick friends, and tapping the title requests one chat for all ticked friends. openChat
 * takes the first chat emitted, sends its id to the receiver passed in the arguments, sets
 * RESULT_OK and closes the activity.
 */
package com.peldatia.snow.feature.messenger.friendselect;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.friends.select.viewmodel.Friend;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.repository.model.SnowChat;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the friends; picking one opens (or finds) the direct chat with that friend, hands its id
 * to the caller's receiver and closes the screen. In group mode rows are ticked and the title row
 * makes one chat with all the ticked friends.
 */
public class ChatFriendSelectFragment extends BaseFragment {

    /**
     * Chooses the title shown in the header row and what taps do.
     */
    public enum SelectMode {
        START_CHAT(R.string.chat_friend_select_start_chat),
        START_GROUP(R.string.chat_friend_select_start_group);

        final int titleResId;

        SelectMode(int titleResId) {
            this.titleResId = titleResId;
        }
    }

    /**
     * Position 0 is always the header and every other position is a friend, so position p shows
     * friends[p - 1]; for example, position 3 shows friends[2].
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FRIEND = 1;

    private final List<Friend> friends = new ArrayList<>();
    /**
     * Friend seqs ticked in group mode, in the order they were ticked. In chat mode the list stays
     * empty.
     */
    private final List<Long> picked = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private SelectMode mode;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    static ChatFriendSelectFragment newInstance(Bundle arguments) {
        ChatFriendSelectFragment fragment = new ChatFriendSelectFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is read from the arguments on every view creation, so it survives recreation.
        mode = (SelectMode) getArguments().getSerializable(ChatFriendSelectActivity.KEY_SELECT_MODE);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position == 0 ? TYPE_HEADER : TYPE_FRIEND;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (viewType == TYPE_HEADER) {
                    return new ChatFriendSelectHeaderViewHolder(view);
                }
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof ChatFriendSelectHeaderViewHolder) {
                    ((ChatFriendSelectHeaderViewHolder) holder).bind(mode.titleResId);
                    // Only group mode makes the header clickable. A tap while nothing is ticked
                    // does nothing.
                    if (mode == SelectMode.START_GROUP) {
                        holder.itemView.setOnClickListener(v -> {
                            if (!picked.isEmpty()) {
                                // A copy of the ticked list is passed, so later ticks do not
                                // change the request.
                                openChat(NbApplication.getInstance().getAppComponent().chatService().getChats(new ArrayList<>(picked)));
                            }
                        });
                    }
                    return;
                }
                Friend friend = friends.get(position - 1);
                ((TextView) holder.itemView).setText(friend.getFriendName());
                // The row is shown as activated while its friend is ticked; a recycled row is
                // reset here.
                holder.itemView.setActivated(picked.contains(friend.getFriendSeq()));
                holder.itemView.setOnClickListener(v -> {
                    if (mode != SelectMode.START_GROUP) {
                        openChat(NbApplication.getInstance().getAppComponent().chatService().getChatForUser(friend.getFriendSeq()));
                    } else if (!picked.remove(friend.getFriendSeq())) {
                        picked.add(friend.getFriendSeq());
                    }
                    v.setActivated(picked.contains(friend.getFriendSeq()));
                });
            }

            @Override
            public int getItemCount() {
                // The extra item is the header, so the title shows even with no friends.
                return friends.size() + 1;
            }
        };
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // There is no subscribeOn, so the friend service's own scheduler decides where the load
        // runs; results are handled on the main thread.
        subscriptions.add(NbApplication.getInstance().getAppComponent().friendService().getFriends(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    friends.clear();
                    friends.addAll(list);
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    private void openChat(Observable<SnowChat> chatObservable) {
        Subscription subscription = chatObservable
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chat -> {
                    ResultReceiver receiver = getArguments().getParcelable(ChatFriendSelectActivity.KEY_RESULT_RECEIVER);
                    if (receiver != null) {
                        Bundle result = new Bundle();
                        result.putLong(ChatFriendSelectActivity.KEY_CHAT_ID, chat.getChatId());
                        receiver.send(Activity.RESULT_OK, result);
                    }
                    // RESULT_OK is set for callers that used startForResult; it is set whether or
                    // not a receiver was present.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }, Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroyView() {
        // Stops the friend load and any pending chat request once the view is gone.
        subscriptions.clear();
        super.onDestroyView();
    }
}
