/*
 * Reconciles the app's Realm records and on-disk media so that files, folders and rows that no
 * longer match each other are removed, then reschedules itself through AlarmManager.
 * onHandleIntent either defers by one minute while the app is in the foreground or media is
 * sending, or calls runCleaner. runCleaner does synchronous Realm and file sweeps, then chains
 * asynchronous Rx checks on chat data and a VoIP sticker clean. The static running flag is set at
 * the start and cleared only in finishCleaning, which also records the completion time, schedules
 * the next daily run and posts a TrashCleanerEvent.
 */
package com.peldatia.snow.database;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.opengl.GpuSpecManager;
import com.peldatia.nb.common.util.BuildTypes;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.DateUtils;
import com.peldatia.nb.common.util.DeviceInfoUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.message.DownloadMediaBO;
import com.peldatia.snow.bdo.message.ReceiverBO;
import com.peldatia.snow.bdo.message.UploadMediaBO;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.bdo.story.UploadingStoryItemBO;
import com.peldatia.snow.business.MediaSender;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.DownloadMediaModel;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.NetworkStatModel;
import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.model.StickerPackModel;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.chatsticker.loader.ChatStickerLoader;
import com.peldatia.snow.feature.messenger.voip.sticker.loader.SnowVoipStickerCleaner;
import com.peldatia.snow.network.imageloader.UrlFileNameGenerator;
import com.peldatia.snow.object.event.TrashCleanerEvent;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.snow.db.SnowDbManager;

import dagger.android.DaggerIntentService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Database에 있는 정보와 파일 시스템의 파일들의 정보를 동기화시켜준다.
 */
public class TrashCleanerService extends DaggerIntentService {

    /**
     * Static so that every service instance and isRunning callers see one value; volatile because
     * it is cleared from Rx callback threads while onHandleIntent reads it on the IntentService
     * worker thread.
     */
    private static volatile boolean running = false;
    /**
     * Bound for getScheduleOffset: 2 hours is 7,200,000 ms, so offsets fall strictly between
     * -7,200,000 and +7,200,000.
     */
    private static final long delayRangeMillis = TimeUnit.HOURS.toMillis(2);

    String logTag = TrashCleanerService.class.getSimpleName();

    SnowVoipStickerCleaner voipStickerCleaner = new SnowVoipStickerCleaner();
    /**
     * Seeded with the current time; used only when no user id is stored.
     */
    private Random random = new Random(System.currentTimeMillis());

    /**
     * Filled in by DaggerIntentService's injection in onCreate, so it is set before onHandleIntent
     * runs.
     */
    @Inject
    IExtSnowChatService chatService;

    public TrashCleanerService() {
        // The name becomes the IntentService worker thread name.
        super(TrashCleanerService.class.getSimpleName());
    }

