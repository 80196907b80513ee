/*
 * Keeps an in-memory, observable list of the user's familiar friends, built from friend IDs that
 * are cached in shared preferences or fetched from the server and then resolved against Realm.
 * getFriends loads those IDs, turns them into ordered, visible Friend objects, pushes each list
 * into a BehaviorSubject and then keeps callers attached to that subject. Friend change events
 * from the bus pass through an internal PublishSubject and applyFriendChange, which republish an
 * edited copy of the cached list. realmProvider and sharedPref must be assigned before any loading
 * method runs, because no shown code sets them.
 */
package com.peldatia.snow.feature.friends;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;
import com.peldatia.snow.feature.friends.select.viewmodel.Friend;
import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;
import com.peldatia.snow.feature.response.FamiliarFriend;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import me.snow.utils.struct.IsEmpty;

import retrofit2.Retrofit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

@SuppressLint("NewApi")
public class CacheableFriendService implements FriendService {

    private final RecommendService recommendService;

    Provider<Realm> realmProvider;

    CommonInfoSharedPref sharedPref;

    /**
     * Holds the latest visible friend list; resetSubject swaps in a fresh instance, so hasValue()
     * becomes false and the next getFriends call reloads.
     */
    private BehaviorSubject<List<Friend>> friendsSubject = BehaviorSubject.create();
    private PublishSubject<FriendDataChangeEvent> eventSubject = PublishSubject.create();

    /**
     * Registers with the bus after the subjects exist, so events that arrive early still find
     * eventSubject and friendsSubject set.
     */
    public CacheableFriendService(Retrofit retrofit) {
        this.recommendService = retrofit.create(RecommendService.class);
        resetSubject();
        BusProvider.getInstance().register(this);

        eventSubject.map(event -> {
            // A deleted friend may already be gone from Realm, so a stub model carrying only the
            // ID is enough for removal by ID.
            if (event.getEventType() == FriendDataChangeEvent.EventType.DELETE) {
                FriendModel model = new FriendModel();
                model.setFriendId(event.getFriendId());
                return new Pair<>(event.getEventType(), model);

            } else {
                // Updates need the full stored model; a friend that is not in Realm yields null,
                // and the filter below drops that event.
                FriendModel model = RealmRunner.query(realm -> {
                    return FriendBO.findFriendModel(realm, event.getFriendId());
                });

                return new Pair<>(event.getEventType(), model);
            }

        })
        .filter(pair -> pair.second != null)
        .subscribeOn(Schedulers.io())
        .subscribe(pair -> applyFriendChange(pair),
                   throwable -> throwable.printStackTrace());
    }

    /**
     * Emits a new list where the entry with the model's ID is replaced, keeping the position of
     * each other entry.
     */
    private void replaceFriendInSubject(List<Friend> friends, BehaviorSubject<List<Friend>> friendsSubject, FriendModel model) {
        friendsSubject.onNext(Stream.of(friends)
                                    .map(friend -> friend.getFriendId().equals(model.getFriendId()) ? new DefaultFriend(model) : friend)
                                    .collect(Collectors.toList()));
    }

    /**
     * A friend counts as hidden when it is null, has any invite type other than FRIEND, has
     * blocked the user, or has the NOT_EXIST user type.
     */
    private boolean isHidden(Friend friend) {
        return friend == null || friend.getInviteType() != DataModelConstants.InviteType.FRIEND.getCode() || friend.isBlockYou() || friend.getUserType() == DataModelConstants.UserType.NOT_EXIST.getCode();
    }

    private boolean containsFriend(List<Friend> friends, FriendModel model) {
        return Stream.of(friends).anyMatch(friend -> friend.getFriendId().equals(model.getFriendId()));
    }

    private void removeFriendFromSubject(List<Friend> friends, BehaviorSubject<List<Friend>> friendsSubject, FriendModel model) {
        friendsSubject.onNext(Stream.of(friends)
                                    .filter(friend -> !friend.getFriendId().equals(model.getFriendId()))
                                    .collect(Collectors.toList()));
    }

