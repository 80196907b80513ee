/*
 * Builds and feeds the rows of a friend-list RecyclerView: section headers, the user's own row, a
 * summary row of up to three names, suggestions, friends and a closing add-friend prompt. refresh
 * reloads the friend models and the summary from Realm on an IO thread, then the suggestions from
 * FriendService, and then calls search. search rebuilds items from those cached lists and the
 * current keyword, and notifies the view on the main thread. The cached lists, keyword and items
 * are shared by these steps, and each RxJava subscription goes into one CompositeSubscription, so
 * refresh and unsubscribeAll cancel work still running. Row taps come in through the two
 * touch-listener interfaces and go out to an OnInteractionListener.
 */
package com.peldatia.snow.feature.friends.friendlist;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.constants.RecommendViewSource;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.friends.AbsAdapter;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.FriendItemComparator;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.friends.common.FriendViewHolderModel;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListAddBtnViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListAddedMeInfoViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListFriendViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListHeadViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListMarginViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListMeViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListQuickChatViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewAddFriendModel;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewAddedMeInfoModel;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewHeaderModel;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewMeModel;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewModel;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewSuggestModel;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.IFriendListViewModel;
import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

class FriendListAdapter extends AbsAdapter implements FriendListFriendViewHolder.FriendTouchListener, FriendListMeViewHolder.MeTouchListener {
    private final FriendService friendService;
    /**
     * The four headers are kept as single instances, so search can reuse them in every rebuilt
     * list and clearHeaderFlags can reset their expanded state in one place.
     */
    FriendListViewHeaderModel friendsHeader = new FriendListViewHeaderModel(R.string.snow_friends_title);
    FriendListViewHeaderModel addedMeHeader = new FriendListViewHeaderModel(R.string.snow_new_friends);
    FriendListViewHeaderModel suggestionsHeader = new FriendListViewHeaderModel(R.string.snow_friendlist_recommendation);
    FriendListViewHeaderModel addFriendHeader = new FriendListViewHeaderModel(R.string.arirang_string_11);
    /**
     * Stays null until refresh loads it, and search leaves it and its header out while it is null
     * or its title is empty.
     */
    FriendListViewAddedMeInfoModel addedMeInfo = null;
    List<FriendListViewSuggestModel> suggestModels = new ArrayList<>();
    List<FriendListViewModel> friendModels = new ArrayList<>();
    /**
     * The rows actually shown. It is replaced wholesale by search, and every position-based
     * adapter method reads it.
     */
    private List<IFriendListViewModel> items = new ArrayList<>();
    private OnInteractionListener interactionListener;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds only the latest search, so a new search can cancel the previous one before it
     * overwrites items.
     */
    private Subscription searchSubscription;
    /**
     * The last search term. refresh reuses it when it re-runs the search after reloading.
     */
    String keyword = "";

    public FriendListAdapter(FriendService friendService) {
        this.friendService = friendService;
        // Stable ids come from each model's getItemId, so a model must keep its id across rebuilds
        // for row animations to match up.
        setHasStableIds(true);
    }

    /**
     * An empty term matches every model, which is why the suggestion checks in search pass
     * everything through when no keyword is set. Otherwise the id or the name must contain the
     * term, ignoring case, so "KI" matches a name "Mikim".
     */
    private boolean matchesQuery(String filterTerm, FriendViewHolderModel model) {
        return StringUtils.isEmpty(filterTerm)
                || StringUtils.containsIgnoreCase(model.getId(), filterTerm)
                || StringUtils.containsIgnoreCase(model.getName(), filterTerm);
    }

    private FriendItemViewModel getItemModel(AbsViewHolder viewHolder) {
        // A holder whose removal or rebinding is still pending reports NO_POSITION, and indexing
        // items with it would throw.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        IFriendListViewModel viewModel = items.get(position);
        // Header, margin and other non-friend rows also arrive here, so anything that is not a
        // FriendItemViewModel gives null and the click is dropped.
        if (viewModel != null && (viewModel instanceof FriendItemViewModel)) {
            return (FriendItemViewModel) viewModel;
        } else {
            return null;
        }
    }

    /**
     * The flag is inverted before it reaches getFriends, so useCache=true calls getFriends(false).
     * Each emitted list is cut to the FRIEND_LIST limit, then applied on the main thread before
     * anything downstream sees it.
     */
    private Observable<List<FriendListViewSuggestModel>> loadSuggestions(boolean useCache) {
        return friendService.getFriends(!useCache)
                .concatMap(friends -> Observable.from(friends)
                        .map(friend -> new FriendListViewSuggestModel(friend, false))
                        .limit(RecommendViewSource.FRIEND_LIST.getLimit())
                        .toList())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(newItems -> {
                    // Replacing the contents, not the list object, keeps suggestModels as the same
                    // instance that search iterates.
                    suggestModels.clear();
                    suggestModels.addAll(newItems);
                    int suggestLastIdx = suggestModels.size() - 1;
                    if (suggestLastIdx >= 0) {
                        // Only the final suggestion is set not visible. With a limit of 3 and 5
                        // friends emitted, 3 models are kept and the third gets setVisible(false).
                        suggestModels.get(suggestLastIdx).setVisible(false);
                    }
                });

    }

