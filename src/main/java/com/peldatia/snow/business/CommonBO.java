/*
 * Runs the app's ready and go exchanges with the server and applies their results locally. The
 * ready step copies per-user settings into shared preferences. The go step sends the checksums
 * stored in Realm; applyGoResponse then checks each returned section against its stored checksum.
 * For each changed section it writes the data and the new checksum in one Realm transaction, and
 * it posts bus events so screens reload. The synchronous methods use the caller's Realm; the async
 * wrappers run them on Realm handler pools and report to a listener. A null listener falls back to
 * a dummy for the ready and go wrappers.
 */
package com.peldatia.snow.business;

import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.facedetection.SenseTimeLicenseHelper;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.event.StickerDataChangeEvent;
import com.peldatia.nb.common.object.model.identifier.StoryIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.model.LiveType;
import com.peldatia.snow.bdo.model.SyncType;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.ListenableRealmRunnable;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.ChecksumModel;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.messenger.chatsticker.loader.ChatStickerLoader;
import com.peldatia.snow.feature.messenger.voip.sticker.loader.SnowVoipStickerLoader;
import com.peldatia.snow.network.DummyListener;
import com.peldatia.snow.network.MediaDownloadService;
import com.peldatia.snow.network.api.CommonApiHelper;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.peldatia.snow.object.event.broadcast.LiveListChangeEvent;
import com.peldatia.snow.object.event.broadcast.StoryListChangeEvent;
import com.peldatia.snow.object.response.ChatConfigResponse;
import com.peldatia.snow.object.response.ChatStickerResponse;
import com.peldatia.snow.object.response.CommonGoBanner;
import com.peldatia.snow.object.response.CommonGoFavoritKeywordResponse;
import com.peldatia.snow.object.response.CommonGoFriend;
import com.peldatia.snow.object.response.CommonGoMyStory;
import com.peldatia.snow.object.response.CommonGoPop;
import com.peldatia.snow.object.response.CommonGoResponse;
import com.peldatia.snow.object.response.CommonGoStory;
import com.peldatia.snow.object.response.CommonReadyGoResponse;
import com.peldatia.snow.object.response.CommonReadyResponse;
import com.peldatia.snow.object.response.DownloadItemCount;
import com.peldatia.snow.object.response.EventResponse;
import com.peldatia.snow.object.response.LiveCast;
import com.peldatia.snow.object.response.VoipStickerPackResponse;
import com.peldatia.snow.object.response.go.LiveResponse;
import com.peldatia.snow.object.response.go.OpenLiveResponse;

import io.realm.Realm;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Has only static members and keeps no state of its own; everything it changes lives in shared
 * preferences, the Realm checksum model and the stores that the BO helpers write to.
 */
public class CommonBO {
    /**
     * Log tag for the push sync failures that syncAll and sync catch.
     */
    private static String TAG = CommonBO.class.getSimpleName();

    /**
     * Throws an unchecked InvalidParameterException when no request token is stored, so the ready
     * requests stop before any network call; the async wrappers catch it and hand it to onError.
     */
    private static void requireToken() {
        if (StringUtils.isEmpty(MyInfoSharedPref.getPrefs().getReqToken())) {
            throw new InvalidParameterException("RT is Empty.");
        }
    }

    /**
     * Makes a blocking ready request on the calling thread and applies it to preferences before
     * returning it, so the caller sees settings already stored.
     */
    public static CommonReadyResponse fetchReadyOnly() {
        requireToken();

        final CommonReadyResponse readyResponse = CommonApiHelper.requestReady();
        applyReadyResponse(readyResponse);

        return readyResponse;
    }

