/*
 * Builds the rows of a RecyclerView for choosing receivers (friends, group chats, my story, live
 * stories, the current user) by composing RxJava Observables over Realm queries, a chat service
 * and shared preferences. searchWithCallback is the entry point: it concatenates a group
 * description, live stories, a search description, the search results from buildSearchResults and
 * an add-friend row, and every part except the search results is produced only for an empty query.
 * The whole stream runs on the io scheduler and is collected into one list, which replaces the
 * adapter items on the main thread. One SelectionChecker is handed to every view model, so check
 * state is shared by all rows, and each new search unsubscribes the previous one before it starts.
 */
package com.peldatia.snow.feature.friends.select;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.GeoFilterBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.constants.RecommendViewSource;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.model.GeoOpenLiveInfoModel;
import com.peldatia.snow.database.model.OpenLiveInfo;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.FriendItemComparator;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.friends.select.viewholder.BaseFriendSelectMyStoryViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectAddFriendViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectChatViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectFriendViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectGroupDescriptionViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectHeaderViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectLargeMyStoryViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectLiveStoryViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectMyStoryViewHolder;
import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;
import com.peldatia.snow.feature.friends.select.viewmodel.Friend;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectAddFriendViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectChatViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectFriendViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectGroupDescriptionViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectHeaderViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectLiveStoryViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectMyStoryViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectRecentViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.ViewType;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.object.ValidOpenLive;
import com.nhncorp.nelo2.android.NeloLog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.olaf.common.util.CidUtils;
import me.snow.olaf.common.util.LidUtils;
import me.snow.utils.struct.IsEmpty;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Each row is one FriendSelectViewModel from items; the row's view type and stable id both come
 * from that model, so the view models decide layout and identity and the adapter only routes them
 * to holders.
 */
class FriendSelectAdapter extends RecyclerView.Adapter {
    /**
     * Replaced as a whole only in updateItems, which runs after observeOn(mainThread), so the
     * RecyclerView reads and the rewrite happen on the same thread.
     */
    private List<FriendSelectViewModel> items = new ArrayList<>();
    /**
     * Shared by reference with every view model built here and read by searchReceivers through
     * getSelected, so a receiver added or removed here changes the checked state of every row that
     * shows it.
     */
    SelectionChecker<Receiver> selectionChecker = new SelectionChecker<>();
    /**
     * Passed to every holder that can be checked (live story, my story, large my story, chat,
     * friend); header and add-friend holders get no listener.
     */
    private OnItemCheckListener itemCheckListener = null;
    /**
     * Only the group description holder receives this click listener.
     */
    private View.OnClickListener clickListener = null;
    private FriendService friendService;
    final IExtSnowChatService chatService;
    /**
     * The subscription of the search in flight; unsubscribeSearch cancels it and sets it to null,
     * and searchWithCallback stores the next one.
     */
    private Subscription searchSubscription;