    /**
     * Runs before each rebuild, so that only the header that ends up first in the new list is
     * expanded.
     */
    private void clearHeaderFlags() {
        friendsHeader.setExpanded(false);
        addedMeHeader.setExpanded(false);
        suggestionsHeader.setExpanded(false);
        addFriendHeader.setExpanded(false);

    }

    /**
     * 친구 목록 로딩
     */
    final List<FriendListViewModel> loadFriendModels() {

        // The mapping runs inside RealmRunner.query, so the FriendModel objects are read within
        // that Realm scope and only view models leave it.
        List<FriendListViewModel> result = RealmRunner.query(realm -> {
            List<FriendListViewModel> friends = CollectionUtils.newArrayList();
            RealmResults<FriendModel> friendList = FriendBO.getFriendListByName(realm);
            if (CollectionUtils.isEmpty(friendList)) {
                // An empty or absent result gives an empty list, never null, so callers can call
                // size() on it directly.
                return friends;
            }

            for (FriendModel friend : friendList) {
                friends.add(new FriendListViewModel(friend, false));
            }

            // Sorting happens after mapping, so the comparator works on the view models and not on
            // the Realm query order by name.
            Collections.sort(friends, FriendItemComparator.newbieFirstNameAscendComparator);

            if (friends.size() > 0) {
                FriendListViewModel lastItem = friends.get(friends.size() - 1);
                // Same convention as the suggestions: the last row after sorting is set not
                // visible.
                lastItem.setVisible(false);
            }

            return friends;
        });
        return result;
    }

    /**
     * 친추 받은 친구, 받은 목록 가져와서 저장
     */
    final FriendListViewAddedMeInfoModel loadAddedMeInfo() {
        // Only the first three FriendModels from getFriendObservables are used for the title and
        // the avatar list, while the count comes from the stored total. With three names A, B and
        // C and a stored total of 7, the title is "A, B, C" and the count is 7.
        return RealmRunner.query(realm -> {
            StringBuilder addedMeFriendNames = new StringBuilder();
            List<Pair<String, String>> addedMeFriendIdsWithProfileImageUrl = new ArrayList<Pair<String, String>>();
            final FriendListViewAddedMeInfoModel addedMeInfoModel = new FriendListViewAddedMeInfoModel();
            // Counts the names appended so far, so that only the second and later names get a
            // leading ", ".
            final AtomicInteger friendCount = new AtomicInteger(0);
            FriendBO.getFriendObservables(realm).take(3).subscribe(new Subscriber<FriendModel>() {
                @Override
                public void onCompleted() {
                    // Fields are filled only on completion. If the stream ends in onError, the
                    // model is returned with none of them set.
                    addedMeInfoModel.setInfoTitle(addedMeFriendNames.toString());
                    addedMeInfoModel.setAddedMeCount(CommonInfoSharedPref.getPrefs().getAddedMeFriendTotalCount());
                    addedMeInfoModel.setAddedMeList(addedMeFriendIdsWithProfileImageUrl);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(FriendModel friendModel) {
                    appendFriend(friendModel);
                }

                public void appendFriend(FriendModel friend) {
                    // getAndIncrement returns the old value, so the first name (0) gets no
                    // separator and every later one does.
                    if (friendCount.getAndIncrement() != 0) {
                        addedMeFriendNames.append(", ");
                    }
                    addedMeFriendNames.append(friend.getFriendName());
                    addedMeFriendIdsWithProfileImageUrl.add(new Pair<>(friend.getFriendId(), friend.getProfilePath()));
                }

            });
            if (StringUtils.isEmpty(addedMeInfoModel.getInfoTitle())) {
            }
            return addedMeInfoModel;
        });


    }

    public AbsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder viewHolder;
        // View types are enum ordinals, matching what getItemViewType returns, so each branch must
        // stay in step with the FriendListItemType constants.
        if (viewType == IFriendListViewModel.FriendListItemType.HEADER.ordinal()) {
            viewHolder = new FriendListHeadViewHolder(parent);
        } else if (viewType == IFriendListViewModel.FriendListItemType.ME.ordinal()) {
            // The adapter passes itself as the touch listener, so taps on the user's row reach
            // onMeClicked.
            viewHolder = new FriendListMeViewHolder(parent, this);
        } else if (viewType == IFriendListViewModel.FriendListItemType.ADDED_ME_INFO.ordinal()) {
            viewHolder = new FriendListAddedMeInfoViewHolder(parent);
        } else if (viewType == IFriendListViewModel.FriendListItemType.ADD_FRIEND_BTN.ordinal()) {
            viewHolder = new FriendListAddBtnViewHolder(parent);
        } else if (viewType == IFriendListViewModel.FriendListItemType.QUICK_CHAT.ordinal()) {
            viewHolder = new FriendListQuickChatViewHolder(parent);
        } else if (viewType == IFriendListViewModel.FriendListItemType.MARGIN.ordinal()) {
            viewHolder = new FriendListMarginViewHolder(parent);

        } else {
            Log.d("hat", "onCreateViewHolder: FriendListFriendViewHolder");
            // Any type not matched above falls through to the friend row, which also gets the
            // adapter as its touch listener for onFriendClicked and onVoipClicked.
            viewHolder = new FriendListFriendViewHolder(parent, this);
        }
        return viewHolder;
    }

