/*
 * Adapts a ChatChannelDataLoader to a RecyclerView list of chat channels and their extra rows
 * (recommendations, empty state, notices). Each item's ChatChannelItemType ordinal is its view
 * type, which buildViewHolder maps back to a holder class. Loader change events reach the list
 * only between startDataObserving and stopDataObserving, through dataChangeListener, which turns
 * them into notify calls and keeps the list pinned at the top when it was there. Attach and detach
 * register holders with the swipe and reply-animation managers. Holder events pass through
 * ViewHolderActionListenerImpl, which closes open swipe rows before forwarding to the outside
 * OnActionListener.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.listener.RecyclerViewTopPushViewListener;
import com.peldatia.nb.common.component.view.FullSwipeShowButtonLayout;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.feature.friends.AbsAdapter;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.messenger.channel.FullSwipeShowItemManager;
import com.peldatia.snow.feature.messenger.channel.common.ChatChannelItemType;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelItemModel;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel;
import com.peldatia.snow.feature.messenger.channel.view.ReplyAnimationItemManager;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewAddFriendsHolder;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewChannelHolder;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewEmptyHolder;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewRecommendFriendHolder;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewSendMessageHolder;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewStartGroupRecommendHolder;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewSyncFriendWithWhateverHolder;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewTurnUpPushHolder;

import java.util.List;
import java.util.Set;

import rx.Observable;

public class ChatChannelAdapter extends AbsAdapter {

    /**
     * The only data source: item count, items and every channel operation below read or forward to
     * it.
     */
    private final ChatChannelDataLoader dataLoader;

    /**
     * Each event has overloads for the two holder types that report actions, channel rows and
     * send-message rows, so the receiver can tell them apart by static type.
     */
    public interface OnActionListener {

        void onContentClick(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, View contentView);

        void onContentClick(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, View contentView);

        void onProfileClick(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, View profileView);

        void onButtonClick(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, View buttonView);

        void onContentLongClick(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, View contentView);

        void onContentLongClick(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, View contentView);

        void onSwipeOpened(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout);

        void onSwipeOpened(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout);

        void onSwipeMoved(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout, float dX, float dY);

        void onSwipeMoved(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout, float dX, float dY);

        void onSwipeClosed(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout);

        void onSwipeClosed(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout);

        void onSwipeReset(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout);

        void onSwipeReset(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout);

        void onSwipeEnd(ChatChannelAdapter adapter, ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout);

        void onSwipeEnd(ChatChannelAdapter adapter, ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout);
    }


    /**
     * Optional; every forwarding call checks it for null, so events are dropped while it is unset.
     */
    private OnActionListener actionListener;

    /**
     * One shared instance is set on every channel and send-message holder when it is created.
     */
    private ViewHolderActionListenerImpl actionListenerImpl = new ViewHolderActionListenerImpl();

    /**
     * Holds only attached holders, so its bulk close and enable calls reach on-screen rows only.
     */
    private FullSwipeShowItemManager fullSwipeManager = new FullSwipeShowItemManager();

    private LinearLayoutManager layoutManager;

    /**
     * May be null; runWithScrollCheck then skips both the offset read and the scroll.
     */
    ChatChannelAdapterScrollListener scrollListener;

    /**
     * Read when a TurnUpNotification holder is created, so setting it later does not reach holders
     * already built.
     */
    private RecyclerViewTopPushViewListener topPushListener;

    private ReplyAnimationItemManager replyAnimationManager = new ReplyAnimationItemManager();

    private ChatChannelDataLoader.OnDataChangeListener dataChangeListener = new ChatChannelDataLoader.OnDataChangeListener() {

        // Runs the change and scrolls back to the top if the list was at the top before it.
        private void runWithScrollCheck(Runnable task) {
            // -1 marks an unknown offset, so without a scroll listener the final check never
            // scrolls. The offset is sampled before the notify so it reflects where the list was.
            int offset = -1;
            if (scrollListener != null) {
                offset = scrollListener.getScrollOffset();
            }

            if(task != null) {
                task.run();
            }

            // Example: the list is at offset 0 and two channels are inserted at position 0. The
            // layout manager keeps the old first row anchored, so without this scroll the new rows
            // would sit above the viewport.
            if(scrollListener != null && offset == 0) {
                scrollListener.scrollToPosition(0);
            }
        }

        @Override
        public void onInserted(int position, int count) {
            // Only changes landing at position 0 can slide in above the visible top, so inserts
            // further down are notified directly.
            if (position == 0) {
                runWithScrollCheck(() -> notifyItemRangeInserted(position, count));
            } else {
                notifyItemRangeInserted(position, count);
            }
        }

        @Override
        public void onRemoved(int position, int count) {
            // Removals and range changes need no top check and are notified directly; the payloads
            // object is what later arrives in the payload-aware onBindViewHolder.
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onChanged(int position, int count, Object payloads) {
            notifyItemRangeChanged(position, count, payloads);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // A row moved to position 0, such as a channel jumping to the top, gets the same
            // stay-at-top check as an insert there.
            if (toPosition == 0) {
                runWithScrollCheck(() -> notifyItemMoved(fromPosition, toPosition));
            } else {
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    };


    /**
     * Does not subscribe to the loader; change events flow only after startDataObserving.
     */
    public ChatChannelAdapter(ChatChannelDataLoader dataLoader, LinearLayoutManager layoutManager, ChatChannelAdapterScrollListener scrollListener) {
        this.dataLoader = dataLoader;

        this.layoutManager = layoutManager;
        this.scrollListener = scrollListener;

    }

    @Override
    public int getItemCount() {
        return dataLoader.getItemCount();
    }


    /**
     * Returns the first loader index whose item id equals id, or -1. A null id throws
     * NullPointerException as soon as the loop reaches an item.
     */
    public int findPosition(String id) {
        int dataLoaderPosition = -1;
        for (int i = 0; i < dataLoader.getItemCount(); i++) {
            ChatChannelItemModel item = dataLoader.getItem(i);
            Object itemId = item.getItemId();
            if (id.equals(itemId)) {
                dataLoaderPosition = i;
                break;
            }
        }
        if (dataLoaderPosition != -1) {
            return dataLoaderPosition;
        } else {

            // Reached only when the full scan found nothing. The bounds come from
            // findFirstVisibleItemPosition() and findLastVisibleItemPosition(). If either is -1, the
            // result is -1.
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
                return -1;
            }
            // Inclusive range; with first 3 and last 7 it checks indices 3 to 7 and returns the
            // first match or -1.
            int findPosition = -1;
            for (int i = first; i <= last; i++) {
                ChatChannelItemModel item = dataLoader.getItem(i);
                Object itemId = item.getItemId();
                if (id.equals(itemId)) {
                    findPosition = i;
                    break;
                }
            }
            return findPosition;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types are enum ordinals, so buildViewHolder must compare against the same
        // ChatChannelItemType constants for a type to get a holder.
        return getItem(position).getItemType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AbsViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolderWithPayloads((AbsViewHolder) holder, position, payloads);
    }

    /**
     * Returns null for a view type not matched below. Only channel and send-message holders get
     * the shared action listener; the other row types report nothing through OnActionListener.
     */
    public AbsViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder viewHolder = null;
        if (viewType == ChatChannelItemType.ChatChannel.ordinal()) {
            viewHolder = new ChatChannelViewChannelHolder(parent);
            ((ChatChannelViewChannelHolder) viewHolder).setOnActionListener(actionListenerImpl);
        } else if (viewType == ChatChannelItemType.AddFriendWhatever.ordinal()) {
            viewHolder = new ChatChannelViewSyncFriendWithWhateverHolder(parent);
        } else if (viewType == ChatChannelItemType.AddFriendNone.ordinal()) {
            viewHolder = new ChatChannelViewAddFriendsHolder(parent);
        } else if (viewType == ChatChannelItemType.Empty.ordinal()) {
            viewHolder = new ChatChannelViewEmptyHolder(parent);
        } else if (viewType == ChatChannelItemType.TurnUpNotification.ordinal()) {
            viewHolder = new ChatChannelViewTurnUpPushHolder(parent, topPushListener);
        } else if (viewType == ChatChannelItemType.SendingGroup.ordinal()) {
            viewHolder = new ChatChannelViewSendMessageHolder(parent);
            ((ChatChannelViewSendMessageHolder) viewHolder).setListener(actionListenerImpl);
        } else if (viewType == ChatChannelItemType.StartGroupRecommend.ordinal()) {
            viewHolder = new ChatChannelViewStartGroupRecommendHolder(parent);
        } else if (viewType == ChatChannelItemType.RecommendFriend.ordinal()) {
            viewHolder = new ChatChannelViewRecommendFriendHolder(parent);
        }


        return viewHolder;
    }

    public void bindHolder(AbsViewHolder viewHolder, int position) {

        ChatChannelItemModel item = getItem(position);
        viewHolder.bind(item);
    }

    /**
     * With no payloads this falls back to the superclass's payload-aware bind. With payloads the
     * holder applies only the partial update from bindPayloads.
     */
    public void bindHolderWithPayloads(AbsViewHolder viewHolder, int position, List<Object> payloads) {
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(viewHolder, position, payloads);
        } else {
            ChatChannelItemModel item = getItem(position);
            viewHolder.bindPayloads(item, payloads);
        }
    }


    /**
     * Unchecked cast: if T does not match the item's real class, the ClassCastException surfaces
     * at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends ChatChannelItemModel> T getItem(int position) {
        return (T) dataLoader.getItem(position);
    }

    public void setOnActionListener(OnActionListener activity) {
        actionListener = activity;
    }

    /**
     * showAnim is passed on as the close flag of setItemClosed, which acts only when the row is
     * open.
     */
    public void setSwipeClosed(ChatChannelViewChannelHolder holder, boolean showAnim) {
        fullSwipeManager.setItemClosed(holder, showAnim);
    }

    /**
     * The boolean results of closeOpenItems and enableAllItems are discarded here.
     */
    public void closeSwipedItems() {
        fullSwipeManager.closeOpenItems();
    }

    public void enableSwipeItems() {
        fullSwipeManager.enableAllItems();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((AbsViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((AbsViewHolder) holder);
    }

    /**
     * Registration follows attachment, so the swipe manager and reply animation manager see only
     * holders currently in the window.
     */
    public void attachHolder(AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FullSwipeShowItemManager.FullSwipeShowViewHolder) {
            fullSwipeManager.register((FullSwipeShowItemManager.FullSwipeShowViewHolder) holder);
        }

        if(holder instanceof ChatChannelViewChannelHolder) {
            replyAnimationManager.addHolder((ChatChannelViewChannelHolder) holder);
        }
    }

    /**
     * Closes the row with flag false before unregistering, so a holder leaving the window is not
     * left open when it is reused.
     */
    public void detachHolder(AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof FullSwipeShowItemManager.FullSwipeShowViewHolder) {
            fullSwipeManager.setItemClosed((FullSwipeShowItemManager.FullSwipeShowViewHolder) holder, false);
            fullSwipeManager.unregister((FullSwipeShowItemManager.FullSwipeShowViewHolder) holder);
        }

        if(holder instanceof ChatChannelViewChannelHolder ) {
            replyAnimationManager.removeHolder((ChatChannelViewChannelHolder) holder);
        }

    }

    /**
     * These methods only forward to the loader. Any resulting list change reaches the adapter
     * through dataChangeListener, and only while observing is active.
     */
    public void setChannels(List<ChatChannelViewChannelModel> list) {
        dataLoader.updateChannels(list);
    }

    public Observable<List<ChatChannelViewChannelModel>> observeChannels() {
        return dataLoader.getChannelList();
    }

    public void deleteChannel(long chatId) {
        dataLoader.deleteChat(chatId);
    }

    public void refreshData() {
        dataLoader.reloadAll();
    }

    public void insertChannel(long chatId) {
        dataLoader.reloadChat(chatId);
    }

    public void markChannelRead(long chatId) {
        dataLoader.refreshChat(chatId);
    }

    public void hideChannel(long chatId) {
        dataLoader.addFailedSend(chatId);
    }

    public void clearSendStatus(long chatId) {
        dataLoader.removeFailedSend(chatId);
    }

    public void updateChannel(long chatId) {
        dataLoader.loadChatById(chatId);
    }

    public void clearChannels() {
        dataLoader.stopRefreshing();
    }

    public void clearSelection() {
        dataLoader.onPause();
    }

    /**
     * Starts the loader before attaching the change listener. Both this method and
     * stopDataObserving lock the adapter, so a start and a stop cannot interleave.
     */
    public void startDataObserving() {
        synchronized (this) {
            dataLoader.start();
            dataLoader.setOnDataChangeListener(dataChangeListener);
        }

    }

    /**
     * The listener is removed first, so no change event reaches the adapter while subscriptions
     * are being cleared.
     */
    public void stopDataObserving() {
        synchronized (this) {
            dataLoader.setOnDataChangeListener(null);
            dataLoader.clearSubscriptions();
        }
    }


    /**
     * Takes the loader's reply chat ids, clears them in the loader, then calls loadChatById for
     * each id in removeMessages. An empty set does nothing.
     */
    public void removeSelectedChannels() {
        Set<Long> removeMessages = dataLoader.getReplyChatIds();
        if (removeMessages.isEmpty() == false) {
            dataLoader.clearReplyChats();
            for (long chatId : removeMessages) {
                dataLoader.loadChatById(chatId);
            }
        }
    }

    /**
     * Loads the chat only when addReplyChat returns true, so a repeated call that returns false
     * causes no reload.
     */
    public void removeIfPresent(long chatId) {
        boolean isNewRemoveMessage = dataLoader.addReplyChat(chatId);
        if (isNewRemoveMessage) {
            dataLoader.loadChatById(chatId);
        }
    }

    public void setTopPushListener(RecyclerViewTopPushViewListener topPushListener) {
        this.topPushListener = topPushListener;
    }

    /**
     * Maps holder callbacks onto OnActionListener methods whose names differ. For channel rows,
     * onVoipClick goes to onProfileClick, onReplyClick to onContentLongClick, onItemDoubleClick to
     * onButtonClick, onSwipeOpenRequested to onSwipeReset and onSwipeDisabled to onSwipeEnd. For
     * send-message rows, onOpening goes to onSwipeOpened, onOpened to onSwipeReset, onClosing to
     * onSwipeEnd and onDeleteButtonClick to onContentLongClick.
     */
    private class ViewHolderActionListenerImpl implements ChatChannelViewChannelHolder.OnActionListener, ChatChannelViewSendMessageHolder.OnActionListener {

        @Override
        public void onItemClick(ChatChannelViewChannelHolder holder, View view) {
            // A tap while any row is swiped open only closes that row; the listener gets the click
            // only when closeOpenItems reports nothing was open.
            boolean isOpenedItem = fullSwipeManager.closeOpenItems();
            if (isOpenedItem == false && actionListener != null) {
                actionListener.onContentClick(ChatChannelAdapter.this, holder, view);
            }
        }

        @Override
        public void onVoipClick(ChatChannelViewChannelHolder holder, View view) {
            boolean isOpenedItem = fullSwipeManager.closeOpenItems();
            if (isOpenedItem == false && actionListener != null) {
                actionListener.onProfileClick(ChatChannelAdapter.this, holder, view);
            }
        }

        @Override
        public void onReplyClick(ChatChannelViewChannelHolder holder, View view) {
            boolean isOpenedItem = fullSwipeManager.closeOpenItems();
            if (isOpenedItem == false && actionListener != null) {
                actionListener.onContentLongClick(ChatChannelAdapter.this, holder, view);
            }
        }

        @Override
        public void onItemDoubleClick(ChatChannelViewChannelHolder holder, View view) {
            boolean isOpenedItem = fullSwipeManager.closeOpenItems();
            if (isOpenedItem == false && actionListener != null) {
                actionListener.onButtonClick(ChatChannelAdapter.this, holder, view);
            }
        }

        @Override
        public void onSwipeClosed(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout) {
            if (actionListener != null) {
                actionListener.onSwipeClosed(ChatChannelAdapter.this, holder, buttonLayout);
            }
        }

        @Override
        public void onSwipeSlide(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout, float dx, float dy) {
            if (actionListener != null) {
                actionListener.onSwipeMoved(ChatChannelAdapter.this, holder, buttonLayout, dx, dy);
            }
        }

        @Override
        public void onSwipeOpened(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout) {
            // Closes every other registered open row first, so at most this row stays open.
            fullSwipeManager.closeOtherItems(holder);
            if (actionListener != null) {
                actionListener.onSwipeOpened(ChatChannelAdapter.this, holder, buttonLayout);
            }
        }

        @Override
        public void onSwipeOpenRequested(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout) {
            if (actionListener != null) {
                actionListener.onSwipeReset(ChatChannelAdapter.this, holder, buttonLayout);
            }

        }

        @Override
        public void onSwipeDisabled(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout) {
            if (actionListener != null) {
                actionListener.onSwipeEnd(ChatChannelAdapter.this, holder, buttonLayout);
            }
        }


        @Override
        public void onClosed(ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout) {
            if (actionListener != null) {
                actionListener.onSwipeClosed(ChatChannelAdapter.this, holder, buttonLayout);
            }
        }

        @Override
        public void onSlide(ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout, float dx, float dy) {
            if (actionListener != null) {
                actionListener.onSwipeMoved(ChatChannelAdapter.this, holder, buttonLayout, dx, dy);
            }
        }

        @Override
        public void onOpening(ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout) {
            fullSwipeManager.closeOtherItems(holder);
            if (actionListener != null) {
                actionListener.onSwipeOpened(ChatChannelAdapter.this, holder, buttonLayout);
            }
        }

        @Override
        public void onClosing(ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout) {
            if (actionListener != null) {
                actionListener.onSwipeEnd(ChatChannelAdapter.this, holder, buttonLayout);
            }
        }

        @Override
        public void onOpened(ChatChannelViewSendMessageHolder holder, FullSwipeShowButtonLayout buttonLayout) {
            if (actionListener != null) {
                actionListener.onSwipeReset(ChatChannelAdapter.this, holder, buttonLayout);
            }
        }

        @Override
        public void onMainAreaClick(ChatChannelViewSendMessageHolder holder, View view) {
            boolean isOpenedItem = fullSwipeManager.closeOpenItems();
            if (isOpenedItem == false && actionListener != null) {
                actionListener.onContentClick(ChatChannelAdapter.this, holder, view);
            }
        }

        @Override
        public void onDeleteButtonClick(ChatChannelViewSendMessageHolder holder, View view) {
            // Unlike the other click handlers, this ignores the closeOpenItems result, so the
            // listener is called whenever it is set.
            fullSwipeManager.closeOpenItems();
            if (actionListener != null) {
                actionListener.onContentLongClick(ChatChannelAdapter.this, holder, view);
            }
        }
    }


    /**
     * getScrollOffset returning 0 is read as being at the top; runWithScrollCheck then calls
     * scrollToPosition(0) after inserts or moves at position 0.
     */
    public interface ChatChannelAdapterScrollListener {
        void scrollToPosition(int position);

        int getScrollOffset();
    }

}
