/*
 * Resolves a user's profile through a fixed order of lookups: the current user is built from
 * preferences, then the in-memory cache, then the Realm friend table, and only the ids still
 * missing go to the chat server. Every server result passes through processProfiles, which cleans
 * the profile, caches it and queues the list on pendingSaves. A background subscription drains
 * that queue into Realm and posts friend change events on the bus. Profile-change pushes from the
 * publish service trigger new fetches whose results are re-emitted on profileUpdates. A full
 * friend sync clears the cache.
 */
package com.peldatia.snow.feature.messenger;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.friends.FriendItemComparator;
import com.peldatia.snow.feature.friends.select.viewmodel.Friend;
import com.peldatia.snow.feature.messenger.channel.util.ChatChannelUtil;
import com.peldatia.snow.feature.messenger.chat.struct.Event;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import javax.inject.Provider;

import me.snow.chat.SnowChatService.SnowPublishService;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.iface.UserIdentifier;
import me.snow.chat.protocol.request.UserInfoRequest;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.repository.model.SnowUserInfoResponse;
import me.snow.chat.struct.security.ProfileUpdatedUser;
import me.snow.chat.struct.security.UserType;
import me.snow.domain.CLog;
import me.snow.utils.struct.IsEmpty;
import me.snow.utils.struct.IsNotEmpty;

import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Resolves user profiles from the in-memory cache, the local friend table and the chat server,
 * and stores profiles received from the server in Realm.
 */
@SuppressLint("NewApi")
public class UserProfileHelper implements UserProfileService {
  public static String logTag = UserProfileHelper.class.getSimpleName();

  /**
   * Shared by every loadProfiles call through toSortedList.
   */
  public static final ProfileComparator profileComparator = new ProfileComparator();

  private final SnowBus bus;

  final ChatApi chatApi;
  final Provider<Realm> realmProvider;
  private final SnowPublishService publishService;
  private final UserIdentifier userIdentifier;

  public UserProfileHelper(
    ChatApi chatApi,
    SnowPublishService publishService,
    UserIdentifier userIdentifier,
    Provider<Realm> realmProvider,
    SnowBus bus) {
    this.chatApi = chatApi;
    this.publishService = publishService;
    this.userIdentifier = userIdentifier;
    this.realmProvider = realmProvider;
    this.bus = bus;
    // The bus registration and both subscriptions rely on the cache, the subjects and the
    // CompositeSubscription declared below; Java runs field initializers before the constructor
    // body, so they already exist here.
    registerBus();
    subscribePublishes();
    subscribePendingSaves();
  }

  /**
   * Keyed by user id. Written from io-scheduler callbacks as well as from callers' threads, hence
   * the concurrent map.
   */
  Map<Long, SnowProfile> profileCache = new ConcurrentHashMap<>();

  private CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Hot stream: subscribers see only lists emitted after they subscribe. Fed by server pushes and
   * by onProfileEvent.
   */
  PublishSubject<List<SnowProfile>> profileUpdates = PublishSubject.create();
  /**
   * Lists that processProfiles has accepted, waiting to be written to Realm by
   * subscribePendingSaves.
   */
  PublishSubject<List<SnowProfile>> pendingSaves = PublishSubject.create();

  private SnowProfile fromFriend(Friend friend) {
    SnowProfile profile = new SnowProfile();
    profile.setName(friend.getFriendName());
    profile.setUserId(friend.getFriendSeq());
    profile.setFriendId(friend.getFriendId());
    profile.setProfilePath(friend.getProfilePath());
    profile.setUserType(UserType.of(friend.getUserType()));
    profile.setUpdatedTime(friend.getUpdatedTime());
    return profile;
  }

  /**
   * Drops profiles that lack a name, friend id or user type, and rewrites non-empty profile paths
   * through the pop server. Each kept profile is cached one at a time, then the whole list is
   * emitted once and also pushed to pendingSaves. A batch where every profile is dropped still
   * emits and queues an empty list.
   */
  private Observable<List<SnowProfile>> processProfiles(List<SnowProfile> profiles) {
    return Observable.from(profiles)
      .filter(profile -> StringUtils.isNotEmpty(profile.getName()) && StringUtils.isNotEmpty(profile.getFriendId()) && profile.getUserType() != null)
      .map(profile -> {
        if (StringUtils.isNotEmpty(profile.getProfilePath()))
          profile.setProfilePath(NbApplication.getInstance().getPopServer().convertProfilePath(profile.getProfilePath()));
        return profile;
      })
      .doOnNext(p -> cacheProfile(p))
      .toList()
      .doOnNext(processedProfiles -> pendingSaves.onNext(processedProfiles));
  }