    /**
     * Accepts null and does nothing then; for most fields, an absent, empty or non-positive value
     * keeps the stored setting, while the geo filter values, reporter flag and live cast flag are
     * written on every non-null response.
     */
    private static void applyReadyResponse(CommonReadyResponse readyResponse) {
        if (readyResponse != null && readyResponse.getUserSeq() != null) {
            // The previous value is read before it is overwritten. The chat service is therefore
            // refreshed only when no user seq was stored before, not on every response.
            Long prevUserSeq = MyInfoSharedPref.getPrefs().getUserSeq();
            // The user seq is stored only when the response carries one, so a response without it
            // keeps the stored seq.
            MyInfoSharedPref.getPrefs().setUserSeq(readyResponse.getUserSeq());
            if (prevUserSeq == null) {
                NbApplication.getInstance().getAppComponent().chatService().refresh();
            }
        }

        if (readyResponse != null) {
            // Zero or negative hours leave the stored valid-story hour unchanged.
            if (readyResponse.getStoryValidHours() > 0) {
                CommonInfoSharedPref.getPrefs().setValidStoryHour(readyResponse.getStoryValidHours());
            }

            // The contact checksum string goes through setLastCallFindContactTime, and only when
            // it is non-empty.
            if (!TextUtils.isEmpty(readyResponse.getContactChecksum())) {
                MyInfoSharedPref.getPrefs().setLastCallFindContactTime(readyResponse.getContactChecksum());
            }

            if (!TextUtils.isEmpty(readyResponse.getProfilePath())) {
                SettingsSharePref.getPrefs().setProfilePath(readyResponse.getProfilePath());
            }

            // Zero counts as unset and falls back to a default: a response with 0 stores 500, one
            // with 300 stores 300; a negative value is stored as sent.
            int geoFilterDistance = readyResponse.getGeoFilterDistance() != 0 ? readyResponse.getGeoFilterDistance() : 500;
            CommonInfoSharedPref.getPrefs().setGeoFilterDistance(geoFilterDistance);

            // Same rule as the distance: 0 stores 5 minutes, 10 stores 10.
            int geoFilterExpireMinutes = readyResponse.getGeoFilterExpireMinutes() != 0 ? readyResponse.getGeoFilterExpireMinutes() : 5;
            CommonInfoSharedPref.getPrefs().setGeoFilterExpireMinutes(geoFilterExpireMinutes);

            List shareIds = readyResponse.getShareIdList();
            // A null list keeps the stored share ids, while an empty list replaces them.
            if (shareIds != null) {
                CommonInfoSharedPref.getPrefs().setShareIdList(shareIds);
            }

            DownloadItemCount downloadItemCount = readyResponse.getDownloadItemCount();
            if (downloadItemCount != null) {
                // The live and story preload counts are updated together and only when the count
                // block is present.
                CommonInfoSharedPref.getPrefs().setLiveItemPreloadCount(downloadItemCount.getLive());
                CommonInfoSharedPref.getPrefs().setStoryItemPreloadCount(downloadItemCount.getStory());
            }

            CommonInfoSharedPref.getPrefs().setReporter(readyResponse.isReporter());

            // A non-null path is stored and the face-detection license is checked and loaded at
            // once; an empty string passes this check.
            String senseTimeLicensePath = readyResponse.getSenseTime();
            if (senseTimeLicensePath != null) {
                CommonInfoSharedPref.getPrefs().setSenseTimeLicensePath(senseTimeLicensePath);
                SenseTimeLicenseHelper.checkAndLoadLicense(senseTimeLicensePath);
            }

            LiveCast liveCast = readyResponse.getLiveCast();
            // A missing live cast block turns live cast off instead of keeping the previous flag.
            if (liveCast == null) {
                LiveCastSharedPref.getPrefs().setLiveCastEnabled(false);
            } else {
                LiveCastSharedPref.getPrefs().setLiveCastEnabled(liveCast.isEnabled());
            }
        }
    }


