/*
 * Backs a RecyclerView list of possible friends made of header, friend and More rows, all held as
 * view models in one list whose order gives the adapter positions. Subclasses turn each page of
 * server data into rows through applyItems, and addItems then adjusts the header count and the
 * More row. Friend rows send or cancel friend requests, and a full swipe opens a menu to block or
 * load a profile. While a call runs the row is updated in place, and each outcome is recorded in
 * two maps that callers can read. Swipe-capable rows register with a shared manager only while
 * they are attached.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.dialog.SnowMenuDialog;
import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.worker.ContactDao;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.FriendHeaderViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder.TobeFriendMoreButtonViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder.TobeFriendViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeHeaderViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeMoreViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeViewType;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.BaseTobeFriendViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.TobeFriendModel;
import com.peldatia.snow.feature.messenger.channel.FullSwipeShowItemManager;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.response.FriendData;
import com.peldatia.snow.object.response.friend.tobe.all.BaseTobeFriendData;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * T is the page data type handed to applyItems, and FM is the friend row type returned by
 * getFriendModel.
 */
public abstract class AbstractTobeFriendAdapter<T extends BaseTobeFriendData, FM extends BaseTobeFriendViewModel> extends RecyclerView.Adapter {
    /**
     * Rows in display order, so an index here is an adapter position. updateHeaderCount looks for
     * the header only at index 0 and updateMoreButton looks for More only at the last index. Both
     * call get on this list, so with an empty list they throw IndexOutOfBoundsException.
     */
    List<TobeModel> items = new ArrayList<TobeModel>();
    /**
     * Requests sent from this list and not cancelled since, keyed by friend id. Cancelling an id
     * found here removes it rather than adding it to cancelledFriends.
     */
    Map<String, TobeFriendModel> requestedFriends = new HashMap<String, TobeFriendModel>();
    /**
     * Cancels of requests not sent from this list, keyed by friend id. A later request for the
     * same id removes it rather than adding it to requestedFriends, so the two maps together hold
     * the net change for each id.
     */
    Map<String, TobeFriendModel> cancelledFriends = new HashMap<String, TobeFriendModel>();
    /**
     * Friend ids listed since the last full reset, so an id that comes again on a later page is
     * dropped.
     */
    Set<String> addedIds = new HashSet<String>();

    /**
     * Passed with ADD_FRIEND to FromWhere.convert for every friend row holder.
     */
    private RequestFrom requestFrom;

    private OnMoreClickListener moreClickListener;
    private FriendPopupListener popupListener;

    /**
     * Shared by all swipe-capable rows; holders register in attachSwipe and unregister in
     * detachSwipe.
     */
    FullSwipeShowItemManager swipeManager = new FullSwipeShowItemManager();

    public AbstractTobeFriendAdapter(RequestFrom requestFrom) {
        // Stable ids come from each item's getItemId, so header, More and friend rows need distinct
        // ids.
        setHasStableIds(true);
        this.requestFrom = requestFrom;
    }

    /**
     * Maps the holder's adapter position to an index in items. When a wrapper adapter sits on the
     * RecyclerView, unwrapPosition turns the outer position back into this adapter's position. It
     * returns -1, the value of RecyclerView.NO_POSITION, when the holder has no position, which is
     * why callers compare against NO_POSITION.
     */
    private int getPositionOf(AbsViewHolder holder) {
        int position = -1;
        int rawPosition = holder.getAdapterPosition();
        if (rawPosition != RecyclerView.NO_POSITION && holder != null && holder.itemView != null) {
            RecyclerView recyclerView = RecyclerViewAdapterUtils.getParentRecyclerView(holder.itemView);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            position = WrapperAdapterUtils.unwrapPosition(adapter, this, rawPosition);
        }

        return position;
    }

    private FromWhere getFromWhere() {
        return FromWhere.convert(requestFrom, FromWhere.ADD_FRIEND);
    }

    /**
     * Subclasses add the rows for one page to items and return the change in the header count,
     * which addItems hands to updateHeaderCount.
     */
    protected abstract int applyItems(List<T> friendDatas);