  /**
   * Runs inside the transaction opened by subscribePendingSaves. Lists reaching it come from
   * processProfiles, so the user type read below is non-null there. An existing friend row is
   * updated and announced as UPDATE; otherwise a new row is created and announced as ADD.
   */
  private void saveProfile(SnowProfile profile, Realm realm) {
    if (IsEmpty.text(profile.getFriendId())) {
      cacheProfile(profile);
      return;
    }
    FriendModel friendModel = FriendBO.findFriendModel(realm, profile.getUserId());
    if (null != (friendModel)) {
      friendModel.setProfilePath(profile.getProfilePath());
      // A name the user edited locally is kept; only the path and the type follow the server.
      if (false == friendModel.isNameModified())
        friendModel.setFriendName(profile.getName());
      friendModel.setUserType(profile.getUserType().getValue());
      bus.post(new FriendDataChangeEvent(FriendDataChangeEvent.EventType.UPDATE, friendModel.getFriendId()));
    } else {
      NLog.debug(CLog.TAG, profile.toString());
      FriendModel m = FriendBO.createFriendModel(realm, profile);
      bus.post(new FriendDataChangeEvent(FriendDataChangeEvent.EventType.ADD, m.getFriendId()));
    }
    cacheProfile(profile);
  }

  /**
   * Example: ids {1,2,3}, where 1 is cached, 2 is in the friend table and 3 is unknown locally;
   * localProfiles yields ([p1,p2],{3}), only 3 is fetched, and the merged list comes back sorted.
   * localProfiles is subscribed twice (by the zip and through remoteProfiles), so local lookups
   * run twice, and both runs remove ids from the same missingIds set; the removal is idempotent.
   */
  private Observable<List<SnowProfile>> loadProfiles(Collection<Long> ids) {
    Observable<List<SnowProfile>> result;
    if (IsEmpty.collection(ids)) {
      result = Observable.just(Collections.emptyList());
    } else {
      final Set<Long> missingIds = new HashSet<>(ids);

      // Profiles found locally, paired with the ids that still have to be fetched from the server
      Observable<Pair<List<SnowProfile>, Set<Long>>> localProfiles = Observable.from(ids)
        .flatMap(id -> observeProfile(id))
        .toList()
        .flatMap(profiles -> {
          for (SnowProfile p : profiles)
            missingIds.remove(p.getUserId());
          return Observable.just(missingIds);
        }, (profiles, missing) -> new Pair<>(profiles, missing))
        .defaultIfEmpty(new Pair<>(Collections.emptyList(), missingIds));

      // fetchRemoteProfiles completes empty when no ids are missing; without the default, zip
      // would complete without emitting a result.
      Observable<List<SnowProfile>> remoteProfiles = localProfiles
        .flatMap(pair -> fetchRemoteProfiles(pair.second)).defaultIfEmpty(Collections.emptyList());

      result = Observable
        .zip(localProfiles.map(pair -> pair.first), remoteProfiles, (localList, remoteList) -> {
          NLog.debug(CLog.TAG, "local:" + localList + ":remote:" + remoteList);
          List<SnowProfile> profiles = new ArrayList<>();
          profiles.addAll(localList);
          profiles.addAll(remoteList);
          return profiles;
        })
        .flatMap(Observable::from)
        .map(profile -> {
          // Friend-table rows can carry an empty name; these are shown with the unknown-user
          // label.
          if (StringUtils.isEmpty(profile.getName()))
            profile.setName(NbApplication.getAppContext().getResources().getString(R.string.chat_unknown_user));
          return profile;
        })
        .toSortedList(profileComparator)
        // timeouts are retried, other errors are passed on
        .retryWhen(e -> {
          return e.flatMap(throwable -> {
            return throwable instanceof TimeoutException ? Observable.just(null) : Observable.error(throwable);
          });
        });
    }
    return result;
  }

  private void registerBus() {
    bus.register(this);
  }

  /**
   * Used to keep the user's own id out of server requests.
   */
  final long getMyUserId() {
    return userIdentifier.getUid();
  }