    /**
     * Resolves the IDs to friends in ID order, drops hidden ones and collects them into a single
     * list, which is empty when nothing matches.
     */
    private Observable<List<Friend>> toFriendList(FamiliarFriend familiarFriend) {
        return getFriendsByIds(familiarFriend.getDataList()).filter(friend -> !isHidden(friend))
                                                            .toList();
    }

    private void resetSubject() {
        friendsSubject = BehaviorSubject.create();
    }

    /**
     * Stores each server result's IDs in shared preferences, so a later loadLocalFamiliar call can
     * show them before the network answers.
     */
    private Observable<FamiliarFriend> fetchRemoteFamiliar() {
        return recommendService.getFamiliarFriends()
                               .map(response -> response.getResult())
                               .doOnNext(familiarFriends -> sharedPref.setFamiliarUserIds(familiarFriends.getDataList()))
                               .cast(FamiliarFriend.class)
                               .subscribeOn(Schedulers.io());
    }

    /**
     * Emits nothing when no IDs are cached, which lets getFriends fall through to the remote
     * result or to FamiliarFriend.EMPTY.
     */
    private Observable<FamiliarFriend> loadLocalFamiliar() {
        List<String> userIds = sharedPref.getFamiliarUserIds();

        if (IsEmpty.collection(userIds)) {
            return Observable.empty();

        } else {
            FamiliarFriend familiarFriends = new FamiliarFriend();
            familiarFriends.setDataList(userIds);
            return Observable.just(familiarFriends);
        }
    }

    @Override
    public Observable<Friend> getFriend(long friendSeq) {
        // The Realm closes when the try block ends, so the model is copied out with copyFromRealm
        // before it is wrapped.
        try (Realm realm = realmProvider.get()) {
            FriendModel model = realm.where(FriendModel.class).equalTo("friendSeq", friendSeq).findFirst();
            if (model == null) {
                return Observable.empty();
            }
            return Observable.just(realm.copyFromRealm(model)).map(fm -> (Friend) new DefaultFriend(fm));

        }
    }

    public Observable<Friend> getFriendsByIds(Collection<String> friendIds) {
        if (IsEmpty.collection(friendIds)) {
            return Observable.empty();
        }

        // Realm's in() query returns matches in storage order, not request order, and IDs with no
        // stored row are simply absent from the result.
        try (Realm realm = realmProvider.get()) {
            RealmResults<FriendModel> models = realm.where(FriendModel.class).in("friendId", friendIds.toArray(new String[0]))
                                                    .findAll();
            if (IsEmpty.collection(models)) {
                return Observable.empty();
            }

            // emit the friends in the order of the requested ids
            ArrayList<String> friendCids = new ArrayList<>(friendIds);
            // Maps each requested ID to its position; for IDs ["b", "a"] this gives b→0 and a→1,
            // so models found as a, b are sorted to b, a.
            Map<String, Integer> orderIDByFriendCid = IntStream.range(0, friendIds.size())
                                                               .boxed()
                                                               .collect(Collectors.toMap(friendCids::get, index -> index));

            List<FriendModel> sortedModel = Stream.of(models)
                                                  .sorted((m1, m2) -> {
                                                      int v1 = orderIDByFriendCid.get(m1.getFriendId());
                                                      int v2 = orderIDByFriendCid.get(m2.getFriendId());
                                                      return v1 < v2 ? -1 : (v1 == v2 ? 0 : 1);
                                                  })
                                                  .collect(Collectors.toList());

            // The models are copied out of Realm before the instance closes, so the emitted
            // friends stay usable afterwards.
            return Observable.from(realm.copyFromRealm(sortedModel))
                             .map(friendModel -> new DefaultFriend(friendModel))
                             .cast(Friend.class);
        }
    }