    private TobeFriendViewHolder.OnTobeFriendInteractionListener interactionListener = new TobeFriendViewHolder.OnTobeFriendInteractionListener() {

        /**
         * 선택전 - 친구 요청
         * 선택후 - 친구요청 취고
         */
        @Override
        public void onCheckClicked(final AbsViewHolder holder) {
            final int position = getPositionOf(holder);
            // Stops when the row has been removed or is not laid out yet.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            final BaseTobeFriendViewModel model = getFriendModel(position);
            final String friendKey = model.getId();
            String name = model.getName();

            // A checked row means a request was already sent, so this branch asks for confirmation
            // and then cancels it; the else branch sends a new request.
            if (model.isAddFriendChecked()) {
                final Context context = holder.itemView.getContext();
                SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(context, false);
                builder.setTitle(String.format(context.getString(R.string.friend_add_request_cancel_msg), name))
                        .setCancelButton(R.string.dialog_cancel, null)
                        .setConfirmButton(R.string.friend_add_request_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rejected is set for the length of the delete call and cleared in
                                // both callbacks.
                                model.setRejected(true);
                                notifyItemChanged(position);

                                FriendBO.deleteFriend(friendKey, new SimpleListenerOnUiThread() {
                                    public void handleSuccess(FriendModel object) {

                                        // Net bookkeeping: cancelling a request sent from here
                                        // only undoes it, and any other cancel is recorded once.
                                        // For example, a request followed by a cancel for id a
                                        // leaves a in neither map.
                                        if (requestedFriends.containsKey(friendKey)) {
                                            requestedFriends.remove(friendKey);
                                        } else if (!cancelledFriends.containsKey(friendKey)) {
                                            cancelledFriends.put(friendKey, (TobeFriendModel) model);
                                        }
                                        model.setRejected(false);
                                        model.setAccepted(false);
                                        notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onErrorUiThread(Throwable throwable) {
                                        SnowExceptionHandler.handleError(throwable);
                                        // On failure the row goes back to accepted, because the
                                        // request still stands.
                                        model.setRejected(false);
                                        model.setAccepted(true);
                                        notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onSuccessUiThread(Object object) {
                                        // The result arrives as Object; the cast routes it to the
                                        // typed handler above.
                                        handleSuccess((FriendModel) object);
                                    }
                                });
                            }
                        });
                SnowDefaultDialog dialog = builder.create();
                dialog.show();
            } else {
                // As with the cancel, rejected marks the request call as running until a callback
                // clears it.
                model.setRejected(true);
                notifyItemChanged(position);
                FriendBO.addFriendFromOthers(friendKey, name, new SimpleListenerOnUiThread() {
                    public void handleSuccess(BaseObject object) {
                        if (cancelledFriends.containsKey(friendKey)) {
                            cancelledFriends.remove(friendKey);
                        } else if (!requestedFriends.containsKey(friendKey)) {
                            requestedFriends.put(friendKey, (TobeFriendModel) model);
                        }
                        model.setRejected(false);
                        model.setAccepted(true);

                        notifyItemChanged(position);

                        // Accepting a person who added me lowers the stored added-me total by one.
                        if (model.getFriendType() == BaseTobeFriendViewModel.TobeFriendType.ADDED_ME) {
                            int total = CommonInfoSharedPref.getPrefs().getAddedMeFriendTotalCount();
                            total--;
                            CommonInfoSharedPref.getPrefs().setAddedMeFriendTotalCount(total);
                        }
                    }

                    @Override
                    public void onErrorUiThread(Throwable throwable) {
                        SnowExceptionHandler.handleError(throwable);
                        // On failure the row goes back to unrequested.
                        model.setRejected(false);
                        model.setAccepted(false);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onSuccessUiThread(Object object) {
                        handleSuccess((BaseObject) object);
                    }
                });
            }

        }
    };


    /**
     * A full swipe on a friend row opens a menu titled with the friend's name; dismissing the menu
     * closes the swipe again through the dismiss listener.
     */
    private TobeFriendViewHolder.OnFullSwipeInteractionListener fullSwipeListener = new TobeFriendViewHolder.OnFullSwipeInteractionListener() {
        @Override
        public void onSwipeOpened(TobeFriendViewHolder vh) {
            Context context = vh.itemView.getContext();
            final int position = getPositionOf(vh);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            final TobeFriendModel model = (TobeFriendModel) getFriendModel(position);
            SnowMenuDialog.Builder builder = new SnowMenuDialog.Builder(context);
            String title = model.getName();

            builder.setTitle(title, null);

            // Rows from people who added me offer block and profile loading; all other rows offer
            // only profile loading.
            if (model.getFriendType() == BaseTobeFriendViewModel.TobeFriendType.ADDED_ME) {
                builder.setFirstMenu(R.string.dialog_block, view -> blockFriend(model.getId(), position));
                builder.setSecondMenu(R.string.context_menu_load_friend_profile, view -> fetchFriend(model.getId(), position));
            } else {
                builder.setFirstMenu(R.string.context_menu_load_friend_profile, view -> loadFriendData(model.getId(), position));
            }

            SnowMenuDialog dialog = builder.create();
            dialog.setOnDismissListener(dismissedDialog -> swipeManager.setItemClosed(vh, true));
            dialog.show();

        }

        // After a successful block, the row at the captured position is removed and the header
        // count drops by one. On error the list is left as it is.
        final void blockFriend(final String friendId, final int position) {
            FriendBO.blockFriend(friendId, new SimpleListenerOnUiThread() {
                public void handleSuccess(BaseObject object) {
                    items.remove(position);
                    notifyItemRemoved(position);
                    updateHeaderCount(-1);
                }

                @Override
                public void onErrorUiThread(Throwable throwable) {
                    SnowExceptionHandler.handleError(throwable);
                }

                @Override
                public void onSuccessUiThread(Object object) {
                    handleSuccess((BaseObject) object);
                }
            });
        }

        // Uses getFriend, and on success removes the row at the captured position and lowers the
        // header count by one, just as blockFriend does.
        final void fetchFriend(final String friendId, final int position) {
            FriendBO.getFriend(friendId, new SimpleListenerOnUiThread() {
                public void handleSuccess(FriendModel object) {
                    items.remove(position);
                    notifyItemRemoved(position);
                    updateHeaderCount(-1);
                }

                @Override
                public void onErrorUiThread(Throwable throwable) {
                    SnowExceptionHandler.handleError(throwable);
                }

                @Override
                public void onSuccessUiThread(Object object) {
                    handleSuccess((FriendModel) object);
                }
            });
        }

        // Uses getFriendData, and on success removes the row and lowers the header count by one,
        // as the other two menu actions do.
        final void loadFriendData(final String friendId, final int position) {
            FriendBO.getFriendData(friendId, new SimpleListenerOnUiThread() {
                public void handleSuccess(FriendData object) {
                    items.remove(position);
                    notifyItemRemoved(position);
                    updateHeaderCount(-1);
                }

                @Override
                public void onErrorUiThread(Throwable throwable) {
                    SnowExceptionHandler.handleError(throwable);
                }

                @Override
                public void onSuccessUiThread(Object object) {
                    handleSuccess((FriendData) object);
                }
            });
        }

        @Override
        public void onSwipeClosed(TobeFriendViewHolder vh) {
            // Passes the closed holder to the shared manager's closeOtherItems.
            swipeManager.closeOtherItems(vh);
        }
    };

    private TobeFriendMoreButtonViewHolder.OnTobeMoreInteractionListener moreListener = new TobeFriendMoreButtonViewHolder.OnTobeMoreInteractionListener() {

        @Override
        public void onMoreClicked(final AbsViewHolder holder) {
            final int position = getPositionOf(holder);
            if (position != RecyclerView.NO_POSITION) {
                // The cast expects the row at this position to be the More row, which is true when
                // this holder was created for the MORE type.
                TobeMoreViewModel viewModel = (TobeMoreViewModel) items.get(position);
                // Shows the loading state until the next addItems call clears it in
                // updateMoreButton.
                viewModel.setLoading(true);
                notifyItemChanged(position);

                if (moreClickListener != null) {
                    // Tells the outer listener which friend group should load its next page.
                    moreClickListener.onMoreClick(viewModel.getFriendType());
                }
            }
        }
    };

    /**
     * Returns the live map, so callers see later changes, and anything a caller changes affects
     * this adapter's bookkeeping.
     */
    public Map<String, TobeFriendModel> getRequestedFriends() {
        return requestedFriends;
    }

    public Map<String, TobeFriendModel> getCancelledFriends() {
        return cancelledFriends;
    }

    /**
     * Uses the non-empty name stored on the local contact for this friend id, read through the
     * worker's Realm, and otherwise keeps orig.
     */
    protected String resolveFriendName(String friendId, String orig) {
        String result = orig;
        Realm realm = DataReadWorkerHandler.getRealm();
        ContactModel model = ContactDao.findContactByFriendId(realm, friendId);

        if (model != null && !StringUtils.isEmpty(model.getFriendName())) {
            result = model.getFriendName();
        }
        return result;
    }

    /**
     * Adds count to the header's number, which is read with getSpanSize and written with setExtra.
     * For example, a header at 3 with count -1 shows 2, while a header at 1 with -1 sums to 0 and
     * the header row is removed. Nothing happens when index 0 is not a header.
     */
    protected void updateHeaderCount(int count) {
        TobeModel model = items.get(0);
        if (model.getViewType() == TobeViewType.HEADER) {
            TobeHeaderViewModel headerViewModel = (TobeHeaderViewModel) model;
            if (headerViewModel.getSpanSize() + count > 0) {
                headerViewModel.setExtra(headerViewModel.getSpanSize() + count);
                notifyItemChanged(0);
            } else {
                this.items.remove(0);
                notifyItemRemoved(0);
            }

        }
    }

    public void setPopupListener(FriendPopupListener popupListener) {
        this.popupListener = popupListener;
    }


    /**
     * Walks from the end, unchecks the first friend row it meets and stops, then checks selected.
     * The selected row itself is not notified here.
     */
    protected void selectOnly(BaseTobeFriendViewModel selected) {
        if (!CollectionUtils.isEmpty(items)) {
            for (int i = items.size() - 1; i >= 0; i--) {
                TobeModel item = items.get(i);
                if (item.getViewType() == TobeViewType.TOBE_FRIEND && item instanceof BaseTobeFriendViewModel) {
                    BaseTobeFriendViewModel friend = (BaseTobeFriendViewModel) item;
                    friend.setChecked(false);
                    notifyItemChanged(i);
                    break;
                }
            }
        }

        selected.setChecked(true);
    }

    public void setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Finds the first row with this id, records it as requested and shows it as accepted. An id
     * not in the list changes nothing, and cancelledFriends is not consulted.
     */
    public void markRequested(String key) {
        for (int i = 0; i < items.size(); i++) {
            TobeModel item = items.get(i);
            if (item instanceof BaseTobeFriendViewModel) {
                BaseTobeFriendViewModel friend = (BaseTobeFriendViewModel) item;
                if (StringUtils.isEqual(key, friend.getId())) {
                    requestedFriends.put(key, (TobeFriendModel) friend);

                    friend.setAccepted(true);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * An id is selectable unless a stored friend model exists and that person is already a friend
     * or has blocked you. An id with no stored model is selectable.
     */
    protected boolean canSelect(String friendKey) {
        Realm realm = DataReadWorkerHandler.getRealm();
        FriendModel friendModel = FriendBO.findFriendModel(realm, friendKey);
        if (friendModel != null) {
            boolean isAlreadyFriend = FriendBO.isFriend(realm, friendModel.getFriendId());
            if (isAlreadyFriend || friendModel.isBlockYou()) {
                return false;
            }
        }

        return true;
    }

    /**
     * A friend id is listed when it can be selected and was not listed since the last reset.
     */
    protected boolean shouldAdd(String friendId) {
        // The order matters: addedIds.add runs only when canSelect passes, so an unselectable id
        // is not recorded and can still be listed on a later page.
        return canSelect(friendId) && addedIds.add(friendId);
    }

    /**
     * Rows come first, then the header count, then the More row, whose loading state, set when
     * More was clicked, is cleared here.
     */
    public void addItems(List<T> datas, boolean moreEnabled) {
        int headerDelta = applyItems(datas);

        updateHeaderCount(headerDelta);
        updateMoreButton(moreEnabled);
    }

    /**
     * Looks only at the last row. When it is More, loading is cleared, and the row is removed if
     * there are no more pages. For example, moreEnabled false with More at index 10 notifies a
     * change and then a removal of index 10.
     */
    protected void updateMoreButton(boolean moreEnabled) {
        TobeModel lastItem = items.get(items.size() - 1);
        if (lastItem.getViewType() == TobeViewType.MORE) {
            TobeMoreViewModel moreViewModel = (TobeMoreViewModel) lastItem;
            int position = items.indexOf(moreViewModel);
            moreViewModel.setLoading(false);

            notifyItemChanged(position);

            if (!moreEnabled) {
                items.remove(moreViewModel);
                notifyItemRemoved(position);
            }

        }
    }

    /**
     * Subclasses map an adapter position to its friend row; the listeners here call it only for
     * positions taken from friend row holders.
     */
    public abstract FM getFriendModel(int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        TobeModel item = items.get(position);
        return item.getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        TobeModel item = items.get(position);
        // The view type is the TobeViewType ordinal, which createHolder matches back to a holder
        // class.
        return item.getViewType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AbsViewHolder) holder, position);
    }

    public void bindHolder(AbsViewHolder holder, int position) {
        TobeModel model = items.get(position);
        holder.bind(model);
    }

    /**
     * Any type other than HEADER and MORE gets a friend row holder wired to the three listeners
     * above and to the popupListener value held when the holder is created. setPopupListener
     * therefore reaches only holders created after it runs.
     */
    public AbsViewHolder createHolder(ViewGroup parent, int viewType) {
        AbsViewHolder holder;
        if (viewType == TobeViewType.HEADER.ordinal()) {
            holder = new FriendHeaderViewHolder(parent);
        } else if (viewType == TobeViewType.MORE.ordinal()) {
            holder = new TobeFriendMoreButtonViewHolder(parent, moreListener);
        } else {
            holder = new TobeFriendViewHolder(parent, interactionListener, fullSwipeListener, popupListener, getFromWhere());
        }

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Delegates to attachSwipe, which also runs the base hook.
        attachSwipe((AbsViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Delegates to detachSwipe, which also runs the base hook.
        detachSwipe((AbsViewHolder) holder);
    }

    /**
     * Calls the base hook, then registers swipe-capable holders with the shared manager so it can
     * close them later.
     */
    public void attachSwipe(AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FullSwipeShowItemManager.FullSwipeShowViewHolder) {
            swipeManager.register((FullSwipeShowItemManager.FullSwipeShowViewHolder) holder);
        }
    }

    /**
     * A detached swipe holder is set closed before it is unregistered, so the manager drops it in
     * the closed state.
     */
    public void detachSwipe(AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof FullSwipeShowItemManager.FullSwipeShowViewHolder) {
            FullSwipeShowItemManager.FullSwipeShowViewHolder swipeHolder = (FullSwipeShowItemManager.FullSwipeShowViewHolder) holder;
            swipeManager.setItemClosed(swipeHolder, false);
            swipeManager.unregister(swipeHolder);
        }

    }

    /**
     * Receives the friend group of the tapped More row, so the listener can request that group's
     * next page and pass it back through addItems.
     */
    public interface OnMoreClickListener {
        void onMoreClick(BaseTobeFriendViewModel.TobeFriendType type);
    }
}
