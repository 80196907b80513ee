/*
 * Wipes the signed-in user's local state on logout and decides whether sticker data must be reset
 * when a user signs in. clearSessionData saves the current user id as the last-login id before it
 * clears preferences, so clearStickerCacheForUser can later compare the next user against it.
 * Constructor arguments come from the factory, while voipService is set afterwards by the members
 * injector. An instance built directly, without injection, therefore holds a null voipService.
 */
package com.peldatia.nb.common.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.model.LiveType;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.bdo.story.UploadingStoryItemBO;
import com.peldatia.snow.business.ShortcutBadgeBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.TrashCleanerService;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.PersistentSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.ChecksumDao;
import com.peldatia.snow.database.worker.ContactDao;
import com.peldatia.snow.database.worker.FriendDao;
import com.peldatia.snow.database.worker.StickerDao;
import com.peldatia.snow.database.worker.UploadMediaDao;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.link.FacebookLinkActivity;
import com.peldatia.snow.feature.link.LineLinkActivity;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.chatsticker.gallery.ChatStickerShopDownloadManager;
import com.peldatia.snow.feature.messenger.chatsticker.loader.ChatStickerLoader;

import io.realm.Realm;

import javax.inject.Inject;
import javax.inject.Provider;

import me.snow.voip.call.VoipService;

public class UserSessionHelper {

    /**
     * Field-injected after construction by the members injector, not through the constructor.
     */
    @Inject VoipService voipService;

    /**
     * Held as a provider; clearStickerCacheForUser obtains a Realm from it only when needed and
     * closes it.
     */
    private final Provider<Realm> realmProvider;
    private final FriendService friendService;
    private final IExtSnowChatService chatService;

    public UserSessionHelper(Provider<Realm> realmProvider, FriendService friendService, IExtSnowChatService chatService) {
        this.realmProvider = realmProvider;
        this.friendService = friendService;
        this.chatService = chatService;
    }

    /**
     * Must run before SettingsSharePref is cleared, because hasSnsInfo reads the linked-account
     * entries from those settings.
     */
    private static void unlinkSnsAccounts() {
        if (SettingsSharePref.getPrefs().hasSnsInfo(SnsInfo.SnsType.LINE)) {
            LineLinkActivity.logOut();
        }

        if (SettingsSharePref.getPrefs().hasSnsInfo(SnsInfo.SnsType.FACEBOOK)) {
            FacebookLinkActivity.logOut();
        }


    }

    public void clearSessionData() {

        // Read before MyInfoSharedPref is cleared below, which would erase it.
        String userId = MyInfoSharedPref.getPrefs().getUserId();

        // An empty id leaves the previously saved last-login id in place.
        if (!TextUtils.isEmpty(userId)) {
            PersistentSharedPref.getPrefs().setLastLoginUserId(userId);
        }

        unlinkSnsAccounts();

        MyInfoSharedPref.getPrefs().clear();
        CommonInfoSharedPref.getPrefs().clear();
        SettingsSharePref.getPrefs().clear();
        LiveCastSharedPref.getPrefs().clear();
        chatService.clear();
        chatService.reset();

        // The database deletions are queued on the default Realm handler pool and run with that
        // pool's Realm. The preference clearing above happens directly in this method.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                ChecksumDao.deleteChecksum(realm);
                FriendDao.deleteAllFriendsAndContacts(realm);
                UploadMediaDao.deleteAll(realm);
                StoryBO.removeAllStories(realm);
                LiveBO.removeLivesByType(realm, LiveType.PAST);
                LiveBO.removeLivesByType(realm, LiveType.ONGOING);
                ContactDao.deleteAllContacts(realm);
                UploadingStoryItemBO.deleteAll().subscribe();
                TrashCleanerService.launchCleaner(NbApplication.getAppContext());
            }
        });

        // Resets the launcher badge count to zero.
        ShortcutBadgeBO.applyCount(NbApplication.getAppContext(), 0);

        // friendService may be null, in which case the refresh is skipped.
        if (friendService != null) {
            friendService.refresh();
        }

        // Relies on voipService having been injected.
        voipService.release();

        // A new loader is created each time just to clear sticker data, recent stickers and packs.
        ChatStickerLoader chatStickerLoader = new ChatStickerLoader();
        chatStickerLoader.clearStickerData();
        chatStickerLoader.clearRecentStickers();
        chatStickerLoader.clearStickerPacks();

        ChatStickerShopDownloadManager.getInstance().cancelAll();
    }

    /**
     * Suppresses the lint API-level warning raised by the try-with-resources block below.
     */
    @SuppressLint("NewApi")
    public void clearStickerCacheForUser(String userId) {

        // With no recorded last login, nothing is reset.
        if (TextUtils.isEmpty(PersistentSharedPref.getPrefs().getLastLoginUserId())) {
            return ;
        }

        // stickers are only cleared when a different user logs in
        if (TextUtils.equals(userId, PersistentSharedPref.getPrefs().getLastLoginUserId())) {
            return ;
        }

        // try-with-resources closes the Realm when the block ends.
        try (Realm realm = realmProvider.get()) {
            StickerBO.resetAllStickers(realm);
        }

    }

}