    @Override
    public Observable<List<Friend>> getFriends(boolean forceUpdate) {
        // With both cached and remote IDs this can emit two lists in turn, first the cached one
        // and then the fresh one, and each of them updates the subject.
        if (!friendsSubject.hasValue() || forceUpdate) {
            // cached ids first, then the server's; remote errors fall back to what is cached
            return loadLocalFamiliar().doOnNext(familiarFriends -> NLog.debugByClass(CacheableFriendService.class, "local familiar onNext : " + familiarFriends))
                                      .concatWith(fetchRemoteFamiliar().doOnNext(familiarFriends -> NLog.debugByClass(CacheableFriendService.class, "remote familiar onNext : " + familiarFriends))
                                                                       .doOnError(throwable -> NLog.debugByClass(CacheableFriendService.class, "remote familiar onError : " + throwable.toString()))
                                                                       .onErrorResumeNext(throwable -> Observable.empty()))
                                      .defaultIfEmpty(FamiliarFriend.EMPTY)
                                      .flatMap(familiarFriend -> toFriendList(familiarFriend))
                                      .defaultIfEmpty(Collections.emptyList())
                                      .doOnNext(friendsSubject::onNext)
                                      .doOnNext(friends -> NLog.debugByClass(CacheableFriendService.class, "friends : " + friends))
                                      .concatWith(friendsSubject);
        }

        return friendsSubject;
    }

    @Override
    public void refresh() {
        // Only drops the cached list; observers already attached to the previous subject stay
        // attached to that instance.
        resetSubject();
    }

    @Override
    public void deleteFriend(long friendSeq, long cid) {
        FriendBO.setFriendCid(friendSeq, cid);
    }

    @Override
    public void updateFriend(long friendSeq, long cid, long scid) {
        FriendBO.updateFriendCid(friendSeq, cid, scid);
    }

    /**
     * Edits the subject's current list and never the Realm data; with no cached list it starts
     * from an empty one.
     */
    public void applyFriendChange(Pair<FriendDataChangeEvent.EventType, FriendModel> eventPair) {
        FriendDataChangeEvent.EventType event = eventPair.first;
        FriendModel model = eventPair.second;

        List<Friend> friends;
        if (friendsSubject.getValue() != null) {
            friends = friendsSubject.getValue();

        } else {
            friends = new ArrayList<>();
        }

        switch (event) {
            case UPDATE:
                // UPDATE only touches friends already in the list: a friend that became hidden is
                // removed and any other is replaced, while friends not in the list are not added.
                if (containsFriend(friends, model)) {
                    if (isHidden(model)) {
                        removeFriendFromSubject(friends, friendsSubject, model);

                    } else {
                        replaceFriendInSubject(friends, friendsSubject, model);
                    }
                }
                break;

            case DELETE:
                // DELETE filters by ID and always emits, so with no cached list it publishes an
                // empty list.
                removeFriendFromSubject(friends, friendsSubject, model);
                break;
        }
    }

    @Override
    public long getFriendId(long friendSeq) {
        return FriendBO.getCidBySeq(friendSeq);
    }

    @Override
    public Observable<AddFriendType> getAddFriendTypes() {
        return Observable.fromCallable(() -> {
            try (Realm realm = realmProvider.get()) {return FriendBO.getAddFriendType(realm);}
        });
    }

    @Override
    public boolean isFriend(long friendCid) {
        return FriendBO.isFriend(friendCid);
    }

    @Subscribe
    public void onFriendDataChange(FriendDataChangeEvent event) {
        if (event != null) {
            FriendDataChangeEvent.EventType eventType = event.getEventType();
            if (eventType == FriendDataChangeEvent.EventType.UPDATE || eventType == FriendDataChangeEvent.EventType.DELETE) {
                eventSubject.onNext(event);
            }

            // After a full sync the list is rebuilt from the cached IDs alone and pushed into the
            // subject, but only while something observes it.
            if (event.getSyncType() == FriendDataChangeEvent.SyncType.FULL_AFTER) {
                NLog.debugByClass(CacheableFriendService.class, "full sync event");
                if (friendsSubject.hasObservers()) {
                    loadLocalFamiliar().flatMap(familiarFriends -> toFriendList(familiarFriends))
                                       .doOnNext(newFriends -> NLog.debugByClass(CacheableFriendService.class, "new friends : " + newFriends))
                                       .subscribeOn(Schedulers.io())
                                       .subscribe(friendsSubject::onNext,
                                                  throwable -> throwable.printStackTrace());
                }
            }
        }
    }

}