    /**
     * Only stores collaborators and enables stable ids; no data is loaded until search or
     * searchWithCallback is called.
     */
    FriendSelectAdapter(OnItemCheckListener onItemCheckListener, View.OnClickListener clickListener, FriendService friendService, IExtSnowChatService chatService) {
        itemCheckListener = onItemCheckListener;
        this.clickListener = clickListener;
        this.friendService = friendService;
        this.chatService = chatService;
        // Ids come from each model's getItemId(), so every item in one list needs a distinct
        // stable id. With duplicates, rows can be reused for the wrong item after
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    /**
     * Emits zero or one model: the friend is wrapped with the shared selectionChecker, then
     * dropped if its receiver is already in searchedResults. A null or empty searchedResults keeps
     * every friend, which is how findFriends passes null to skip exclusion. Example:
     * searchedResults {A}; friend A yields nothing, friend B yields one model.
     */
    private Observable<FriendSelectFriendViewModel> toFriendViewModel(Friend friend, final Collection<Receiver> searchedResults, final boolean strikeThrough) {
        return Observable.just(friend).map(new Func1<Friend, FriendSelectFriendViewModel>() {
            @Override
            public FriendSelectFriendViewModel call(Friend friend) {
                // strikeThrough is passed through untouched; callers here pass whether a query is
                // non-empty, except matchMyFriend which builds its own model with true.
                return new FriendSelectFriendViewModel(friend, strikeThrough, selectionChecker);
            }
        }).filter(new Func1<FriendSelectFriendViewModel, Boolean>() {
            @Override
            public Boolean call(FriendSelectFriendViewModel viewModel) {
                // 이미 추천 목록에 같은 친구가 있다면 안보이게 한다.
                return CollectionUtils.isEmpty(searchedResults) ||
                        !searchedResults.contains(viewModel.getReceiver());
            }
        });
    }

    /**
     * 입력한 검색어로 최근 대화 목록을 생성해 반환한다.
     * 해당 목록에는 채팅방과 최근 친구가 포함되며, 최근 대화 시간순으로 정렬된다.
     *
     * @param query    검색어
     * @param chatFrom 채팅 목록의 Observable
     * @return 조합된 검색 결과의 Observable
     */
    private Observable<FriendSelectRecentViewModel> getRecentModels(String query, Observable<FriendSelectChatViewModel> chatFrom) {
        // Not cached here, so the Realm query in findFriends runs once per subscription;
        // buildSearchResults caches the merged result to keep that to one run.
        Observable<FriendSelectFriendViewModel> recentFriendsFrom = findFriends(query);

        return mergeRecent(recentFriendsFrom, chatFrom);
    }

    /**
     * Each section is built as a separate Observable and joined by one concat at the end. Sources
     * read by several sections are cached so their Realm query or chat request runs once and is
     * replayed; without cache every subscriber would repeat the lookup.
     */
    private Observable<FriendSelectViewModel> buildSearchResults(final String query, final boolean strikeThrough) {
        // Subscribed by selectedReceivers, the more-than-five check, friendsHeaderFrom and the
        // sorted friend section, so cache keeps it to one Realm query.
        Observable<FriendSelectFriendViewModel> friendModelsFrom = getFriendModels(query).cache();
        // Subscribed by the recent merge, friendsHeaderFrom and the sorted chat section; cache
        // keeps the chat lookup and its pending-log requests to one run.
        Observable<FriendSelectChatViewModel> chatModelsFrom = getChatModels(query).cache();

        // These are the receivers of every friend model that matched the query, not the current
        // selection; they feed the exclusion list for searchReceivers.
        Observable<Receiver> selectedReceivers = friendModelsFrom.map(new Func1<FriendSelectFriendViewModel, Receiver>() {
            @Override
            public Receiver call(FriendSelectFriendViewModel friendViewModel) {
                return friendViewModel.getReceiver();
            }
        });

        // 최근 친구 목록과, 친구와 채팅의 결과를 조합해서 최근 목록을 만든다.
        final Observable<FriendSelectRecentViewModel> recentModelsFrom = getRecentModels(query, chatModelsFrom).cache();

        // 최근 친구 목록과 친구 목록의 결과를 조합해서 추천 친구 목록을 만든다.
        Observable<Receiver> recommendFriends = Observable.concat(selectedReceivers,
                recentModelsFrom.map(new Func1<FriendSelectRecentViewModel, Receiver>() {
                    @Override
                    public Receiver call(FriendSelectRecentViewModel friendSelectRecentViewModel) {
                        return friendSelectRecentViewModel.getReceiver();
                    }
                }))
                .distinct();

        // The selected collection is obtained now but iterated only when the io-thread
        // subscription reaches searchReceivers; any selected user found in recommendFriends is
        // dropped, so it is not listed a second time in the search area.
        final Observable<FriendSelectFriendViewModel> searchModelsFrom = searchReceivers(selectionChecker.getSelected(), recommendFriends, query).cache();

        // isEmpty emits one Boolean; mapping empty to null and filtering null turns it into zero
        // or one header. The header appears only when the recent or search section has at least
        // one row. The same pattern is used for the other two headers below.
        final Observable<FriendSelectHeaderViewModel> headerFrom = Observable.merge(recentModelsFrom, searchModelsFrom)
                .isEmpty()
                .map(new Func1<Boolean, FriendSelectHeaderViewModel>() {
                    @Override
                    public FriendSelectHeaderViewModel call(Boolean isEmpty) {
                        return isEmpty ? null
                                : new FriendSelectHeaderViewModel(R.string.friend_select_header_view_model_46e);
                    }
                }).filter(new Func1<FriendSelectHeaderViewModel, Boolean>() {
                    @Override
                    public Boolean call(FriendSelectHeaderViewModel headerViewModel) {
                        return headerViewModel != null;
                    }
                });

        // Receivers of the recent rows, used by getFriendsFor to keep the suggested section from
        // repeating anyone already shown as recent.
        Observable<Receiver> recentReceivers = recentModelsFrom
                .map(new Func1<FriendSelectRecentViewModel, Receiver>() {
                    @Override
                    public Receiver call(FriendSelectRecentViewModel model) {
                        return model.getReceiver();
                    }
                });

        // Cached because suggestedHeaderFrom subscribes through isEmpty and the final concat
        // subscribes again to emit the rows.
        final Observable<FriendSelectFriendViewModel> suggestedFriendsFrom = getFriendsFor(recentReceivers, query, strikeThrough).cache();

        // A suggested header is emitted only when at least one suggested friend survives the query
        // filter, exclusion and limit.
        Observable<FriendSelectHeaderViewModel> suggestedHeaderFrom = suggestedFriendsFrom.isEmpty()
                .map(new Func1<Boolean, FriendSelectHeaderViewModel>() {
                    @Override
                    public FriendSelectHeaderViewModel call(Boolean isEmpty) {
                        return isEmpty ? null
                                : new FriendSelectHeaderViewModel(R.string.friend_select_header_view_model_525);
                    }
                }).filter(new Func1<FriendSelectHeaderViewModel, Boolean>() {
                    @Override
                    public Boolean call(FriendSelectHeaderViewModel headerViewModel) {
                        return headerViewModel != null;
                    }
                });

        // Not cached, so it is subscribed twice (by friendsHeaderFrom and by the final concat) and
        // reads the preferences each time; both reads produce the same result unless the
        // preferences change in between.
        Observable<FriendSelectFriendViewModel> myFriendsFrom = matchMyFriend(query);

        // The friends header shows if any of the friend list, the current user match or the group
        // chats is non-empty, so a search that matches only group chats still gets this header.
        Observable<FriendSelectHeaderViewModel> friendsHeaderFrom = Observable.merge(
                friendModelsFrom,
                myFriendsFrom,
                chatModelsFrom
        ).isEmpty()
                .map(new Func1<Boolean, FriendSelectHeaderViewModel>() {
                    @Override
                    public FriendSelectHeaderViewModel call(Boolean isEmpty) {
                        return isEmpty ? null
                                : new FriendSelectHeaderViewModel(R.string.friend_select_header_view_model);
                    }
                }).filter(new Func1<FriendSelectHeaderViewModel, Boolean>() {
                    @Override
                    public Boolean call(FriendSelectHeaderViewModel headerViewModel) {
                        return headerViewModel != null;
                    }
                });

        // concat subscribes to each part only after the previous one completes, which fixes the
        // section order: recent/search area, suggested header and rows, friends header, group
        // chats by name, friends by name, then the current user last. Every part must complete or
        // later sections never appear.
        return Observable.concat(
                /*
                    최근/검색 영역은 친구 모델이 5개를 초과할 경우에만 보여준다.
                 */
                friendModelsFrom
                        .toList()
                        .filter(new Func1<List<FriendSelectFriendViewModel>, Boolean>() {
                            @Override
                            public Boolean call(List<FriendSelectFriendViewModel> viewModels) {
                                // The threshold is strict: 5 matching friends hide the whole
                                // recent/search area including its header, 6 show it. toList waits
                                // for the full friend list before this check.
                                return viewModels.size() > 5;
                            }
                        })
                        .flatMap(new Func1<List<FriendSelectFriendViewModel>, Observable<? extends FriendSelectViewModel>>() {
                            @Override
                            public Observable<? extends FriendSelectViewModel> call(List<FriendSelectFriendViewModel> viewModels) {
                                return Observable.<FriendSelectViewModel>concat(
                                        headerFrom,
                                        recentModelsFrom,
                                        searchModelsFrom
                                );
                            }
                        }),
                suggestedHeaderFrom,
                suggestedFriendsFrom,
                friendsHeaderFrom,
                chatModelsFrom.toSortedList(FriendItemComparator.chatNameAscendFunc).concatMapIterable(new Func1<List<FriendSelectChatViewModel>, Iterable<? extends FriendSelectChatViewModel>>() {
                    @Override
                    public Iterable<? extends FriendSelectChatViewModel> call(List<FriendSelectChatViewModel> friendViewModels) {
                        return friendViewModels;
                    }
                }),
                friendModelsFrom.toSortedList(FriendItemComparator.nameAscendFunc).concatMapIterable(new Func1<List<FriendSelectFriendViewModel>, Iterable<? extends FriendSelectFriendViewModel>>() {
                    @Override
                    public Iterable<? extends FriendSelectFriendViewModel> call(List<FriendSelectFriendViewModel> friendViewModels) {
                        return friendViewModels;
                    }
                }),
                myFriendsFrom
        );

    }

    /**
     * 선택된 수신자 중 검색어에 맞는 항목으로 친구 모델 Observable을 생성한다.
     * cachedFrom에 있는 수신자는 결과에서 제외된다.
     *
     * @param cachedFrom 결과에서 제외할 수신자
     * @param query      검색어
     * @return 검색 결과로 조합된 친구 모델 Observable
     */
    private Observable<FriendSelectFriendViewModel> searchReceivers(final Collection<Receiver> selectedReceivers, final Observable<Receiver> cachedFrom, final String query) {
        return Observable.just(query)
                .map(new Func1<String, List<Friend>>() {
                    @Override
                    public List<Friend> call(final String s) {
                        // The receiver loop and the FriendBO lookup run inside RealmRunner.query,
                        // which supplies the Realm instance the lookup needs.
                        return RealmRunner.query(new Func1<Realm, List<Friend>>() {
                            @Override
                            public List<Friend> call(Realm realm) {
                                List<Friend> friendSelectViewModels = new ArrayList<>();
                                for (Receiver receiver : selectedReceivers) {
                                    // Non-user receivers such as the story receiver are skipped
                                    // here; the isNotEmpty checks are redundant with the isEmpty
                                    // branch but keep each match clause self-contained.
                                    if (receiver.getType() == Receiver.Type.User &&
                                            (TextUtils.isEmpty(s) ||
                                                    (StringUtils.isNotEmpty(s) && receiver.getId().toLowerCase().contains(s)) ||
                                                    (StringUtils.isNotEmpty(s) && receiver.getDisplayName().toLowerCase().contains(s)))) {
                                        FriendModel friendModel;
                                        // The current user has no row in the friend table for this
                                        // lookup, so its model is built from preferences by
                                        // getMyFriendModel instead.
                                        if (UserBO.isCurrentUserSeq(receiver.getSeq())) {
                                            // MY 모델은 따로 처리한다.
                                            friendModel = getMyFriendModel();
                                        } else {
                                            friendModel = FriendBO.findFriendModel(realm, receiver.getSeq());
                                        }
                                        // Covers a receiver missing from Realm and
                                        // getMyFriendModel returning null when no user seq is
                                        // stored; the row is then built from the receiver's own
                                        // seq, id and display name, so a selected user always gets
                                        // a row.
                                        if (friendModel == null) {
                                            friendModel = new FriendModel(
                                                    receiver.getSeq(),
                                                    receiver.getId(),
                                                    receiver.getDisplayName()
                                            );
                                        }
                                        DefaultFriend model = new DefaultFriend(friendModel);
                                        friendSelectViewModels.add(model);
                                    }
                                }
                                return friendSelectViewModels;
                            }
                        });
                    }
                })
                .flatMap(new Func1<List<Friend>, Observable<FriendSelectFriendViewModel>>() {
                    @Override
                    public Observable<FriendSelectFriendViewModel> call(final List<Friend> searchList) {
                        // strikeThrough for these rows follows whether a query was typed.
                        final boolean hasQuery = !TextUtils.isEmpty(query);
                        // Integer.MAX_VALUE means no limit: every selected user that survives the
                        // exclusion is returned.
                        return friendsFromReceivers(searchList, cachedFrom, hasQuery, Integer.MAX_VALUE);
                    }
                })
                .toSortedList(FriendItemComparator.nameAscendFunc)
                .concatMapIterable(new Func1<List<FriendSelectFriendViewModel>, Iterable<? extends FriendSelectFriendViewModel>>() {
                    @Override
                    public Iterable<? extends FriendSelectFriendViewModel> call(List<FriendSelectFriendViewModel> viewModels) {
                        return viewModels;
                    }
                });
    }

    /**
     * Maps friends to rows, drops any whose receiver is in cachedFrom, and keeps at most limit of
     * the rest, so the limit counts rows after exclusion. Example: items [A, B, C, D], cachedFrom
     * [B], limit 2 gives A and C.
     */
    final Observable<FriendSelectFriendViewModel> friendsFromReceivers(final List<Friend> items, Observable<Receiver> cachedFrom, final boolean strikeThrough, final int limit) {
        Observable<FriendSelectFriendViewModel> mapped;
        // With no items, cachedFrom is not subscribed at all and the result completes empty at
        // once.
        if (CollectionUtils.isEmpty(items)) {
            mapped = Observable.empty();
        } else {
            // toList waits for cachedFrom to complete, so the exclusion list is complete before
            // the first friend is tested; a cachedFrom that never completes would hold back this
            // section.
            mapped = cachedFrom.toList()
                    .flatMap(new Func1<List<Receiver>, Observable<? extends FriendSelectFriendViewModel>>() {

                        @Override
                        public Observable<? extends FriendSelectFriendViewModel> call(final List<Receiver> searchedResults) {
                            return Observable.from(items)
                                    .flatMap(new Func1<Friend, Observable<FriendSelectFriendViewModel>>() {
                                        @Override
                                        public Observable<FriendSelectFriendViewModel> call(Friend friend) {
                                            return toFriendViewModel(friend, searchedResults, strikeThrough);
                                        }
                                    })
                                    .limit(limit);
                        }
                    });
        }

        return mapped;
    }

    /**
     * 친구 목록 중, 검색어에 따른 필터링 결과를 Observable로 생성한다.
     *
     * @param searchedFrom 결과에서 제외할 최근 수신자 목록
     * @param query        검색어
     * @return 검색 결과로 조합된 Observable
     */
    private Observable<FriendSelectFriendViewModel> getFriendsFor(final Observable<Receiver> searchedFrom, final String query, boolean strikeThrough) {
        return friendService.getFriends(strikeThrough)
                .take(1)
                .flatMap(new Func1<List<Friend>, Observable<List<Friend>>>() {
                    @Override
                    public Observable<List<Friend>> call(List<Friend> items) {
                        return Observable.from(items)
                                .filter(new Func1<Friend, Boolean>() {
                                    @Override
                                    public Boolean call(Friend friend) {
                                        // 필터링 로직
                                        return StringUtils.isEmpty(query) ||
                                                StringUtils.containsIgnoreCase(friend.getFriendId(), query) ||
                                                StringUtils.containsIgnoreCase(friend.getFriendName(), query);
                                    }
                                })
                                .toList();
                    }
                })
                .flatMap(new Func1<List<Friend>, Observable<FriendSelectFriendViewModel>>() {
                    @Override
                    public Observable<FriendSelectFriendViewModel> call(final List<Friend> items) {
                        final boolean hasQuery = !TextUtils.isEmpty(query);
                        // searchedFrom here is the recent receivers, so suggested friends never
                        // repeat a recent row, and the cap comes from RecommendViewSource rather
                        // than a fixed number.
                        return friendsFromReceivers(items, searchedFrom, hasQuery, RecommendViewSource.FRIEND_LIST.getLimit());
                    }
                });
    }

    /**
     * 입력받은 두 개의 Observable 목록을 하나의 최근 친구 목록으로 조합한다.
     *
     * @param recentFriendsFrom 최근 친구 목록의 Observable
     * @param chatFrom          채팅 목록의 Observable
     * @return 조합된 최근 친구 목록의 Observable (시간순 정렬, 최대 20개 아이템으로 제한)
     */
    private Observable<FriendSelectRecentViewModel> mergeRecent(Observable<FriendSelectFriendViewModel> recentFriendsFrom, Observable<FriendSelectChatViewModel> chatFrom) {
        return Observable.merge(recentFriendsFrom, chatFrom)
                .toSortedList(new Func2<FriendSelectRecentViewModel, FriendSelectRecentViewModel, Integer>() {
                    @Override
                    public Integer call(FriendSelectRecentViewModel lvm, FriendSelectRecentViewModel rvm) {
                        // 대화 시간순으로 정렬 (0~20만큼만)
                        return lvm.getSortTime() > rvm.getSortTime() ? -1 :
                                lvm.getSortTime() < rvm.getSortTime() ? 1 : 0;
                    }
                })
                .concatMapIterable(new Func1<List<FriendSelectRecentViewModel>, Iterable<? extends FriendSelectRecentViewModel>>() {
                    @Override
                    public Iterable<? extends FriendSelectRecentViewModel> call(List<FriendSelectRecentViewModel> models) {
                        return models;
                    }
                })
                .take(20);
    }


    /**
     * Builds a FriendModel for the current user from stored preferences: seq and id from
     * MyInfoSharedPref, profile path and name from SettingsSharePref. Returns null when no user
     * seq is stored, which searchReceivers and matchMyFriend both handle.
     */
    final FriendModel getMyFriendModel() {
        FriendModel myFriend = new FriendModel();
        Long userSeq = MyInfoSharedPref.getPrefs().getUserSeq();
        if (userSeq == null) {
            // The model created above is discarded in this branch; callers test for null rather
            // than for an empty model.
            myFriend = null;
        } else {
            final String myUserId = MyInfoSharedPref.getPrefs().getUserId();
            final String myProfilePath = SettingsSharePref.getPrefs().getProfilePath();
            final String myUserName = SettingsSharePref.getPrefs().getName();

            myFriend.setFriendSeq(userSeq);
            myFriend.setFriendId(myUserId);
            myFriend.setProfilePath(myProfilePath);
            myFriend.setFriendName(myUserName);
        }
        return myFriend;
    }

    /**
     * Emits the my-story row first and then the live stories. The my-story row is told whether the
     * live list is empty: with zero live stories it gets setLarge(true) and is the only row; with
     * any live story it gets false and the stories follow.
     */
    final Observable<FriendSelectViewModel> getLiveStories() {
        // Cached because isEmpty and the final concat both subscribe; without it both Realm reads
        // would run twice.
        final Observable<FriendSelectLiveStoryViewModel> liveStoriesFrom = getLiveStoryModels().cache();
        Observable<FriendSelectViewModel> firstModelFrom = liveStoriesFrom
                .isEmpty()
                .flatMap(new Func1<Boolean, Observable<? extends FriendSelectViewModel>>() {
                    @Override
                    public Observable<? extends FriendSelectViewModel> call(final Boolean isEmpty) {
                        // getMyStoryModel creates a fresh model on each call, so setLarge changes
                        // only the instance emitted here.
                        final Observable<FriendSelectMyStoryViewModel> model = getMyStoryModel()
                                .doOnNext(new Action1<FriendSelectMyStoryViewModel>() {
                                    @Override
                                    public void call(final FriendSelectMyStoryViewModel liveStoryViewModel) {
                                        liveStoryViewModel.setLarge(isEmpty);
                                    }
                                });

                        return model;
                    }
                });

        return Observable.concat(
                firstModelFrom,
                liveStoriesFrom
        );
    }


    /**
     * 검색어에 맞는 채팅 모델 목록을 생성해 반환한다.
     *
     * @param query 검색어
     * @return 채팅 모델 Observable
     */
    private Observable<FriendSelectChatViewModel> getChatModels(final String query) {
        return chatService.getAllChats()
                .flatMap(new Func1<List<SnowChat>, Observable<SnowChat>>() {
                    @Override
                    public Observable<SnowChat> call(List<SnowChat> snowChats) {
                        // Each list emitted by getAllChats is flattened into single chats; every
                        // later step works per chat.
                        return Observable.from(snowChats);
                    }
                })
                .filter(new Func1<SnowChat, Boolean>() {
                    @Override
                    public Boolean call(SnowChat snowChat) {
                        // 그룹 타입의 채팅만 남긴다.
                        return CidUtils.getChatType(snowChat.getChatId()) == ChatType.GROUP;
                    }
                })
                .filter(new Func1<SnowChat, Boolean>() {
                    @Override
                    public Boolean call(SnowChat snowChat) {
                        return snowChat != null;
                    }
                })
                .flatMap(new Func1<SnowChat, Observable<FriendSelectChatViewModel>>() {
                    @Override
                    public Observable<FriendSelectChatViewModel> call(final SnowChat snowChat) {
                        Observable<SnowChat> chatFrom = Observable.just(snowChat);
                        // The pending logs are requested per chat through its chat key, and that
                        // list becomes the row's profiles.
                        Observable<List> pendingFrom = chatFrom.flatMap(new Func1<SnowChat, Observable<? extends List>>() {
                            @Override
                            public Observable<? extends List> call(final SnowChat snowChat) {
                                return chatService.getPendingChatLogs(snowChat.getChatKey());
                            }
                        });
                        // chatFrom emits exactly one chat, so zip emits at most one row per chat,
                        // paired with the first list from getPendingChatLogs; if that call emits
                        // nothing, the chat yields no row.
                        return Observable.zip(
                                chatFrom,
                                pendingFrom,
                                new Func2<SnowChat, List, FriendSelectChatViewModel>() {
                                    @Override
                                    public FriendSelectChatViewModel call(SnowChat snowChat, List chatLogs) {

                                        FriendSelectChatViewModel viewModel = new FriendSelectChatViewModel();
                                        viewModel.setChatId(snowChat.getChatId());
                                        viewModel.setProfiles(chatLogs);
                                        // Only title and image-url entries are read; if a type
                                        // occurs more than once, the later entry overwrites the
                                        // earlier one.
                                        if (snowChat.getChatPublics() != null) {
                                            for (ChatPublic chatPublic : snowChat.getChatPublics()) {
                                                if (chatPublic.getType() == ChatPublicType.CHAT_TITLE) {
                                                    viewModel.setChannelName(chatPublic.getValue());
                                                } else if (chatPublic.getType() == ChatPublicType.CHAT_IMAGE_URL) {
                                                    viewModel.setProfileImageUrl(chatPublic.getValue());
                                                }
                                            }
                                        }
                                        // The lid is converted to a timestamp for sorting in
                                        // mergeRecent; a chat without lid leaves sortTime unset.
                                        if (snowChat.getLid() != null) {
                                            viewModel.setSortTime(LidUtils.toTimestamp(snowChat.getLid()));
                                        }
                                        // The shared selectionChecker lets the chat row show and
                                        // change the same selection state as every other row.
                                        viewModel.setSelectionChecker(selectionChecker);
                                        return viewModel;
                                    }
                                }
                        );
                    }
                })
                .filter(new Func1<FriendSelectChatViewModel, Boolean>() {
                    @Override
                    public Boolean call(FriendSelectChatViewModel friendSelectChatViewModel) {
                        // An empty query keeps every group chat.
                        return StringUtils.isEmpty(query) || friendSelectChatViewModel.getChannelTitle().contains(query);
                    }
                });
    }

    /**
     * A new my-story model bound to the shared selectionChecker, emitted once and then complete.
     */
    final Observable<FriendSelectMyStoryViewModel> getMyStoryModel() {
        FriendSelectMyStoryViewModel rtn = new FriendSelectMyStoryViewModel(selectionChecker);
        return Observable.just(rtn);
    }

    /**
     * 입력한 문자열의 검색 결과를 반환하는 친구 모델의 목록을 생성해 반환한다.
     *
     * @param query 검색어
     * @return 친구 모델 Observable
     */
    private Observable<FriendSelectFriendViewModel> getFriendModels(final String query) {
        return Observable.just(query)
                .map(new Func1<String, List<FriendSelectFriendViewModel>>() {
                    @Override
                    public List<FriendSelectFriendViewModel> call(final String s) {
                        return RealmRunner.query(new Func1<Realm, List<FriendSelectFriendViewModel>>() {
                            @Override
                            public List<FriendSelectFriendViewModel> call(Realm realm) {
                                List<FriendSelectFriendViewModel> list = new ArrayList<FriendSelectFriendViewModel>();
                                RealmResults<FriendModel> friendModelList = FriendBO.getFriendListExcluding(realm, s);
                                // An empty Realm result returns the empty list early, and
                                // concatMapIterable then emits nothing.
                                if (IsEmpty.of(friendModelList)) {
                                    return list;
                                }

                                for (FriendModel friendModel : friendModelList) {
                                    FriendSelectFriendViewModel model = new FriendSelectFriendViewModel(friendModel, !StringUtils.isEmpty(query), selectionChecker);
                                    list.add(model);
                                }

                                return list;
                            }
                        });

                    }
                })
                .concatMapIterable(new Func1<List<FriendSelectFriendViewModel>, Iterable<? extends FriendSelectFriendViewModel>>() {
                    @Override
                    public Iterable<? extends FriendSelectFriendViewModel> call(List<FriendSelectFriendViewModel> viewModels) {
                        return viewModels;
                    }
                });
    }

    /**
     * Reads two sources of live stories from Realm: every open live info, and geo live infos whose
     * location list lies inside the polygon check. Both become ValidOpenLive values, are
     * concatenated, sorted by sortOrder with the highest first and mapped to rows bound to
     * selectionChecker.
     */
    private Observable<FriendSelectLiveStoryViewModel> getLiveStoryModels() {
        // fromCallable defers the Realm read until subscription, so it runs on the io scheduler
        // chosen in searchWithCallback rather than when this method is called.
        Observable<ValidOpenLive> liveFromLiveInfo = Observable.fromCallable(new Callable<List<ValidOpenLive>>() {
            @Override
            public List<ValidOpenLive> call() throws Exception {
                return RealmRunner.query(new Func1<Realm, List<ValidOpenLive>>() {
                    @Override
                    public List<ValidOpenLive> call(Realm realm) {
                        RealmResults<OpenLiveInfo> openLiveInfos = LiveBO.findOpenLiveInfos(realm);
                        List<ValidOpenLive> resultList = new ArrayList<>();
                        for (OpenLiveInfo openLiveInfo : openLiveInfos) {
                            // Fields are copied into a ValidOpenLive inside the query callback, so
                            // later steps work on these built values rather than on the Realm
                            // records.
                            resultList.add(ValidOpenLive.builder()
                                    .liveUserSeq(openLiveInfo.getLiveUserSeq())
                                    .liveUserId(openLiveInfo.getLiveUserId())
                                    .liveId(openLiveInfo.getLiveId())
                                    .liveName(openLiveInfo.getLiveName())
                                    .sortOrder(openLiveInfo.getSortOrder())
                                    .profilePath(openLiveInfo.getProfilePath())
                                    .build());
                        }
                        return resultList;
                    }
                });
            }
        }).flatMap(new Func1<List<ValidOpenLive>, Observable<ValidOpenLive>>() {
            @Override
            public Observable<ValidOpenLive> call(List<ValidOpenLive> validOpenLives) {
                return Observable.from(validOpenLives);
            }
        });

        Observable<ValidOpenLive> liveFromGeoOpenLiveInfo = Observable.fromCallable(new Callable<List<ValidOpenLive>>() {
            @Override
            public List<ValidOpenLive> call() throws Exception {
                return RealmRunner.query(new Func1<Realm, List<ValidOpenLive>>() {
                    @Override
                    public List<ValidOpenLive> call(Realm realm) {
                        RealmResults<GeoOpenLiveInfoModel> geoOpenLiveInfoModels = LiveBO.findGeoOpenLiveInfos(realm);
                        List<ValidOpenLive> resultList = new ArrayList<>();
                        for (GeoOpenLiveInfoModel geoOpenLiveInfo : geoOpenLiveInfoModels) {

                            // Geo entries outside the location polygon are skipped, so only nearby
                            // geo live stories reach the list, while ordinary open lives are all
                            // kept.
                            if (GeoFilterBO.isInsideModelPolygon(geoOpenLiveInfo.getLocationList())) {
                                resultList.add(ValidOpenLive.builder()
                                        .liveUserSeq(geoOpenLiveInfo.getLiveUserSeq())
                                        .liveUserId(geoOpenLiveInfo.getLiveUserId())
                                        .liveId(geoOpenLiveInfo.getLiveId())
                                        .liveName(geoOpenLiveInfo.getLiveName())
                                        .sortOrder(geoOpenLiveInfo.getSortOrder())
                                        .profilePath(geoOpenLiveInfo.getProfilePath())
                                        .build());
                            }
                        }
                        return resultList;
                    }
                });
            }
        }).flatMap(new Func1<List<ValidOpenLive>, Observable<ValidOpenLive>>() {
            @Override
            public Observable<ValidOpenLive> call(List<ValidOpenLive> validOpenLives) {
                return Observable.from(validOpenLives);
            }
        });
        // concat reads the ordinary live infos first, then the geo ones; order within the final
        // list comes only from the sort below.
        Observable<ValidOpenLive> allOpenLiveInfoFrom = Observable.concat(liveFromLiveInfo, liveFromGeoOpenLiveInfo);
        return allOpenLiveInfoFrom.toSortedList(new Func2<ValidOpenLive, ValidOpenLive, Integer>() {
            @Override
            public Integer call(ValidOpenLive live1, ValidOpenLive live2) {
                // Higher sortOrder comes first. Example: sortOrder 5 and 9 sort as 9, then 5.
                return live1.getSortOrder() > live2.getSortOrder() ? -1 : 1;
            }
        })
                .concatMapIterable(new Func1<List<ValidOpenLive>, Iterable<? extends ValidOpenLive>>() {
                    @Override
                    public Iterable<? extends ValidOpenLive> call(List<ValidOpenLive> validOpenLives) {
                        return validOpenLives;
                    }
                }).map(new Func1<ValidOpenLive, FriendSelectLiveStoryViewModel>() {
                    @Override
                    public FriendSelectLiveStoryViewModel call(ValidOpenLive validOpenLive) {
                        return new FriendSelectLiveStoryViewModel(validOpenLive.getLiveUserSeq(),
                                validOpenLive.getLiveUserId(), validOpenLive.getLiveName(), validOpenLive.getProfilePath(), selectionChecker);
                    }
                });
    }

    /**
     * Cancels the current search only if it is still active; a search that has already finished
     * keeps its reference until the next call replaces it.
     */
    private void unsubscribeSearch() {
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }


    /**
     * ViewType.valueOf turns the int from getItemViewType back into the enum; each listed type has
     * its own holder, and every type not listed falls to the default friend holder.
     */
    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewType type = ViewType.valueOf(viewType);
        AbsViewHolder viewHolder;
        switch (type) {
            case HEADER:
                viewHolder = new FriendSelectHeaderViewHolder(parent);
                break;

            case ADD_FRIEND_BUTTON:
                viewHolder = new FriendSelectAddFriendViewHolder(parent);
                break;

            case LIVE_STORY:
                viewHolder = new FriendSelectLiveStoryViewHolder(parent, itemCheckListener);
                break;

            case MY_STORY: {
                BaseFriendSelectMyStoryViewHolder myStoryViewHolder = new FriendSelectMyStoryViewHolder(parent, itemCheckListener);
                viewHolder = myStoryViewHolder;
            }
            break;
            case MY_STORY_LARGE:
                viewHolder = new FriendSelectLargeMyStoryViewHolder(parent, itemCheckListener);
                break;

            case CHAT:
                viewHolder = new FriendSelectChatViewHolder(parent, itemCheckListener);
                break;

            case GROUP_DESCRIPTION:
                viewHolder = new FriendSelectGroupDescriptionViewHolder(parent, clickListener);
                break;

            default:
                viewHolder = new FriendSelectFriendViewHolder(parent, itemCheckListener);
                break;
        }

        return viewHolder;
    }