    public IFriendListViewModel getItem(int position) {
        return this.items.get(position);

    }

    @Override
    public void onFriendClicked(AbsViewHolder absViewHolder) {
        // The model is looked up from the holder's current position at tap time, not captured at
        // bind time, so a tap after a rebuild reaches the right item.
        FriendItemViewModel item = getItemModel(absViewHolder);
        if (item != null && interactionListener != null) {
            interactionListener.onItemSelected(item);
        }
    }

    public void bindItem(AbsViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    public void setInteractionListener(OnInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void onVoipClicked(final FriendListFriendViewHolder viewHolder, View willBeRemoved) {
        // Unlike the click handlers, this calls the listener with no null check, so
        // setInteractionListener must be called before VoIP taps can arrive.
        interactionListener.onFriendTouched(this, viewHolder, willBeRemoved);
    }

    public void search(String keyword) {
        // Stored first so that a later refresh repeats this same search.
        this.keyword = keyword;
        // Cancels a search still in flight, so an older result cannot overwrite items after this
        // one.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }

        // Sections are concatenated in order, and each one emits nothing when its condition fails.
        // With an empty keyword, one summary and one suggestion, the list is friendsHeader, me,
        // addedMeHeader, addedMeInfo, suggestionsHeader, the suggestion, addFriendHeader, the
        // friends. With keyword "kim" and one matching friend, it is addFriendHeader and that
        // friend.
        searchSubscription = Observable.<IFriendListViewModel>concat(
                Observable.just(keyword)
                        .filter(query -> StringUtils.isEmpty(query))
                        .map(query -> friendsHeader),
                Observable.just(keyword)
                        .filter(query -> StringUtils.isEmpty(query))
                        .map(query -> new FriendListViewMeModel(
                                MyInfoSharedPref.getPrefs().getUserId(),
                                SettingsSharePref.getPrefs().getName(),
                                SettingsSharePref.getPrefs().getProfilePath())),
                Observable.just(addedMeInfo)
                        .filter(model -> model != null && StringUtils.isNotEmpty(model.getInfoTitle()))
                        .filter(model -> StringUtils.isEmpty(keyword))
                        .map(model ->
                                model == null ? null : addedMeHeader
                        )
                        .filter(model -> model != null),
                Observable.just(addedMeInfo)
                        .filter(model -> model != null && StringUtils.isNotEmpty(model.getInfoTitle()))
                        .filter(model -> StringUtils.isEmpty(keyword) && model != null),

                Observable.just(keyword)
                        .filter(query -> StringUtils.isEmpty(query))
                        .flatMap(query -> Observable.from(suggestModels))
                        .filter(model -> matchesQuery(keyword, model))
                        .isEmpty()
                        .map(isEmpty -> isEmpty ? null : suggestionsHeader)
                        .filter(model -> model != null),
                Observable.just(keyword)
                        .filter(query -> StringUtils.isEmpty(query))
                        .flatMap(query -> Observable.from(suggestModels)),
                Observable.from(friendModels)
                        .filter(model -> matchesQuery(keyword, model))
                        .isEmpty()
                        .map(isEmpty -> isEmpty ? null : addFriendHeader)
                        .filter(model -> model != null),
                Observable.from(friendModels)
                        .filter(model -> matchesQuery(keyword, model)))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IFriendListViewModel>>() {
                    // Subscriber.onStart runs on the calling thread when subscribe is called,
                    // before the background work starts.
                    @Override
                    public void onStart() {
                        clearHeaderFlags();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, items is left as it was and the view is only redrawn.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<IFriendListViewModel> results) {
                        updateItems(results);
                    }

                    // The first row is expanded whatever section it starts: friendsHeader with no
                    // keyword, addFriendHeader while searching.
                    public void updateItems(List<IFriendListViewModel> results) {
                        items.clear();
                        items.addAll(results);
                        if (!items.isEmpty()) {
                            IFriendListViewModel item = items.get(0);
                            if (item instanceof FriendListViewHeaderModel) {
                                ((FriendListViewHeaderModel) item).setExpanded(true);
                            }
                        }
                        // The add-friend prompt is appended only when no keyword is set. The
                        // contact type also resets the padding of the first attached RecyclerView,
                        // so the adapter must be attached by then.
                        if (StringUtils.isEmpty(keyword)) {
                            AddFriendType addFriendType = FriendBO.getAddFriendType(DataReadWorkerHandler.getRealm());
                            if (addFriendType == AddFriendType.ADD_FRIEND_BY_CONTACT) {
                                ((RecyclerView) getAttachedRecyclerViews().get(0)).setPadding(0, 0, 0, 0);
                                items.add(new FriendListViewAddFriendModel(R.string.friendlist_addfriend_bottomtext, R.string.friendlist_addfriend_btntext, addFriendType));
                            } else if (addFriendType == AddFriendType.ADD_FRIEND_BY_LINE) {
                                items.add(new FriendListViewAddFriendModel(R.string.a05_addfriendbyline_desc, R.string.a05_addfriendbyline_desc_sub, addFriendType));
                            } else if (CollectionUtils.isEmpty(friendModels)) {
                                items.add(new FriendListViewAddFriendModel(R.string.arirang_string_01, R.string.arirang_string_06, AddFriendType.ADD_FRIEND));
                            }
                        }
                        notifyDataSetChanged();
                    }

                });
        // Adding it to subscriptions lets refresh and unsubscribeAll cancel it too.
        subscriptions.add(searchSubscription);
    }

    public void refresh(boolean reload) {
        if (reload) {
            // A full reload drops the current filter, so the re-run search shows every section.
            keyword = "";
        }
        // Cancels any pending refresh or search before the cached lists are cleared under them.
        subscriptions.clear();
        Subscription subscription = Completable.fromAction(() -> {
            // Runs on an IO thread, and only these cached lists are touched here. items is
            // replaced later, on the main thread.
            addedMeInfo = null;
            suggestModels.clear();
            friendModels.clear();

            addedMeInfo = loadAddedMeInfo();
            friendModels = loadFriendModels();
        })
                .subscribeOn(Schedulers.io())
                .andThen(loadSuggestions(!reload))
                .doOnError(throwable -> {
                    NLog.infoByClassWithThrowable(getClass(), "search failed", throwable);
                })
                .subscribe(results -> {
                    // Called once for each suggestion list emitted, on the main thread, so the
                    // list is rebuilt with the fresh caches and the stored keyword.
                    search(keyword);
                }, throwable -> {
                    throwable.printStackTrace();
                });
        subscriptions.add(subscription);
    }

    public void updateAddedMeInfo() {
        if (addedMeInfo != null) {
            // The summary is reloaded only when its row is on screen. Its fields are copied into
            // the existing object, so the instance held in items stays valid and only that row is
            // redrawn.
            int index = items.indexOf(addedMeInfo);
            if (index != -1) {
                FriendListViewAddedMeInfoModel model = loadAddedMeInfo();
                addedMeInfo.setAddedMeCount(model.getAddedMeCount());
                addedMeInfo.setInfoTitle(model.getInfoTitle());
                addedMeInfo.setAddedMeList(model.getAddedMeList());
                notifyItemChanged(index);
            }
        }

    }

    @Override
    public void onMeClicked(AbsViewHolder viewHolder) {
        FriendItemViewModel item = getItemModel(viewHolder);
        if (item != null && interactionListener != null) {
            interactionListener.onItemSelected(item);
        }
    }

    public int getFriendCount() {
        // Counts all loaded friends, whatever the current keyword filters out.
        return friendModels.size();
    }

    public void unsubscribeAll() {
        // Cancels the refresh and the search without touching items, so the rows already shown
        // remain.
        subscriptions.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the models, which is what setHasStableIds in the constructor relies on.
        return getItem(position).getItemId();
    }

    @Override
    public int getItemViewType(int position) {

        return this.items.get(position).getItemType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AbsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The host's side of row taps: onItemSelected receives the model of a friend row or the user's
     * own row, and onFriendTouched receives the holder and view of a VoIP tap.
     */
    interface OnInteractionListener {
        void onItemSelected(FriendItemViewModel model);

        void onFriendTouched(FriendListAdapter adapter, FriendListFriendViewHolder holder, View willBeRemoved);


    }
}