    /**
     * Runs fetchReadyOnly on the default Realm pool; the pool's Realm is not used. Success and any
     * exception, including a missing token, are delivered to the listener on the pool thread.
     */
    public static void fetchReadyAsync(final SimpleListener<CommonReadyResponse> listener) {
        // A null listener is replaced by the dummy, so both callbacks can be called without null
        // checks.
        final SimpleListener<CommonReadyResponse> nonNullableListener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    CommonReadyResponse result = fetchReadyOnly();
                    nonNullableListener.onSuccess(result);
                } catch (Exception e) {
                    nonNullableListener.onError(e);
                }
            }
        });
    }

    public static void fetchReadyGoAsync(SimpleListener<CommonReadyGoResponse> listener) {
        // Runs on the tertiary pool; ListenableRealmRunnable calls computeResult with the pool's
        // Realm and passes the result or the transformed error to the listener.
        RealmHandlerPoolManager.getTertiaryPool().execute(new ListenableRealmRunnable<CommonReadyGoResponse>(listener) {
            @Override
            protected Exception transformError(Exception e) {
                return super.transformError(e);
            }

            protected CommonReadyGoResponse fetchReady(Realm realm) {
                return fetchReadyGo(realm);
            }

            @Override
            protected CommonReadyGoResponse computeResult(Realm realm) {
                // Delegates through fetchReady to fetchReadyGo with the pool thread's Realm.
                return fetchReady(realm);
            }
        });
    }

    /**
     * Order: unread-story sync, token check, one combined request carrying the current checksums,
     * then the ready part before the go part. The story sync runs before the token check, so it
     * still happens when the token is missing and the exception is thrown.
     */
    public static CommonReadyGoResponse fetchReadyGo(Realm realm) {
        prepareStories();

        requireToken();

        CommonReadyGoResponse commonReadyGo = CommonApiHelper.requestReadyGo(ChecksumBO.getChecksum(realm));
        CommonReadyResponse readyResponse = commonReadyGo.getReady();
        CommonGoResponse goResponse = commonReadyGo.getGo();

        // Either half of the combined response may be null; a missing half is skipped and the
        // other is still applied.
        if (readyResponse != null) {
            applyReadyResponse(readyResponse);
        }

        if (goResponse != null) {
            applyGoResponse(realm, goResponse);
        }

        return commonReadyGo;
    }

    /**
     * Applies a go response without the ready part and without a token check; favoriteLimit is
     * passed through unchanged, and syncAll passes null.
     */
    public static CommonGoResponse fetchGo(Realm realm, Integer favoriteLimit) {

        prepareStories();


        final CommonGoResponse checksumResponses = CommonApiHelper.requestGo(ChecksumBO.getChecksum(realm), favoriteLimit);
        applyGoResponse(realm, checksumResponses);

        return checksumResponses;
    }

    /**
     * Incremental variant used by fetchGoAsync; it sends only the checksums, without a favorite
     * limit.
     */
    public static CommonGoResponse fetchGoUpdate(Realm realm) {

        prepareStories();

        final CommonGoResponse checksumResponses = CommonApiHelper.requestGoUpdate(ChecksumBO.getChecksum(realm));
        applyGoResponse(realm, checksumResponses);

        return checksumResponses;
    }

    /** A push's full sync. A failure is logged and leaves the push to be shown. */
    public static void syncAll(Realm realm) {
        try {
            fetchGo(realm, null);
        } catch (Exception e) {
            NLog.error(TAG, "push sync: " + e);
        }
    }

    /** A push's sync of the part its sync value names. A failure is logged and leaves the push to be shown. */
    public static void sync(Realm realm, int syncValue) {
        try {
            prepareStories();
            // Asks the server only for the part named by syncValue, then applies the answer
            // through the same checksum comparison as a full go.
            applyGoResponse(realm, CommonApiHelper.requestGoSync(ChecksumBO.getChecksum(realm), syncValue));
        } catch (Exception e) {
            NLog.error(TAG, "push sync " + syncValue + ": " + e);
        }
    }

    /**
     * Runs fetchGoUpdate on the tertiary pool, the same pool fetchReadyGoAsync uses, and reports
     * its result or exception to the listener on that thread.
     */
    public static void fetchGoAsync(final SimpleListener<CommonGoResponse> listener) {
        final SimpleListener<CommonGoResponse> nonNullableListener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    CommonGoResponse result = fetchGoUpdate(realm);
                    nonNullableListener.onSuccess(result);
                } catch (Exception e) {
                    nonNullableListener.onError(e);
                }
            }
        });
    }

    /**
     * Applies each section of a go response and returns nothing. checksumResponses itself must be
     * non-null, but each section may be null and is then skipped. Later steps react to earlier
     * ones: live and story events fire after those sections are written, and the friend event
     * fires after chat stickers are synced.
     */
    public static void applyGoResponse(final Realm realm, final CommonGoResponse checksumResponses) {

        // All old checksums are read here, before any helper opens a transaction, so each helper
        // compares against the state from the start of this call even though helpers write new
        // checksums into the same model.
        final ChecksumModel checksumModel = ChecksumBO.getChecksum(realm);

        final String oldFriendChecksum = checksumModel.getFriendChecksum();
        final String oldPopChecksum = checksumModel.getPopChecksum();
        final String oldMyStoryChecksum = checksumModel.getMyStoryChecksum();
        final String oldStoryChecksum = checksumModel.getStoryChecksum();
        final String oldBannerChecksum = checksumModel.getBannerChecksum();
        final String oldOngoingLiveChecksum = checksumModel.getOngoingLiveChecksum();
        final String pastLiveChecksum = checksumModel.getPastLiveChecksum();
        final String openLiveChecksum = checksumModel.getOpenLiveChecksum();
        final String eventChecksum = checksumModel.getEventChecksum();
        final String stickerPackChecksum = checksumModel.getStickerPackChecksum();
        final String postFilterChecksum = checksumModel.getPostFilterChecksum();
        String chatConfigChecksum = checksumModel.getChatConfigChecksum();
        final String favoriteKeywordChecksum = checksumModel.getFavoriteKeywordChecksum();
        final String chatStickerChecksum = checksumModel.getChatStickerChecksum();
        final String voipStickerChecksum = checksumModel.getVoipStickerPackChecksum();

        // Chat config is applied first; its return value is not used.
        syncChatConfig(realm, chatConfigChecksum, checksumResponses.getChatConfigResponse());

        // The three live lists are synced one by one, but at most one LiveListChangeEvent is
        // posted for them.
        boolean changedOngoingLive = syncOngoingLive(realm, oldOngoingLiveChecksum, checksumResponses.getLiveResponse());
        boolean changedOpenLive = syncOpenLive(realm, openLiveChecksum, checksumResponses.getOpenLiveResponse());
        boolean changedPastLive = syncPastLive(realm, pastLiveChecksum, checksumResponses.getPastLiveResponse());

        // syncStory can report a change even when its checksum matched, because removing expired
        // stories also counts as a change.
        boolean changedStory = syncStory(realm, oldStoryChecksum, checksumResponses.getStoryResponse());
        boolean changedMyStory = syncMyStory(realm, oldMyStoryChecksum, checksumResponses.getMyStoryResponse());

        // 라이브 변경사항 있다면 EventBus 로 알림
        if (changedOngoingLive || changedOpenLive || changedPastLive) {
            BusProvider.getInstance().post(LiveListChangeEvent.builder()
                    .success(true)
                    .needAPIcall(true)
                    .build());
        }

        // 스토리 변경사항 있다면 EventBus 로 알림
        if (changedMyStory || changedStory) {
            BusProvider.getInstance().post(StoryListChangeEvent.builder()
                    .success(true)
                    .needAPIcall(true)
                    .build());
        }


        // A true result guarantees the friend section was non-null, so the getFriendResponse call
        // below cannot see null here.
        boolean changedFriend = syncFriends(realm, oldFriendChecksum, checksumResponses.getFriendResponse());
        if (changedFriend) {
            FriendNameManager.getInstance().loadFriendNames(realm);
            // The non-friend count is a long and is narrowed to int for the badge.
            final long newBadgeCount = FriendBO.countNonFriends(realm);
            MyInfoSharedPref.getPrefs().setExFriendChecksum(checksumResponses.getFriendResponse().getChecksum());
            MyInfoSharedPref.getPrefs().setNewFriendBadgeCount((int) newBadgeCount);
        }

        boolean changedPop = syncPop(realm, oldPopChecksum, checksumResponses.getPopResponse());
        if (changedPop) {
            NbApplication.getInstance().getAppComponent().popServer().refresh();
        }

        // The banner helper has already written its data when it returns true; nothing else reacts
        // to that change here.
        boolean changedBanner = syncBanner(realm, oldBannerChecksum, checksumResponses.getBannerResponse());
        if (changedBanner) {
        }

        // StickerBO compares the sticker pack checksum itself and reports whether anything
        // changed.
        boolean changedSticker = StickerBO.syncCommonGoPack(realm, stickerPackChecksum, checksumResponses.getStickerPackResponse());
        if (changedSticker) {
            BusProvider.getInstance().post(StickerDataChangeEvent.builder().eventType(StickerDataChangeEvent.EventType.ALL).target(StickerDataChangeEvent.Target.ALL).build());
        }

        // These helpers return whether they changed anything, but the results are not used.
        syncEvents(realm, eventChecksum, checksumResponses.getEventResponse());
        syncFavoriteKeywords(realm, favoriteKeywordChecksum, checksumResponses.getFavoriteKeywordResponse());
        // Sticker keyword sync does not depend on any checksum and runs on every go.
        syncStickers(realm);
        PostFilterBO.syncPostFilters(realm, postFilterChecksum, checksumResponses.getPostFilterResponse());

        // 연락처 정보 동기화
        if (ContactBO.isSyncNeeded()) {
            // Contact sync depends only on ContactBO's own check, not on this response.
            ContactBO.syncContacts(true, DataModelConstants.ContactSyncType.DEFAULT, null);
        }

        syncChatStickers(realm, chatStickerChecksum, checksumResponses.getChatStickerResponse());

        if (changedFriend) {
            // Posted after the name reload and badge update above, so listeners see the new friend
            // names and count.
            BusProvider.getInstance().post(new FriendDataChangeEvent());
        }

        // Starts the VoIP sticker load in the background; this method can return before the new
        // checksum is stored.
        syncVoipStickerPacks(voipStickerChecksum, checksumResponses.getVoipStickerPackResponse());

    }

    /**
     * Does nothing when the section is null or its checksum matches. When data is present it saves
     * the download rule, loads the packs as a full or delta set, and raises the new-pack flag;
     * then it stores the checksum.
     */
    private static void syncChatStickers(Realm realm, String oldChatStickerChecksum, ChatStickerResponse response) {
        if (response == null) return;
        final String newChatStickerChecksum = response.getChecksum();

        boolean isChecksumChanged = !StringUtils.isEqual(newChatStickerChecksum, oldChatStickerChecksum);
        if (!isChecksumChanged) {
            return;
        }

        // With null data the checksum is still stored, so the server's new checksum counts as
        // handled.
        if (response.getData() != null) {
            if (response.getData().getDownloadRule() != null) {
                CommonInfoSharedPref.getPrefs().setChatStickerDownloadRule(response.getData().getDownloadRule());
            }

            List chatStickerPacks = response.getData().getPacks();

            ChatStickerLoader loader = new ChatStickerLoader();
            loader.init();

            // A sync type that is neither FULLSYNC nor DELTA loads no packs, but the checksum
            // below is still written.
            if (response.getSyncType() == SyncType.FULLSYNC.getCode()) {
                loader.loadFull(chatStickerPacks);
            } else if (response.getSyncType() == SyncType.DELTA.getCode()) {
                loader.loadDelta(chatStickerPacks);
            }

            // The new-sticker flag is only ever set to true here, never cleared.
            if (response.getData().isExistNewPack()) {
                CommonInfoSharedPref.getPrefs().setChatStickerShopNewSticker(true);
            }
        }

        // The checksum is written after loading; if the loader throws, this line is not reached,
        // and the old checksum makes the next go retry.
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ChecksumBO.setChatStickerChecksum(realm, newChatStickerChecksum);
            }
        });
    }

    /**
     * The loader emits checksum strings. Values equal to the stored checksum are dropped, and each
     * different value is saved through RealmRunner. The loader is released on completion or error.
     */
    private static void syncVoipStickerPacks(final String checksum, VoipStickerPackResponse response) {
        if (response == null) return;

        final SnowVoipStickerLoader loader = new SnowVoipStickerLoader();
        loader.init();
        loader.load(checksum, response)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String newChecksum) {
                        // Compares against the checksum captured on entry: stored "a" and emitted
                        // "a" writes nothing, while emitted "b" stores "b".
                        return StringUtils.isNotEqual(checksum, newChecksum);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String newChecksum) {
                        // Runs on an io thread, so it uses a Realm from RealmRunner instead of the
                        // caller's Realm, since Realm instances are confined to their thread.
                        RealmRunner.execute(new Action1<Realm>() {
                            @Override
                            public void call(Realm realm) {
                                ChecksumBO.setVoipStickerPackChecksum(realm, newChecksum);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loader.release();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        loader.release();
                    }
                });
    }

    /**
     * False only when the Wi-Fi-only download setting is on and Wi-Fi is not connected; with the
     * setting off it is always true.
     */
    public static boolean isSyncAllowed() {
        return !SettingsSharePref.getPrefs().isDownloadWhenWifiConnected() || NbApplication.isWifiConnected();
    }

    /**
     * Writes the config data and its checksum in one transaction, so a failed write leaves the old
     * checksum for the next go to retry.
     */
    private static boolean syncChatConfig(Realm realm, String oldChatConfigChecksum, final ChatConfigResponse chatConfigResponse) {
        if (chatConfigResponse == null) return false;
        final String newChatConfigChecksum = chatConfigResponse.getChecksum();
        boolean isChecksumChanged = !StringUtils.isEqual(newChatConfigChecksum, oldChatConfigChecksum);
        if (isChecksumChanged) {
            RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(chatConfigResponse.getData());
                    ChecksumBO.setChatConfigChecksum(realm, newChatConfigChecksum);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Same checksum rule as chat config; BannerBO writes the banners and the checksum is set in
     * the same transaction.
     */
    private static boolean syncBanner(Realm realm, String oldBannerChecksum, final CommonGoBanner bannerData) {
        if (bannerData != null) {
            final String newBannerChecksum = bannerData.getChecksum();
            boolean isChecksumChanged = !StringUtils.isEqual(newBannerChecksum, oldBannerChecksum);
            if (isChecksumChanged) {
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        BannerBO.syncBanners(realm, bannerData);
                        ChecksumBO.setBannerChecksum(realm, newBannerChecksum);
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the keywords and sets the checksum with direct calls on the realm; this method opens
     * no transaction of its own.
     */
    private static boolean syncFavoriteKeywords(Realm realm, String oldFavoriteKeywordChecksum, CommonGoFavoritKeywordResponse favoritKeywordResponse) {
        if (favoritKeywordResponse != null) {
            final String newFavoriteKeywordChecksum = favoritKeywordResponse.getChecksum();

            boolean isChecksumChanged = !StringUtils.isEqual(newFavoriteKeywordChecksum, oldFavoriteKeywordChecksum);
            if (isChecksumChanged) {
                FavoriteKeywordBO.saveFavoriteKeywords(realm, favoritKeywordResponse);
                ChecksumBO.setFavoriteKeywordChecksum(realm, newFavoriteKeywordChecksum);
                return true;
            }
        }

        return false;
    }

    /**
     * A FULLSYNC replaces the friend data and a DELTA merges it. Any other sync type changes no
     * friends but still stores the followers count and the checksum, and still returns true.
     */
    private static boolean syncFriends(Realm realm, String oldFriendChecksum, final CommonGoFriend friendData) {
        boolean changed = false;
        if (friendData != null) {
            final String newFriendChecksum = friendData.getChecksum();
            boolean isChecksumChanged = !StringUtils.isEqual(newFriendChecksum, oldFriendChecksum);
            if (isChecksumChanged) {
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        SyncType syncType = SyncType.find(friendData.getSyncType());
                        if (syncType == SyncType.FULLSYNC) {
                            FriendBO.syncFullFriends(realm, friendData.getData());
                        } else if (syncType == SyncType.DELTA) {
                            FriendBO.syncFriends(realm, friendData.getData());
                        }

                        CommonInfoSharedPref.getPrefs().setFollowersCount(friendData.getFollowersCount());
                        ChecksumBO.setFriendChecksum(realm, newFriendChecksum);
                    }
                });
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Writes my-story data in a transaction, then queues media downloads for the returned items. A
     * FULLSYNC syncs all stories for the stored user id. A DELTA saves only the items it carries.
     */
    private static boolean syncMyStory(Realm realm, String oldMyStoryChecksum, final CommonGoMyStory myStoryData) {
        boolean changed = false;
        if (myStoryData != null) {
            final String newMyStoryChecksum = myStoryData.getChecksum();
            boolean isChecksumChanged = !StringUtils.isEqual(newMyStoryChecksum, oldMyStoryChecksum);
            if (isChecksumChanged) {
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        SyncType syncType = SyncType.find(myStoryData.getSyncType());
                        if (SyncType.FULLSYNC == syncType) {
                            StoryBO.syncStories(realm, MyInfoSharedPref.getPrefs().getUserId(), myStoryData.getData());
                        }
                        if (SyncType.DELTA == syncType) {
                            // An empty or null delta returns from the transaction before the
                            // checksum is written, so the same checksum is sent next time, yet
                            // this method still reports a change and runs the download scan.
                            if (myStoryData.getData() == null || myStoryData.getData().size() < 1) {
                                return;
                            }
                            StoryBO.saveStoryItems(realm, myStoryData.getData());
                        }
                        ChecksumBO.setMyStoryChecksum(realm, newMyStoryChecksum);
                    }
                });
                changed = true;

                // Goes over the response items, not the stored ones: an item not on disk is queued
                // for download, and an item on disk whose status is not SUCCESS is marked SUCCESS.
                // For example, three items, one missing and one on disk with a failed status,
                // queue one download and fix one status.
                List<StoryIdentifier> downloadIdentifiers = new ArrayList<>();
                if (myStoryData.getData() != null) {
                    for (StoryItemModel storyItem : myStoryData.getData()) {
                        if (!StoryHelper.isDownloaded(storyItem)) {
                            downloadIdentifiers.add(new StoryIdentifier(storyItem));
                        } else if (storyItem.getDownloadStatus() != DataModelConstants.DownloadStatus.SUCCESS.getCode()) {
                            StoryBO.updateDownloadStatus(realm, storyItem.getStoryId(), DataModelConstants.DownloadStatus.SUCCESS);
                        }
                    }
                }

                // The download service starts only when at least one item needs media.
                if (downloadIdentifiers.size() > 0) {
                    MediaDownloadService.startDownload(NbApplication.getAppContext(), DataModelConstants.ContentType.STORY, downloadIdentifiers);
                }
            }

        }
        return changed;
    }

    /**
     * Stores pop data and its checksum together; the caller refreshes the pop server only on a
     * true result.
     */
    private static boolean syncPop(Realm realm, String oldPopChecksum, final CommonGoPop popData) {
        boolean changed = false;
        if (popData != null) {
            final String newPopChecksum = popData.getChecksum();
            boolean isChecksumChanged = !StringUtils.isEqual(newPopChecksum, oldPopChecksum);
            if (isChecksumChanged) {
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        PopBO.savePopData(realm, popData.getData());
                        ChecksumBO.setPopChecksum(realm, newPopChecksum);
                    }
                });
                changed = true;
            }
        }
        return changed;
    }

    /**
     * A null section only removes expired stories. Otherwise one transaction stores the new
     * checksum before saving full or delta data, then removes expired stories, and returns true if
     * either step changed anything.
     */
    private static boolean syncStory(Realm realm, String oldStoryChecksum, final CommonGoStory storyData) {
        if (storyData == null) {
            return StoryBO.removeExpiredStories(realm);
        } else {
            final String newStoryChecksum = storyData.getChecksum();
            final boolean changed = !StringUtils.isEqual(newStoryChecksum, oldStoryChecksum);
            return RealmUtils.executeAndGet(realm, new Func1<Realm, Boolean>() {
                @Override
                public Boolean call(final Realm realm) {
                    boolean result = false;
                    if (changed) {
                        ChecksumBO.setStoryChecksum(realm, newStoryChecksum);
                        SyncType syncType = SyncType.find(storyData.getSyncType());
                        if (SyncType.FULLSYNC == syncType) {
                            result = StoryBO.saveStories(realm, storyData.getData());
                        } else if (SyncType.DELTA == syncType) {
                            result = StoryBO.saveStoriesFiltered(realm, storyData.getData());
                        }
                    }
                    // The non-short-circuit | always runs the expiry removal: with an unchanged
                    // checksum and one expired story this returns true.
                    return result | StoryBO.removeExpiredStories(realm);
                }
            });
        }
    }

    /**
     * Same checksum rule; EventBO writes the events in the transaction that stores the checksum.
     */
    private static boolean syncEvents(Realm realm, String oldEventChecksum, final EventResponse event) {
        boolean changed = false;
        if (event != null) {
            final String newEventChecksum = event.getChecksum();
            boolean isChecksumChanged = !StringUtils.isEqual(newEventChecksum, oldEventChecksum);
            if (isChecksumChanged) {
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        EventBO.syncEvents(realm, event);
                        ChecksumBO.setEventChecksum(realm, newEventChecksum);
                    }
                });
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Ongoing lives are synced under LiveType.ONGOING with their own checksum, separate from past
     * and open lives.
     */
    private static boolean syncOngoingLive(Realm realm, String oldLiveChecksum, final LiveResponse live) {
        boolean changed = false;
        if (live != null) {
            final String newLiveChecksum = live.getChecksum();
            boolean isChecksumChanged = !StringUtils.isEqual(newLiveChecksum, oldLiveChecksum);
            if (isChecksumChanged) {
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        LiveBO.syncLives(realm, live.getData(), LiveType.ONGOING);
                        ChecksumBO.setOngoingLiveChecksum(realm, newLiveChecksum);
                    }
                });
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Past lives use the same LiveBO call as ongoing ones but with LiveType.PAST and their own
     * checksum.
     */
    private static boolean syncPastLive(Realm realm, String oldLiveChecksum, final LiveResponse live) {
        boolean changed = false;
        if (live != null) {
            final String newLiveChecksum = live.getChecksum();
            boolean isChecksumChanged = !StringUtils.isEqual(newLiveChecksum, oldLiveChecksum);
            if (isChecksumChanged) {
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        LiveBO.syncLives(realm, live.getData(), LiveType.PAST);
                        ChecksumBO.setPastLiveChecksum(realm, newLiveChecksum);
                    }
                });
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Open live entries are saved through saveOpenLiveInfos instead of syncLives and tracked by a
     * separate checksum.
     */
    private static boolean syncOpenLive(Realm realm, String oldLiveChecksum, final OpenLiveResponse openLive) {
        boolean changed = false;
        if (openLive != null) {
            final String newLiveChecksum = openLive.getChecksum();
            boolean isChecksumChanged = !StringUtils.isEqual(newLiveChecksum, oldLiveChecksum);
            if (isChecksumChanged) {
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        LiveBO.saveOpenLiveInfos(realm, openLive.getData());
                        ChecksumBO.setOpenLiveChecksum(realm, newLiveChecksum);
                    }
                });
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Syncs keywords for every distinct sticker id in Realm, skipping the call when there are
     * none.
     */
    private static void syncStickers(Realm realm) {
        List stickerIds = StickerBO.getDistinctStickerIds(realm);
        if (!CollectionUtils.isEmpty(stickerIds)) {
            StickerBO.syncKeywords(stickerIds, false);
        }
    }

    /**
     * Runs before each go request so unread-story state is synced first.
     */
    private static void prepareStories() {
        StoryBO.syncUnreadStories();
    }

    public static enum GoType {
        BY_LAST_MESSAGE_TIME;

        /**
         * Maps by ordinal and returns null for any unknown value: 0 gives BY_LAST_MESSAGE_TIME, 1
         * or -1 gives null.
         */
        public static GoType valueOf(int value) {
            for (GoType e : GoType.values()) {
                if (e.ordinal() == value) {
                    return e;
                }
            }
            return null;
        }
    }
}