    /**
     * Every call passes the same PendingIntent from createAlarmIntent, so a new alarm replaces any
     * pending one instead of adding a second.
     */
    private void scheduleAlarm(long triggerAt) {
        AlarmManager alarmManager = (AlarmManager) NbApplication.getAppContext().getSystemService(ALARM_SERVICE);
        // setAndAllowWhileIdle (API 23) lets the RTC_WAKEUP alarm fire during Doze; plain set is
        // used below that level and when the method is missing at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, createAlarmIntent());
            } catch (NoSuchMethodError err) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, createAlarmIntent());
            }
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, createAlarmIntent());
        }
    }

    /**
     * Requests one run through onHandleIntent; the running and foreground checks there still
     * decide whether cleaning actually happens.
     */
    public static void launchCleaner(Context context) {
        Intent intent = new Intent(context, TrashCleanerService.class);
        context.startService(intent);
    }

    /**
     * The action is always called exactly once, whether the chained checks run or not and whether
     * they complete or fail, so runCleaner can rely on it to reach finishCleaning.
     */
    private void runCleanup(Action0 action) {
        // The chat checks run only when the chat service reports syncing or active; otherwise the
        // chain is skipped and the action runs at once.
        if (chatService.isSyncing() || chatService.isActive()) {
            // Each check method is called here, while the chain is assembled on the worker thread,
            // so any Realm query they make eagerly sees the data as it is before earlier steps
            // delete anything. An error in any step skips the remaining steps and goes to onError.
            checkInvalidChatLogs()
                    .andThen(checkDownloadFiles())
                    .andThen(checkDownloadFolders())
                    .andThen(checkUploadFiles())
                    .andThen(checkReceivers())
                    .andThen(checkChatStickerFiles())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Long>() {
                        public void handleResult(Long o) {

                        }

                        @Override
                        public void onCompleted() {
                            NLog.debug(logTag, "ExtSnowChatService.getInstance().finalizeInstance() onComplete");

                            // Cleared on both completion and error so the chat service is released
                            // however the chain ends.
                            chatService.clear();

                            if (action != null) {
                                action.call();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            NLog.debug(logTag, "ExtSnowChatService.getInstance().finalizeInstance() onError");

                            chatService.clear();

                            e.printStackTrace();

                            if (action != null) {
                                action.call();
                            }
                        }

                        @Override
                        public void onNext(Long o) {
                            handleResult(o);
                        }
                    });
        } else {
            if (action != null) {
                action.call();
            }
        }
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * delete invalid pending chat
     *
     * @return Completable
     */
    private Completable checkInvalidChatLogs() {
        // Takes every unsent chat log of the current user and deletes each one; null entries from
        // the list are dropped first.
        NLog.debugByClass(TrashCleanerService.class, "start checkAndDeleteInvalidPendingChatLog");
        return chatService.getUnsentChatLogs(MyInfoSharedPref.getPrefs().getUserSeq())
                .flatMap(Observable::from)
                .filter(snowChatLog -> snowChatLog != null)
                .doOnNext(snowChatLog -> {
                    chatService.deleteChatLog(snowChatLog.getChatId(), snowChatLog.getLogId());
                    NLog.debugByClass(TrashCleanerService.class, "delete invalid pending chatLog lid=" + snowChatLog.getLogId());
                })
                .toCompletable();
    }

    /**
     * Collects the URL of every stored download, asks the chat service whether each is still
     * available, and deletes the row and local file of each one that is not.
     */
    private Completable checkDownloadFiles() {
        NLog.debugByClass(TrashCleanerService.class, "start checkAndDeleteDownloadFiles");

        // The Realm query runs immediately and yields a plain list, so the URLs can be streamed
        // after the Realm instance is gone.
        return Observable.from(RealmRunner.query((Realm realm) -> {
            List<String> result = new ArrayList<>();
            for (DownloadMediaModel model : DownloadMediaBO.getAllDownloadMedia(realm)) {
                result.add(model.getUrl());
            }

            return result;
        }))
                .flatMap(messageId -> chatService.checkAvailable(messageId), (messageId, isExists) -> isExists ? "" : messageId, 1)
                .filter(url -> StringUtils.isNotEmpty(url))

                .doOnNext(url -> {
                    // The model is looked up again by URL because the earlier list held only
                    // strings; the local path is read before the row is deleted, as it is lost
                    // afterwards.
                    RealmRunner.execute(realm -> {
                        DownloadMediaModel downloadMediaModel = DownloadMediaBO.getDownloadMedia(realm, url);
                        if (downloadMediaModel != null) {
                            String localPath = downloadMediaModel.getLocalPath();
                            DownloadMediaBO.deleteDownloadMedia(url);
                            NLog.debugByClass(TrashCleanerService.class, "delete download url=" + url);
                            FileUtils.deleteFile(localPath);
                            NLog.debugByClass(TrashCleanerService.class, "delete download path=" + localPath);
                        }
                    });
                })
                .doOnError(throwable -> {
                    // Only logs; the error still propagates and ends the runCleanup chain.
                    NLog.error(logTag, throwable);
                })
                .toCompletable();
    }

    /**
     * check folders under path of download folder
     *
     * @return Completable
     */
    private Completable checkDownloadFolders() {
        // Deletes every directory directly under SNOW_CONTENTS whose absolute path is not the
        // local path of some download record.
        NLog.debugByClass(TrashCleanerService.class, "start checkAndDeleteNotExistDownloadFolder");
        // Queried when the method is called, i.e. at chain assembly, so paths of downloads that
        // checkDownloadFiles deletes later are still in this list and their folders are kept in
        // this pass.
        List<String> dbFolderPaths = RealmRunner.query(realm -> {
            List<String> paths = new ArrayList<>();

            for (DownloadMediaModel model : DownloadMediaBO.getAllDownloadMedia(realm)) {
                paths.add(model.getLocalPath());
            }

            return paths;
        });

        // A path is kept only on an exact string match with a stored local path; a stored path
        // pointing at a file inside a folder does not protect that folder.
        return Observable.from(FileUtils.listDirectoryPaths(DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_CONTENTS).getAbsolutePath()))
                .flatMap(folderPath -> {
                    NLog.debugByClass(TrashCleanerService.class, "checkAndDeleteNotExistDownloadFolder folderPath:" + folderPath);
                    if (dbFolderPaths.contains(folderPath)) {
                        NLog.debugByClass(TrashCleanerService.class, "checkAndDeleteNotExistDownloadFolder folderPath contains");
                        return Observable.empty();
                    } else {
                        NLog.debugByClass(TrashCleanerService.class, "checkAndDeleteNotExistDownloadFolder folderPath NOT contains");
                        return Observable.just(folderPath);
                    }
                })
                .doOnNext(folderPath -> {
                    FileUtils.deleteRecursively(folderPath);
                    NLog.debugByClass(TrashCleanerService.class, "checkAndDeleteNotExistDownloadFolder delete download111 path=" + folderPath);
                })
                .doOnError(throwable -> {
                    NLog.error(logTag, throwable);
                })
                .toCompletable();
    }

    /**
     * Deletes upload records, and their send and thumbnail files, whose tid is neither muted in
     * the chat service nor used by an uploading story item.
     */
    private Completable checkUploadFiles() {
        NLog.debugByClass(TrashCleanerService.class, "start checkAndDeleteUploadFiles");

        return Observable.from(RealmRunner.query((Realm realm) -> {
            List<Long> result = new ArrayList<>();
            for (UploadMediaModel model : UploadMediaBO.findAllMedia(realm)) {
                result.add(model.getTid());
            }

            return result;
        }))
                .flatMap(uploadTid -> Observable.zip(chatService.isMuted(uploadTid), UploadingStoryItemBO.existsByTid(uploadTid), (isMuted, isExists) -> (isMuted || isExists)),
                        (messageId, isExists) -> isExists ? 0L : messageId)
                .filter(messageId -> messageId > 0)
                .doOnNext(messageId -> RealmRunner.execute(realm -> {
                    // Both paths are read from the model before deleteModel, since they are
                    // unavailable once the row is gone.
                    UploadMediaModel uploadMediaModel = UploadMediaBO.findModel(realm, messageId);
                    if (uploadMediaModel != null) {
                        String sendFilePath = uploadMediaModel.getSendFilePath();
                        String thumbnailImagePath = uploadMediaModel.getThumbnailPath();
                        UploadMediaBO.deleteModel(messageId);
                        NLog.debugByClass(TrashCleanerService.class, "delete upload tid=" + messageId);
                        FileUtils.deleteFile(sendFilePath);
                        NLog.debugByClass(TrashCleanerService.class, "delete upload send file=" + sendFilePath);
                        FileUtils.deleteFile(thumbnailImagePath);
                        NLog.debugByClass(TrashCleanerService.class, "delete upload thumbnail file=" + thumbnailImagePath);
                    }
                }))
                .toCompletable();
    }

    /**
     * Runs on the caller's Realm instance; expired stories are removed first so that files
     * belonging to them are no longer referenced and are deleted in this same pass.
     */
    private void checkStoryFiles(Realm realm) {
        NLog.debugByClass(TrashCleanerService.class, "start checkStoryFiles");

        StoryBO.removeExpiredStories(realm);

        File storyContentsDir = DirectoryManager.getDirectory(DirectoryManager.Dirs.STORY_CONTENTS);
        File[] fileList = storyContentsDir.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                // Directories are matched against StoryItemModel.localFileDir and plain files
                // against StoryItemModel.path; an entry with no matching item is deleted.
                if (file.isDirectory()) {
                    if (realm.where(StoryItemModel.class)
                            .equalTo("localFileDir", file.getAbsolutePath())
                            .findAll()
                            .isEmpty()) {
                        NLog.debug(logTag, "checkStoryFiles");
                        FileUtils.deleteRecursive(file);
                    }
                } else {
                    if (realm.where(StoryItemModel.class)
                            .equalTo("path", file.getAbsolutePath())
                            .findAll()
                            .isEmpty()) {
                        FileUtils.deleteRecursive(file);
                    }
                }
            }
        }
    }

    /**
     * Removes receiver rows whose tid no longer has an upload record.
     */
    private Completable checkReceivers() {
        NLog.debugByClass(TrashCleanerService.class, "start checkAndDeleteReceiverModel");
        // A tid shared by several receivers is added once, so deleteReceiver runs at most once per
        // tid.
        return Observable.from(RealmRunner.query((Realm realm) -> {
            List<Long> result = new ArrayList<>();
            for (ReceiverModel model : ReceiverBO.getAllReceivers(realm)) {
                long tid = model.getTid();
                if (!result.contains(tid)) {
                    result.add(tid);
                }
            }

            return result;
        }))
                .filter(tid -> !UploadMediaBO.exists(tid))
                .doOnNext(tid -> {
                    NLog.debugByClass(TrashCleanerService.class, "delete receiver tid=" + tid);
                    ReceiverBO.deleteReceiver(tid);
                })
                .toCompletable();
    }

    /**
     * Deletes directories under LIVE_CONTENTS that no LiveItemModel references by localFileDir;
     * plain files there are left alone.
     */
    private void checkLiveFiles(Realm realm) {
        File liveContentsDir = DirectoryManager.getDirectory(DirectoryManager.Dirs.LIVE_CONTENTS);
        File[] fileList = liveContentsDir.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.isDirectory()) {
                    if (realm.where(LiveItemModel.class)
                            .equalTo("localFileDir", file.getAbsolutePath())
                            .findAll()
                            .isEmpty()) {
                        NLog.debug(logTag, "checkLivesFiles");
                        FileUtils.deleteRecursive(file);
                    }
                }
            }
        }
    }

    /**
     * Loads the sticker pack list once, deletes sticker-pack folders not named after a kept pack
     * seq, then for each kept pack deletes image files not named after one of its sticker ids.
     */
    private Completable checkChatStickerFiles() {
        NLog.debugByClass(TrashCleanerService.class, "start checkAndDeleteChatStickerFile");

        // init is called here at assembly, and release runs on completion or on error of this
        // Completable.
        ChatStickerLoader loader = new ChatStickerLoader();
        loader.init();
        return loader.loadStickerPacks(false)
                .take(1)
                .flatMapIterable(stickerPackModels -> stickerPackModels)
                .filter(stickerPackModel -> stickerPackModel.getStickerPackSeq() != -2)
                .toList()
                .doOnNext(stickerPackModels -> {
                    // Runs synchronously inside doOnNext: the folder sweep finishes before the
                    // per-pack file checks start.
                    Observable.from(stickerPackModels)
                            .map(stickerPackModel -> stickerPackModel.getStickerPackSeq())
                            .map(stickerPackId -> String.valueOf(stickerPackId))
                            .toList()
                            .subscribe(packIds -> {
                                Observable.from(FileUtils.listDirectories(DirectoryManager.getDirectory(DirectoryManager.Dirs.CHAT_STICKER).getAbsolutePath()))
                                        .map(File::getName)
                                        .filter(dirName -> !packIds.contains(dirName))
                                        .subscribe(packId -> {
                                            File existPackId = new File(DirectoryManager.getDirectory(DirectoryManager.Dirs.CHAT_STICKER), packId);
                                            NLog.debugByClass(TrashCleanerService.class, "delete chat sticker folder path=" + existPackId.getAbsolutePath());
                                            FileUtils.deleteRecursive(existPackId);
                                        });
                            });
                })
                .flatMap(Observable::from)
                .flatMap(stickerPackModel -> {
                    int stickerPackSeq = stickerPackModel.getStickerPackSeq();
                    return loader.loadStickers(stickerPackSeq)
                            .take(1)
                            .flatMap(stickerInfoModels -> {
                                return Observable.from(stickerInfoModels)
                                        .map(stickerInfoModel -> stickerInfoModel.getId())
                                        .toList()
                                        .doOnNext(stickerInfoIds -> {
                                            // The pack folder is named by the decimal pack seq,
                                            // matching the names compared in the folder sweep
                                            // above.
                                            File existStickerPackFile = new File(DirectoryManager.getDirectory(DirectoryManager.Dirs.CHAT_STICKER), String.valueOf(stickerPackSeq));
                                            Observable.just(existStickerPackFile)
                                                    .map(fileDir -> FileUtils.listFilesAsList(fileDir.getAbsolutePath()))
                                                    .filter(fileList -> CollectionUtils.isNotEmpty(fileList))// 파일리스트가 존재하는 경우
                                                    .concatMap(Observable::from)
                                                    .map(File::getName)
                                                    .filter(fileName -> !stickerInfoIds.contains(fileName) && !StringUtils.isEqual(fileName, "tab"))
                                                    .filter(fileName -> {
                                                        // A "<id>_key" file is kept when "<id>" is a sticker
                                                        // id, e.g. "123_key" stays while sticker 123 exists;
                                                        // other names with "_key" fall through and are
                                                        // deleted.
                                                        if (fileName.contains("_key") && stickerInfoIds.contains(fileName.replace("_key", ""))) {
                                                            return false;
                                                        }
                                                        return true;
                                                    })
                                                    .subscribe(stickerImageName -> {
                                                        File chatStickerImageFile = new File(existStickerPackFile, stickerImageName);
                                                        NLog.debugByClass(TrashCleanerService.class, "delete chat sticker image path=" + chatStickerImageFile.getAbsolutePath());
                                                        FileUtils.deleteFileIfExists(chatStickerImageFile);
                                                    });
                                        });
                            });
                })
                .doOnError(throwable -> loader.release())
                .doOnCompleted(loader::release)
                .toCompletable();

    }

    /**
     * For each directory under LAST_LIVE_CONTENTS: delete it when no LiveItemModel points to it;
     * otherwise delete it once its live was first downloaded more than a week ago and reset that
     * live's download state.
     */
    private void checkLastLiveFiles(Realm realm) {
        File lastliveContentsDir = DirectoryManager.getDirectory(DirectoryManager.Dirs.LAST_LIVE_CONTENTS);
        File[] fileList = lastliveContentsDir.listFiles();
        if (fileList != null) {
            long now = System.currentTimeMillis();
            for (File file : fileList) {
                if (file.isDirectory()) {
                    RealmResults<LiveItemModel> liveItemModels = realm.where(LiveItemModel.class)
                            .equalTo("localFileDir", file.getAbsolutePath())
                            .findAll();

                    // Only the first matching item's live id is used when several items share the
                    // directory.
                    if (liveItemModels.isEmpty()) {
                        FileUtils.deleteRecursive(file);
                    } else {
                        String liveId = liveItemModels.first().getLiveId();
                        if (StringUtils.isEmpty(liveId)) {
                            // Items without a live id keep their directory untouched.
                            continue;
                        }

                        long firstDownloadedTimeMillis = LiveBO.findLiveModel(realm, liveId).getFirstDownloadedTimeMillis();
                        // e.g. first download at time T is deleted at the first run after T +
                        // WEEK_IN_MS; a reset time of 0 makes any later check treat the folder as
                        // expired.
                        if (firstDownloadedTimeMillis + CommonConstants.WEEK_IN_MS < now) {
                            FileUtils.deleteRecursive(file);

                            // Resetting the first-download time and status lets the live be
                            // downloaded again later.
                            LiveBO.updateFirstDownloadedTime(realm, liveId, 0, true);
                            LiveBO.updateStoryDownloadStatus(realm, liveId, DataModelConstants.DownloadStatus.NOT_TRIED);
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronous sweeps run here on the worker thread; the method returns while the Rx part may
     * still be running, and running stays true until finishCleaning.
     */
    private void runCleaner() {
        NLog.debug(logTag, "startCleaner");
        NLog.debug(logTag, "RealmCount:" + Realm.getGlobalInstanceCount(RealmHelper.getConfiguration()) + ", local:" + Realm.getLocalInstanceCount(RealmHelper.getConfiguration()));

        // Set before any early return; each early return calls finishCleaning, which clears it.
        running = true;

        // Without a writable files dir no deletion can succeed, so the run ends and the next daily
        // alarm is set.
        if (!getFilesDir().canWrite()) {
            finishCleaning();
            return;
        }

        // Temp and stale "_trying" files are removed before the storage check, so they can free
        // space even on a nearly full device; a failure here is logged and does not stop the run.
        try {
            deleteTempFiles();
            deleteTryingFiles();
        } catch (Exception e) {
            NeloLog.error(e, "TrashCleanerService exception", "delete file error");
        }

        // skip when less than 10MB of storage is available
        if (DeviceInfoUtils.getAvailableInternalStorage() < 10 * 1024 * 1024) {
            finishCleaning();
            return;
        }

        // Realm is not opened when the file check fails.
        if (!new InvalidRealmFileChecker().isRealmFileValid()) {
            finishCleaning();
            return;
        }

        Realm realm = null;

        try {
            // One instance is shared by all the synchronous Realm sweeps below and closed in
            // finally.
            realm = Realm.getInstance(RealmHelper.getConfiguration());

            checkStoryFiles(realm);
            checkLiveFiles(realm);
            checkLastLiveFiles(realm);
            deleteOldNetworkStats(realm);
            // 200 is passed as the count for deleteStickerModelsByCount.
            StickerBO.deleteStickerModelsByCount(realm, 200);

            if (SettingsSharePref.getPrefs().isStickerAutoDeleteMode()) {
                StickerBO.resetRecentStickers(realm);
            }

            // Stickers are reset only when a GPU spec is loaded and reports a change.
            if (GpuSpecManager.isSpecLoaded() && GpuSpecManager.isSpecChanged()) {
                StickerBO.resetAllStickers(realm);
            }

            removeNotExistSendTempFiles(realm);

            deleteUnusedStaticImages(realm);
            deleteOldImageCache();

        } catch (Exception e) {

            // On any failure in the sweeps the error is logged with the stored Realm versions; the
            // Realm file is deleted only when both versions are equal, and a failure of that
            // deletion is only logged.
            long previousVersion = CommonInfoSharedPref.getPrefs().getRealmPreviousVersion();
            long currentVersion = CommonInfoSharedPref.getPrefs().getRealmCurrentVersion();

            final String message = String.format(Locale.US, "realm previous version = %d, current version = %d", previousVersion, currentVersion);

            NeloLog.error(e, "Realm exception", message);

            try {
                if (previousVersion == currentVersion) {
                    Realm.deleteRealm(RealmHelper.getConfiguration());
                }
            } catch (Throwable e2) {
                NeloLog.error(e2, "Realm exception", message);

            }
        } finally {
            // Closing before runCleanup matters: compactRealm below only works when no instance
            // for the configuration is open.
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }

        // runCleanup always invokes this action, so the VoIP sticker clean runs whether or not the
        // chat checks ran or failed.
        runCleanup(() -> voipStickerCleaner.clean()
                .subscribe(realPaths -> {
                }, throwable -> {
                    finishCleaning();

                    Log.e(logTag, "end startCleaner: " + Log.getStackTraceString(throwable));
                }, () -> {
                    // Compaction runs only when the VoIP sticker clean completes, not on the error
                    // path.
                    // compact the Realm file to shrink it on disk
                    final boolean compacted = Realm.compactRealm(RealmHelper.getConfiguration());
                    NLog.debug(logTag, "compactRealmResult:" + compacted);

                    finishCleaning();
                }));
    }


    /**
     * Deletes network stat rows registered more than 30 days ago: 2,592,000,000 ms is 30 ×
     * 86,400,000.
     */
    private void deleteOldNetworkStats(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Despite its name this holds the cutoff time, not the current time.
                long now = System.currentTimeMillis() - 2592000000L;

                RealmResults<NetworkStatModel> results = realm.where(NetworkStatModel.class)
                        .lessThan("registeredDatetime", now)
                        .findAll();

                results.deleteAllFromRealm();
            }
        });
    }

    /**
     * Single end point of every run: stores the completion time, closes the SnowDb manager, clears
     * running, books the next daily alarm and notifies bus subscribers.
     */
    final void finishCleaning() {
        CommonInfoSharedPref.getPrefs().setTrashCleanerCompletedTime(System.currentTimeMillis());

        SnowDbManager.getInstance().close();

        running = false;
        reserveDailySchedule();

        BusProvider.getInstance().post(new TrashCleanerEvent());
    }

    /**
     * Deletes temp files in SNOW_PROCESS_TEMP whose names mark them as movie, photo, thumbnail or
     * overlay temp files, unless their absolute path is still stored on an upload record.
     */
    private void removeNotExistSendTempFiles(Realm realm) {
        File tempFileParent = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_PROCESS_TEMP);
        if (!tempFileParent.exists()) {
            return;
        }

        // Empty paths are skipped so they cannot match anything; the four sets are only checked
        // together, so a path in any of them protects the file.
        final Set<String> sendFiles = new HashSet<>();
        final Set<String> thumbFiles = new HashSet<>();
        final Set<String> mediaFilePaths = new HashSet<>();
        final Set<String> overlayFilePaths = new HashSet<>();

        for (UploadMediaModel media : UploadMediaBO.findAllMedia(realm)) {
            String sendFile = media.getSendFilePath();
            if (!TextUtils.isEmpty(sendFile)) {
                sendFiles.add(sendFile);
            }
            String thumbFile = media.getThumbnailPath();
            if (!TextUtils.isEmpty(thumbFile)) {
                thumbFiles.add(thumbFile);
            }
            String mediaFile = media.getMediaFilePath();
            if (!TextUtils.isEmpty(mediaFile)) {
                mediaFilePaths.add(mediaFile);
            }
            String overlayFile = media.getOverlayFilePath();
            if (!TextUtils.isEmpty(overlayFile)) {
                overlayFilePaths.add(overlayFile);
            }
        }

        // Matching uses contains, so names with extra prefixes or suffixes around these markers
        // are also selected.
        File[] files = tempFileParent.listFiles((dir, filename) -> filename.contains("tmpMovieFile")
                || filename.contains("tmpPhotoFile")
                || filename.contains("tmpThumbnailPhotoFile.png")
                || filename.contains("tmpOverlayFile"));

        for (File file : files) {
            String path = file.getAbsolutePath();

            if (sendFiles.contains(path) || thumbFiles.contains(path) || mediaFilePaths.contains(path)
                    || overlayFilePaths.contains(path)) {
                continue;
            }
            Log.e(logTag, "removeNotExistSendTempFiles delete:" + file.delete());
            file.delete();
            NLog.debugByClass(TrashCleanerService.class, "delete send temp file=" + path);
        }

    }

    /**
     * Removes every ".audio.temp" and "_temp_video.mp4" file in SNOW_PROCESS_TEMP regardless of
     * database state.
     */
    private void deleteTempFiles() {
        final File dir = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_PROCESS_TEMP);
        if (!dir.exists()) {
            return;
        }

        File[] file = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return (filename.lastIndexOf(".audio.temp") != -1 || filename.lastIndexOf("_temp_video.mp4") != -1);
            }
        });

        for (File f : file) {
            f.delete();
        }
    }

    /**
     * Deletes cached static images whose URL, rebuilt from the file name, is the thumbnail of no
     * sticker and no sticker pack; subdirectories are skipped.
     */
    private void deleteUnusedStaticImages(Realm realm) {
        File[] files = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_STATIC_IMAGE_CACHE).listFiles();
        UrlFileNameGenerator urlFileNameGenerator = new UrlFileNameGenerator();

        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                continue;
            }

            String url = urlFileNameGenerator.getUrl(file.getName());
            RealmResults<StickerModel> stickerModels = realm.where(StickerModel.class).equalTo("thumbnail", url).findAll();

            // The pack table is queried only when no sticker uses the URL.
            int findKeyCount = stickerModels.size();
            if (findKeyCount == 0) {
                RealmResults<StickerPackModel> stickerPackModels = realm.where(StickerPackModel.class).equalTo("thumbnail", url).findAll();
                findKeyCount = stickerPackModels.size();
            }

            if (findKeyCount == 0) {
                FileUtils.deleteFileIfExists(file);
            }
        }
    }

    /**
     * Removes files in the app files dir whose path ends with "_trying" and that were last
     * modified more than one day ago (24 × 3600 × 1000 = 86,400,000 ms).
     */
    private void deleteTryingFiles() {
        File[] files = NbApplication.getAppContext().getFilesDir().listFiles(new FileFilter() {
            private boolean isOlderThanOneDay(long lastModified) {
                return lastModified < System.currentTimeMillis() - (24 * 3600 * 1000);
            }

            @Override
            public boolean accept(File file) {
                return file.getAbsolutePath().endsWith("_trying") && isOlderThanOneDay(file.lastModified());
            }
        });

        for (File file : files) {
            FileUtils.deleteFileIfExists(file);
        }
    }

    /**
     * Deletes plain files in SNOW_IMAGE_CACHE last modified before the cutoff; subdirectories are
     * kept.
     */
    private void deleteOldImageCache() {
        // 21 days
        long deleteTimePoint = System.currentTimeMillis() - 1814400000L;
        File[] files = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_IMAGE_CACHE).listFiles();

        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory() && deleteTimePoint > file.lastModified()) {
                    FileUtils.deleteFileIfExists(file);
                }
            }
        }
    }

    /**
     * Retries the whole run one minute from now, replacing any pending daily alarm.
     */
    private void reserveDelaySchedule() {
        final long delayTime = DateUtils.addMinutes(new Date(), 1).getTime();
        scheduleAlarm(delayTime);
        NLog.debug(logTag, "reserveDelaySchedule");
    }

    /**
     * Release builds aim for tomorrow at 03:00:00 plus getScheduleOffset; other build types rerun
     * after one minute.
     */
    private void reserveDailySchedule() {
        Date now = new Date();

        // next day at 3:00 AM plus a per-user offset
        long nextScheduleTime = 0;
        if (!BuildTypes.isNotRelease()) {
            // With an offset in (-2h, +2h) the alarm lands between 01:00 and 05:00, e.g. an offset
            // of -1,800,000 ms gives 02:30.
            nextScheduleTime = DateUtils.setSecond(DateUtils.setMinute(DateUtils.setHour(DateUtils.addDays(now, 1), 3), 0), 0).getTime()
                    + getScheduleOffset();
        } else {
            nextScheduleTime = DateUtils.addMinutes(now, 1).getTime();
        }

        if (nextScheduleTime != 0) {
            scheduleAlarm(nextScheduleTime);
        }
        NLog.debug(logTag, "reserveDailySchedule");
    }

    /**
     * The fixed request code 9844 and identical intent make every call resolve to one
     * PendingIntent; FLAG_UPDATE_CURRENT updates its extras in place.
     */
    private PendingIntent createAlarmIntent() {
        Intent intent = new Intent(this, TrashCleanerService.class);
        return PendingIntent.getService(this, 9844, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A user id gives a fixed offset per user through hashCode, so that user's daily run keeps the
     * same time; without one a random offset is drawn on each call. Both can be negative, since
     * Java's % keeps the sign of the dividend.
     */
    private long getScheduleOffset() {
        String userId = MyInfoSharedPref.getPrefs().getUserId();
        if (StringUtils.isEmpty(userId)) {
            return random.nextLong() % delayRangeMillis;
        } else {
            return userId.hashCode() % delayRangeMillis;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Guards against a second run while the previous run's asynchronous part is still in
        // progress, since onHandleIntent returns before it ends.
        if (running) {
            return;
        }

        // 스노우 앱이 포그라운드인 상태or메시지 전송중에는 스케줄 걸어두고 실행 하지 않음
        if (ForegroundManager.getInstance().isForeground() || MediaSender.isSending()) {
            reserveDelaySchedule();
        } else {
            runCleaner();
        }
    }
}