  /**
   * Mutates the given object: withdrawn users are renamed to the unknown-user label before
   * caching. Returns the entry the id previously mapped to, as Map.put does.
   */
  private SnowProfile cacheProfile(SnowProfile profile) {
    if (profile.getUserType() == UserType.WITHDRAW) {
      profile.setName(NbApplication.getAppContext().getResources().getString(R.string.chat_unknown_user));
    }
    return profileCache.put(profile.getUserId(), profile);
  }

  /**
   * Sorts null profiles after non-null ones and compares the rest by friend id and name, using
   * FriendNameComparator configured with AppUtils.isKorea().
   */
  static class ProfileComparator implements Func2<SnowProfile, SnowProfile, Integer> {
    private FriendItemComparator.FriendNameComparator nameComparator;

    public ProfileComparator() {
      nameComparator = new FriendItemComparator.FriendNameComparator(AppUtils.isKorea());
    }

    @Override
    public Integer call(SnowProfile p1, SnowProfile p2) {
      if (p1 == p2) return 0;
      if (p1 == null) return 1;
      if (p2 == null) return -1;

      return nameComparator.compareNames(p1.getFriendId(), p1.getName(), p2.getFriendId(), p2.getName());
    }
  }

  /**
   * Tries local sources first and queries the server only when they find nothing. When the server
   * returns nothing usable, a withdrawn placeholder is emitted instead, so first() never fails on
   * empty. Example: id 0 is skipped by observeProfile and filtered out of the request, so the
   * caller gets the placeholder.
   */
  private Observable<SnowProfile> loadProfile(final long id) {
    Observable<SnowProfile> profile = observeProfile(id)
      .switchIfEmpty(fetchRemoteProfiles(Collections.singletonList(id))
        .flatMap(Observable::from))
      .defaultIfEmpty(createWithdrawnProfile(id))
      .first()
      .retryWhen(e -> {
        return e.flatMap(throwable -> {
          return throwable instanceof TimeoutException ? Observable.just(null) : Observable.error(throwable);
        });
      });

    return profile;
  }

  /**
   * Empty input completes with no emission rather than an empty list. Ids 0 and the user's own id
   * are dropped. The rest go out in requests of up to 300, run one after another by concatMap: 650
   * ids become requests of 300, 300 and 50. Responses with no profiles are skipped, and the
   * collected profiles go through processProfiles once.
   */
  private Observable<List<SnowProfile>> fetchRemoteProfiles(Collection<Long> ids) {
    Observable<List<SnowProfile>> result;
    if (CollectionUtils.isEmpty(ids)) {
      result = Observable.empty();
    } else {
      result = Observable.from(ids)
        .filter(id -> id != 0 && id != getMyUserId())
        .buffer(300)
        .concatMap(list -> chatApi.getUserInfo(new UserInfoRequest().setUserIds(list)))
        .filter(response -> IsNotEmpty.collection(response.getProfiles()))
        .collect(
          () -> new ArrayList<SnowProfile>(),
          (l, response) -> l.addAll(response.getProfiles()))
        .flatMap(profiles -> processProfiles(profiles));
    }
    return result;
  }

  /**
   * Has no friend id and bypasses cacheProfile, so it is neither cached nor saved.
   */
  private SnowProfile createWithdrawnProfile(long id) {
    SnowProfile result = new SnowProfile();
    result.setUserId(id);
    result.setName(NbApplication.getAppContext().getResources().getString(R.string.chat_unknown_user));
    result.setUserType(UserType.WITHDRAW);
    return result;
  }

  /**
   * A pushed update passes only when the value FriendBO.getUpdatedTime returns for that user is
   * below the pushed time times 1000. That value is stored before the fetch, so a repeated push
   * with the same time is ignored. Up to 4 pushes are handled at once. Fetch errors are logged and
   * swallowed per batch so the subscription stays alive. The lambda parameter named profileUpdates
   * shadows the field only inside that flatMap; the final subscribe emits on the field.
   */
  private void subscribePublishes() {
    subscriptions.add(
      publishService.observeProfileUpdatedUsers()
        .observeOn(Schedulers.io())
        .flatMap(profileUpdates -> Observable.from(profileUpdates)
          .filter(profileUpdate -> FriendBO.getUpdatedTime(profileUpdate.getUserId()) < 1000l * profileUpdate.getUpdatedTime())
          .doOnNext(profileUpdate -> FriendBO.updateFriendIds(profileUpdate.getUserId(), 1000l * profileUpdate.getUpdatedTime()))
          .map(profileUpdate -> profileUpdate.getUserId())
          .toList()
        , 4)
        .flatMap(userIds -> fetchRemoteProfiles(userIds)
          .doOnError(e -> e.printStackTrace())
          .onErrorResumeNext(Observable.empty()))
        .subscribe(profiles -> profileUpdates.onNext(profiles), e -> e.printStackTrace())
    );
  }