    /**
     * Returns null for any position outside items instead of throwing; the unchecked cast means a
     * caller asking for the wrong subtype gets a ClassCastException at its own assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends FriendSelectViewModel> T getModel(int position) {
        FriendSelectViewModel model = null;
        if (position >= 0 && position < items.size()) {
            model = items.get(position);
        }

        return (T) model;
    }

    /**
     * @return 현재 Select Adapter의 선택된 피수신자 목록
     */
    Collection<Receiver> getSelectedReceivers() {
        return selectionChecker.getSelected();
    }

    /**
     * 현재 수신자 목록에 파라미터로 입력받은 수신자를 선택된 항목으로 추가한다.
     *
     * @param receiver 새로 선택된 수신자
     */
    void selectReceiver(Receiver receiver) {
        selectionChecker.add(receiver);
    }

    /**
     * 피수신자의 체크 상태를 변경하고 해당 아이템을 다시 갱신한다.
     *
     * @param receiver 체크 상태를 변경할 피수신자
     * @param checked  true = 체크됨, false = 체크되지 않음
     */
    public void setReceiverChecked(Receiver receiver, boolean checked) {
        if (checked) {
            selectionChecker.add(receiver);
        } else {
            // uncheck체크해야 하는 경우
            selectionChecker.remove(receiver);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses the model's own id so stable ids survive reordering after a new search; the super
     * fallback, which is only reached for out-of-range positions, returns RecyclerView.NO_ID.
     */
    @Override
    public long getItemId(int position) {
        FriendSelectViewModel model = getModel(position);
        long itemId;
        if (model != null) {
            itemId = model.getItemId();
        } else {
            itemId = super.getItemId(position);
        }
        return itemId;
    }

    /**
     * The model's ViewType value drives onCreateViewHolder; out of range positions fall back to
     * super's default of 0.
     */
    @Override
    public int getItemViewType(int position) {
        FriendSelectViewModel model = getModel(position);
        int viewType;
        if (model != null) {
            viewType = model.getViewType().getValue();
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created in onCreateViewHolder is an AbsViewHolder, which makes this cast
        // hold.
        bindModel((AbsViewHolder) holder, position);
    }

    @SuppressWarnings("unchecked")
    public void bindModel(AbsViewHolder holder, int position) {
        FriendSelectViewModel model = getModel(position);
        if (model != null) {
            holder.bind(model);
        }
    }

    /**
     * 주어진 검색어로 친구의 검색을 시작합니다.
     */
    public void search(String searchText) {
        searchWithCallback(searchText, false, null);
    }

    /**
     * For an empty query the list is: group description, my story and live stories, a new-group
     * description if the search list has rows, the search list, and an add-friend row. For a
     * non-empty query every part but the search list filters the query out, so only search results
     * show.
     */
    public void searchWithCallback(final String query, boolean strikeThrough, final Runnable callback) {

        // Emits one description only when the query is empty; the filter turns a non-empty query
        // into no row.
        final Observable<FriendSelectGroupDescriptionViewModel> chatAreaDescriptionFrom = Observable.just(query)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String searchName) {
                        return StringUtils.isEmpty(searchName);
                    }
                }).map(new Func1<String, FriendSelectGroupDescriptionViewModel>() {
                    @Override
                    public FriendSelectGroupDescriptionViewModel call(String searchName) {
                        return FriendSelectGroupDescriptionViewModel.builder()
                                .descResId(R.string.desc_res_id)
                                .useNewGroup(false)
                                .build();
                    }
                });

        // flatMap delays getLiveStories until the query is known to be empty, so no live-story
        // Realm read runs for a typed search.
        final Observable<FriendSelectViewModel> liveStoryFrom = Observable.just(query)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String searchName) {
                        return StringUtils.isEmpty(searchName);
                    }
                }).flatMap(new Func1<String, Observable<? extends FriendSelectViewModel>>() {
                    @Override
                    public Observable<? extends FriendSelectViewModel> call(String searchName) {
                        return getLiveStories();
                    }
                });
        // Cached because searchDescriptionFrom tests it with isEmpty and the concat then emits its
        // rows; without cache the whole search would run twice.
        final Observable<FriendSelectViewModel> searchListFrom = buildSearchResults(query, strikeThrough).cache();

        Observable<FriendSelectViewModel> searchDescriptionFrom =
                Observable.just(query)
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String searchName) {
                                return StringUtils.isEmpty(searchName);
                            }
                        })
                        .flatMap(new Func1<String, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(String searchName) {
                                // Subscribing here runs the cached search once; the later concat
                                // replays its rows rather than querying again.
                                return searchListFrom.isEmpty();
                            }
                        }).map(new Func1<Boolean, FriendSelectGroupDescriptionViewModel>() {
                            @Override
                            public FriendSelectGroupDescriptionViewModel call(Boolean isEmpty) {
                                return isEmpty ? null
                                        : FriendSelectGroupDescriptionViewModel.builder()
                                        .descResId(R.string.desc_res_id_547)
                                        .useNewGroup(true)
                                        .build();
                            }
                        })
                        .filter(new Func1<FriendSelectGroupDescriptionViewModel, Boolean>() {
                            @Override
                            public Boolean call(FriendSelectGroupDescriptionViewModel model) {
                                return model != null;
                            }
                        })
                        .cast(FriendSelectViewModel.class);

        final Observable<FriendSelectViewModel> addFriendFrom = Observable.just(query)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String searchName) {
                        return StringUtils.isEmpty(searchName);
                    }
                }).map(new Func1<String, FriendSelectViewModel>() {
                    @Override
                    public FriendSelectViewModel call(String q) {
                        return new FriendSelectAddFriendViewModel();
                    }
                });

        // Cancels the previous search before starting a new one, so an earlier query still in
        // flight no longer updates the list.
        unsubscribeSearch();

        // concat keeps this section order and subscribes to each part only after the one before
        // completes.
        Observable<FriendSelectViewModel> source =
                Observable.concat(chatAreaDescriptionFrom, liveStoryFrom, searchDescriptionFrom, searchListFrom, addFriendFrom);

        // Realm reads and service calls run on the io scheduler and results are delivered on the
        // main thread. toList gathers every row first, so the adapter changes once per search
        // rather than row by row, and a search that never completes never updates the list.
        searchSubscription = source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(new Subscriber<List<FriendSelectViewModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged with the query; items stay as they were, the list is
                        // only redrawn, and the callback is not run.
                        NeloLog.error(e, "Friend select adapter error", "searchName=" + query);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<FriendSelectViewModel> viewModels) {
                        updateItems(viewModels);
                    }

                    // Clears and refills the same list object, then notifies and finally runs the
                    // callback, so the callback sees the new items already in place.
                    public void updateItems(List<FriendSelectViewModel> items) {
                        FriendSelectAdapter.this.items.clear();
                        FriendSelectAdapter.this.items.addAll(items);
                        notifyDataSetChanged();
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
    }

    /**
     * 파라미터로 입력받은 피수신자 목록을 현재 선택되어 있는 피수신자 목록에 추가한다.
     *
     * @param receivers 선택된 수신자를 추가할 목록
     */
    void selectReceivers(Collection<Receiver> receivers) {
        if (!IsEmpty.of(receivers)) {
            selectionChecker.addAll(receivers);
        }
    }

    /**
     * 내 스토리 수신자의 체크 상태를 변경한다.
     *
     * @param isChecked 사용자가 선택되었는지 불린 값
     *                  true 일 경우 선택된 상태
     *                  false 일 경우 선택되지 않은 상태
     */
    void setMyStoryChecked(boolean isChecked) {
        setReceiverChecked(Receiver.createStory(), isChecked);
    }

    /**
     * Stops the current search; rows already shown are kept.
     */
    public void cancel() {
        unsubscribeSearch();
    }

    /**
     * Emits a row for the current user if preferences hold a user seq and the query is empty or
     * found in the lowercased id or name. flatMap defers the preference read to subscription time.
     * Example: query "me", stored name "Me2" lowercases to "me2", so the row is emitted with
     * strikeThrough true.
     */
    private Observable<FriendSelectFriendViewModel> matchMyFriend(final String searchName) {
        return Observable.just(searchName)
                .flatMap(new Func1<String, Observable<FriendSelectFriendViewModel>>() {
                    @Override
                    public Observable<FriendSelectFriendViewModel> call(final String searchName) {
                        final FriendModel myFriend = getMyFriendModel();
                        return Observable.just(myFriend)
                                .filter(new Func1<Object, Boolean>() {
                                    @Override
                                    public Boolean call(Object o) {
                                        // getMyFriendModel returns null when no user seq is
                                        // stored; this filter ends the stream empty in that case.
                                        return o != null;
                                    }
                                })
                                .filter(new Func1<Object, Boolean>() {
                                    @Override
                                    public Boolean call(Object o) {
                                        final FriendModel friend = (FriendModel) o;
                                        return
                                                StringUtils.isEmpty(searchName) ||
                                                        (StringUtils.isNotEmpty(searchName) &&
                                                                StringUtils.isNotEmpty(friend.getFriendId()) &&
                                                                friend.getFriendId().toLowerCase().contains(searchName)) ||
                                                        (StringUtils.isNotEmpty(searchName) &&
                                                                StringUtils.isNotEmpty(friend.getFriendName()) &&
                                                                friend.getFriendName().toLowerCase().contains(searchName));
                                    }
                                })
                                .map(new Func1<Object, FriendSelectFriendViewModel>() {
                                    @Override
                                    public FriendSelectFriendViewModel call(Object o) {
                                        return new FriendSelectFriendViewModel((FriendModel) o, true, selectionChecker);
                                    }
                                });
                    }
                });
    }

    /**
     * 검색어를 바탕으로 데이터베이스에 있는 유저 정보를 반환한다.
     *
     * @param query 검색어
     * @return 검색된 유저의 Observable
     */
    private Observable<FriendSelectFriendViewModel> findFriends(final String query) {
        return Observable.just(query)
                .flatMap(new Func1<String, Observable<Pair<Friend, Long>>>() {
                    @Override
                    public Observable<Pair<Friend, Long>> call(String query) {
                        return FriendBO.getFriendPairs(query);
                    }
                })
                .flatMap(new Func1<Pair<Friend, Long>, Observable<FriendSelectFriendViewModel>>() {
                    @Override
                    public Observable<FriendSelectFriendViewModel> call(Pair<Friend, Long> friendAndLid) {
                        final Friend friend = friendAndLid.first;
                        final Long lid = friendAndLid.second;
                        final boolean hasQuery = !TextUtils.isEmpty(query);
                        // null searchedResults keeps every friend; exclusion against other
                        // sections is left to later steps.
                        return toFriendViewModel(friend, null, hasQuery)
                                .doOnNext(new Action1<FriendSelectFriendViewModel>() {
                                    @Override
                                    public void call(FriendSelectFriendViewModel viewModel) {
                                        // doOnNext sets the time on the row before it reaches
                                        // mergeRecent's sort, which reads it.
                                        viewModel.setSortTime(LidUtils.toTimestamp(lid));
                                    }
                                });
                    }
                });
    }

    /**
     * Combines the check listeners of the my-story, chat, friend and live-story holders, so one
     * object can be given to every checkable holder in onCreateViewHolder.
     */
    interface OnItemCheckListener extends BaseFriendSelectMyStoryViewHolder.OnItemCheckListener,
            FriendSelectChatViewHolder.OnItemCheckListener, FriendSelectFriendViewHolder.OnItemCheckListener,
            FriendSelectLiveStoryViewHolder.OnItemCheckListener {}
}
