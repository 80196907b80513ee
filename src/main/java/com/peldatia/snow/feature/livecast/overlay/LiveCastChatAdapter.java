/*
 * Holds the ordered rows of a live broadcast's chat overlay for a RecyclerView and shows each row
 * as a chat line or as an add-friend card. Incoming chats go through addChat. It keeps only logs
 * whose cid matches the one set by setCid, skips log ids already in chatIds and senders in
 * excludedUserIds, and trims the list to its newest rows. System messages and friend cards are
 * appended directly, while excludeUsers and applyPrivileges rebuild the list by filtering it.
 * Until setCid runs, cid is 0 and only logs with cid 0 pass.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.chat.UserPrivilege;
import me.snow.chat.struct.chatlog.FeedType;
import me.snow.json.element.Obj;

public class LiveCastChatAdapter extends RecyclerView.Adapter<LiveCastChatViewHolder> {
    private static final String TAG = LiveCastChatAdapter.class.getSimpleName();

    /**
     * Row cap that trimChats cuts back to; addChat lets the list grow to twice this before it
     * trims on its own.
     */
    private static final int MAX_CHAT_SIZE = 300;

    /**
     * Log ids of every chat accepted by addChat or recorded by addChatId, used to drop repeats.
     * trimChats leaves it untouched, so the id of a trimmed row still blocks that log from being
     * added again.
     */
    private ArrayList<Long> chatIds;

    /**
     * Backing list for the rows. excludeUsers and applyPrivileges replace it with a new list from
     * Stream.toList, so a list obtained earlier from getChats stops tracking the adapter.
     */
    private List<LiveCastChatModel> chats = new ArrayList<>();

    private LiveCastChatViewHolderAddFriend.OnInteractionListener interactionListener;
    private LiveCastChatViewHolderChat.OnChatClickListener chatClickListener;

    private long cid;

    /**
     * Senders whose chats addChat rejects; filled by excludeUsers.
     */
    private List<Long> excludedUserIds = new ArrayList<>();

    public LiveCastChatAdapter() {
        this.chatIds = new ArrayList<>();
        // Stable ids come from getItemId, that is, from each model's getId.
        setHasStableIds(true);
    }

    /**
     * Removes rows from the front, oldest first, until at most MAX_CHAT_SIZE remain, working on a
     * copy that then replaces chats in one assignment. Any row type can be removed, not only
     * chats. For example, 601 rows lose the first 301, leaving 300.
     */
    private void trimChats() {
        int itemCount = chats.size();
        if (itemCount > MAX_CHAT_SIZE) {
            List<LiveCastChatModel> tempChats = new ArrayList<>();
            tempChats.addAll(chats);
            while(true) {
                if(tempChats.size() > MAX_CHAT_SIZE) {
                    tempChats.remove(0);
                } else {
                    break;
                }
            }
            chats = tempChats;
            notifyDataSetChanged();
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong subtype fails with a ClassCastException where
     * the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends LiveCastChatModel> T getItem(int position) {
        return (T)chats.get(position);
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public long getItemId(int position) {
        return chats.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        LiveCastChatModel chat = getItem(position);
        // The enum ordinal serves as the view type, and onCreateViewHolder turns it back into the
        // enum through values(), so both sides agree as long as the enum is the same.
        return chat.getViewType().ordinal();
    }

    @Override
    public void onBindViewHolder(LiveCastChatViewHolder holder, int position) {
        LiveCastChatModel chat = getItem(position);
        holder.bind(chat);
    }

    @Override
    public LiveCastChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveCastChatViewType liveCastChatViewType = LiveCastChatViewType.values()[viewType];
        LiveCastChatViewHolder viewHolder = null;
        switch (liveCastChatViewType) {
            case CHAT:
                viewHolder = new LiveCastChatViewHolderChat(parent);
                ((LiveCastChatViewHolderChat)viewHolder).setClickListener(chatClickListener);
                break;
            case ADD_FRIEND:
                // The interaction listener is likewise captured when the holder is built.
                viewHolder = new LiveCastChatViewHolderAddFriend(parent, interactionListener);
                break;
        }
        return viewHolder;
    }

    public List<LiveCastChatModel> getChats() {
        return chats;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    /**
     * Marks a log id as seen without adding a row, so a later addChat with the same log id is
     * ignored.
     */
    public void addChatId(LiveCastChatModelChat model) {
        this.chatIds.add(model.getLog().getLogId());
        notifyDataSetChanged();
    }

    public void addChat(LiveCastChatModelChat model, boolean trimNow) {
        if (model == null) {
            return;
        }

        SnowChatLog log = model.getLog();
        // A null model returns before this point, and logs for another cid are dropped.
        if (log.getCid() != cid) {
            NLog.debug(TAG, "responseChat() - cid isn't matched.");
            return;
        }
        String content = log.getContent();
        NLog.debugFormat(TAG, "ChatText(responseChat) content: %s", content);

        // Duplicate log ids and excluded senders are skipped silently; the size is still logged
        // afterwards.
        if (!this.chatIds.contains(log.getLogId()) && !this.excludedUserIds.contains(log.getUserSeq())) {
            this.chatIds.add(log.getLogId());
            this.chats.add(model);
            this.notifyDataSetChanged();
            // Without trimNow, trimming waits until the list passes MAX_CHAT_SIZE * 2, then cuts
            // it back to MAX_CHAT_SIZE in one step. For example, the 601st row cuts the list back
            // to 300.
            if (trimNow || this.chats.size() > MAX_CHAT_SIZE * 2) {
                trimChats();
            }
        }

        NLog.debugFormat(TAG, "ChatTest(responseChat) size: %d", this.chats.size());
    }

    public void setInteractionListener(LiveCastChatViewHolderAddFriend.OnInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setChatClickListener(LiveCastChatViewHolderChat.OnChatClickListener chatClickListener) {
        this.chatClickListener = chatClickListener;
    }

    /**
     * Wraps the text in a SnowChatLog marked LIVE_SYSTEM, both in its extra json under "ft" and
     * directly on the model, so makeMessage takes its default branch and shows the content
     * unstyled. This path skips the cid, duplicate and exclusion checks and the trim.
     */
    public void addSystemMessage(String message) {
        Obj json = new Obj();
        json.put("ft", FeedType.LIVE_SYSTEM);
        SnowChatLog log = new SnowChatLog();
        // The negated current time in milliseconds becomes the log id, so two calls in the same
        // millisecond get the same id.
        log.setLogId(-System.currentTimeMillis());
        log.setContent(message);
        log.setExtra(json);
        LiveCastChatModelChat chat = new LiveCastChatModelChat(log, UserPrivilege.NORMAL);
        chat.setFeedType(FeedType.LIVE_SYSTEM);

        if (this.chats == null) {
            this.chats = new ArrayList<>();
        }
        this.chats.add(chat);
        notifyDataSetChanged();
    }

	/**
	 * Appends a card directly, with no checks and no trimming.
	 */
	public void addFriendCard(String userId, String userName, String profileImageUrl) {
		this.chats.add(new LiveCastChatModelAddFriend(userId, userName, profileImageUrl));
		notifyDataSetChanged();
	}

    /**
     * Future chats from these users are rejected, and existing CHAT rows from them are dropped.
     * The list is replaced, not edited in place. It does not notify: its caller runs it on the
     * query's thread and notifies on the main thread.
     */
    public void excludeUsers(List<Long> userIds) {
        this.excludedUserIds.clear();
        this.excludedUserIds.addAll(userIds);
        // Only rows whose view type is CHAT are tested and cast; add-friend cards always stay.
        this.chats = Stream
                .of(this.chats)
                .filter(model ->
                        !(model.getViewType() == LiveCastChatViewType.CHAT &&
                                userIds.contains(((LiveCastChatModelChat) model).getLog().getUserSeq())))
                .toList();
    }

    /**
     * Rebuilds the list, checking each CHAT row's sender against privileges. A sender in the map
     * who is blocked loses their rows unless they are the current user. Otherwise the new
     * privilege is stored, and the text is rebuilt when its value changed. A sender missing from
     * the map who was a manager is reset to NORMAL and rebuilt. Rows of other types pass
     * unchanged.
     */
    public void applyPrivileges(Map<Long, UserPrivilege> privileges) {
        // The current user's seq, checked so that a block never hides the user's own messages.
        final long mySeq = MyInfoSharedPref.getPrefs().getUserSeq();
        this.chats = Stream
                .of(this.chats)
                .filter(model -> {
                    if (model.getViewType() != LiveCastChatViewType.CHAT) {
                        return true;
                    } else {
                        LiveCastChatModelChat chat = (LiveCastChatModelChat) model;
                        UserPrivilege chatPrivilege = chat.getPrivilege();
                        long userId = chat.getLog().getUserSeq();

                        if (privileges.containsKey(userId)) {
                            UserPrivilege curPrivilege = privileges.get(userId);

                            if (curPrivilege.isBlocked() && userId != mySeq) {
                                return false;
                            } else {
                                chat.setPrivilege(curPrivilege);
                                if (curPrivilege.getValue() != chatPrivilege.getValue()) {
                                    // makeMessage overwrites the cached text, so getMessage then
                                    // shows the name in the new privilege's color.
                                    chat.makeMessage();
                                }
                                return true;
                            }
                        } else {
                            if (chatPrivilege.isManager()) {
                                // A fresh UserPrivilege built from NORMAL's value.
                                chat.setPrivilege(new UserPrivilege(UserPrivilege.NORMAL.getValue()));
                                chat.makeMessage();
                            }
                            return true;
                        }
                    }
                })
                .toList();
        this.notifyDataSetChanged();
    }

    /**
     * Empties both the rows and the seen ids, so the same logs can be added again; excludedUserIds
     * and cid stay as they were.
     */
    public void clear() {
        if (this.chats != null) {
            this.chats.clear();
        }
        if (this.chatIds != null) {
            this.chatIds.clear();
        }
        notifyDataSetChanged();
    }

    public void addSystemMessageFromResource(int messageResId) {
        this.addSystemMessage(NbApplication.getAppContext().getString(messageResId));
    }

    public void removeChat(LiveCastChatModelChat chat) {
        // indexOf uses LiveCastChatModelChat.equals, which compares privilege, cached message,
        // publisher name, log and feed type, so the argument must match in all of these.
        int index = this.chats.indexOf(chat);
        this.chats.remove(index);
        // Forgets the log id as well, so the same log can come back through addChat.
        this.chatIds.remove(Long.valueOf(chat.getLog().getLogId()));
        this.notifyItemRemoved(index);
    }
}