  /**
   * Each queued list is written in a single transaction on a Realm from realmProvider, which
   * try-with-resources closes afterwards.
   */
  private void subscribePendingSaves() {
    subscriptions.add(
      pendingSaves
        .onBackpressureBuffer()
        .subscribeOn(Schedulers.io())
        .subscribe(list -> {
          try (Realm realm = realmProvider.get()) {
            NLog.debug(logTag, "realm : " + realm);
            // saveProfile posts its bus events while the transaction is still open, before the
            // commit.
            realm.executeTransaction(new Realm.Transaction() {
              @Override
              public void execute(Realm realm) {
                for (SnowProfile profile : list)
                  saveProfile(profile, realm);
              }
            });
          }
        })
    );
  }

  // Implementations

  @Override
  public Observable<List<SnowProfile>> getProfiles() {
    return profileUpdates;
  }

  @Override
  public Observable<SnowProfile> getProfile(long id) {
    return loadProfile(id);
  }

  @Override
  public Observable<List<SnowProfile>> getProfilesByIds(Collection<Long> userIds) {
    return loadProfiles(userIds);
  }

  /**
   * ADD caches the profile and emits it. UPDATE copies only the name into the cached object and
   * emits that object; an uncached id is ignored. Any other event does nothing.
   */
  @Override
  public void onProfileEvent(Event event, SnowProfile profile) {
    switch (event) {
      case ADD:
        cacheProfile(profile);
        profileUpdates.onNext(Collections.singletonList(profile));
        break;
      case UPDATE:
        SnowProfile found = profileCache.get(profile.getUserId());
        if (null != found) {
          found.setName(profile.getName());
          profileUpdates.onNext(Collections.singletonList(found));
        }
        break;
    }
  }

  /**
   * Completes empty when no source knows the id, and for id 0. The current user's profile is
   * rebuilt from preferences on each call and never cached.
   */
  @Override
  public Observable<SnowProfile> observeProfile(long id) {
    Observable<SnowProfile> result;
    if (id == 0) {
      result = Observable.empty();
    } else {
      result =
        Observable
          .just(id)
          .filter(UserBO::isCurrentUserSeq)
          .flatMap(i -> Observable.just(newProfile(id)))
          .switchIfEmpty(
            // 1. cache에서 조회
            Observable.just(id)
              .flatMap(i -> {
                SnowProfile profile = profileCache.get(i);
                if (null != profile) return Observable.just(profile);
                return Observable.empty();
              })
              .switchIfEmpty(
                // 2. Friend테이블에서 조회
                Observable.just(id)
                  .flatMap(i -> {
                    // Opened on the calling thread for this one lookup and closed on both paths;
                    // the row is copied into a SnowProfile before the close.
                    Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
                    FriendModel friendModel = FriendBO.findFriendModel(realm, i);
                    if (null == friendModel) {
                      realm.close();
                      return Observable.empty();
                    }

                    SnowProfile profile = fromFriend(friendModel);
                    cacheProfile(profile);
                    realm.close();

                    return Observable.just(profile);
                  })
              ));
    }
    return result;
  }

  @Override
  public void clearProfiles() {

  }

  /**
   * A FULL_BEFORE sync empties the cache, so later lookups re-read the friend table or the server;
   * other sync types leave it untouched.
   */
  @Subscribe
  public void reloadData(FriendDataChangeEvent event) {
    if (event == null)
      return;

    if (event.getSyncType() == FriendDataChangeEvent.SyncType.FULL_BEFORE)
      profileCache.clear();
  }

  /**
   * Builds a fresh profile from the stored settings on every call; the name goes through
   * ChatChannelUtil.toNonBreaking.
   */
  public static SnowProfile newProfile(long id) {
    return new SnowProfile()
      .setName(ChatChannelUtil.toNonBreaking(SettingsSharePref.getPrefs().getName()))
      .setUserId(id)
      .setFriendId(MyInfoSharedPref.getPrefs().getUserId())
      .setProfilePath(SettingsSharePref.getPrefs().getProfilePath())
      .setUserType(UserType.NORMAL);
  }
}
