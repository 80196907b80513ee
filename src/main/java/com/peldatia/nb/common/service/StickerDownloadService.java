/*
 * Downloads sticker files for the requested sticker ids and records the outcome in Realm.
 * startDownload queues an intent. onHandleIntent keeps only ids whose stored sticker exists, has a
 * file path, is not downloading and is not downloaded. It then builds one request item per id,
 * holding the remote path and a per-sticker directory, and hands the whole list to
 * StickerDownloader. During the run the stickers are marked DOWNLOADING, each result is saved as
 * it arrives, keywords are synced for saved ids on completion, and any error marks every requested
 * id FAILED.
 */
package com.peldatia.nb.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.service.helper.StickerDownloadManagerListener;
import com.peldatia.nb.common.service.helper.download.StickerDownloadRequestItem;
import com.peldatia.nb.common.service.helper.download.StickerDownloadResultItem;
import com.peldatia.nb.common.service.helper.download.StickerDownloader;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.StickerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

/**
 * 스티커 파일을 다운로드하기 위해 사용되는 서비스.
 */
public class StickerDownloadService extends IntentService {
    private static final String logTag = StickerDownloadService.class.getSimpleName();
    private static final String stickerDir = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_STICKER).getAbsolutePath();
    /**
     * Sticker's simple name in lower case gives the folder name, so the base folder is
     * <stickerDir>/sticker.
     */
    private static final String stickerSubDir = stickerDir + File.separator + Sticker.class.getSimpleName().toLowerCase();

    /**
     * One downloader per service instance, reused by every intent this instance handles.
     */
    final StickerDownloader downloader = new StickerDownloader();

    public StickerDownloadService() {
        super(logTag);
    }

    /**
     * Returns null for a null or empty list, and otherwise a list that may be empty;
     * onHandleIntent stops on either. Skipping DOWNLOADING stickers keeps a later intent from
     * re-requesting ids that an earlier run is still fetching.
     */
    private List<String> findUndownloaded(List<String> stickerIdList) {
        if (stickerIdList == null || stickerIdList.isEmpty()) return null;
        return RealmRunner.query(realm -> {
            List<String> result = new ArrayList<>();
            for (String id : stickerIdList) {
                StickerModel sticker = StickerBO.findStickerModelById(realm, id);
                if (sticker != null // DB 에 저장되어 있는 스티커는
                        // 다운로드 중이지 않으며
                        && sticker.getDownloadStatus() != DownloadStatus.DOWNLOADING.ordinal()
                        // 다운로드 받은 꼬리표가 없고,
                        && !StickerBO.isStickerDownloaded(sticker)
                        // 파일 정보가 DB 에 기록되어 있는
                        && !TextUtils.isEmpty(sticker.getFilePath())) {
                    result.add(id);
                } // 스티커들을 다운로드 리스트에 포함해준다.
            }
            return result;
        });
    }

    /**
     * Wraps the single id in a one-element list under the same extra key the list overload uses.
     */
    public static void startDownload(String stickerId) {
        // Locks on the class, so concurrent callers of either overload build and start their
        // intents one at a time.
        synchronized (StickerDownloadService.class) {
            Context context = NbApplication.getAppContext();
            Intent intent = new Intent(context, StickerDownloadService.class);
            intent.putStringArrayListExtra("param_sticker_id", CollectionUtils.newArrayListOf(stickerId));
            context.startService(intent);
        }
    }

    public static void startDownload(ArrayList<String> stickerIdList) {
        synchronized (StickerDownloadService.class) {
            Context context = NbApplication.getAppContext();
            Intent intent = new Intent(context, StickerDownloadService.class);
            intent.putStringArrayListExtra("param_sticker_id", stickerIdList);
            context.startService(intent);
        }
    }

    /**
     * Writes the same status for every id in the list through one RealmRunner.execute call.
     */
    final void updateStatus(List<String> stickerIdList, DownloadStatus downloadStatus) {
        RealmRunner.execute(realm -> {
            Set<String> stickerIdSet = CollectionUtils.newHashSetOf();
            stickerIdSet.addAll(stickerIdList);
            StickerBO.updateStickerStatuses(realm, stickerIdList, downloadStatus);
        });
    }

    /**
     * 스티커 파일을 저장할 디렉토리를 반환한다.
     *
     * @param stickerId   스티커 ID
     * @return 스티커의 저장 디렉토리
     */
    final String getStickerPath(String stickerId) {
        // Creates the base folder and then a child named by the sticker id. For example, id 42
        // gives <stickerDir>/sticker/42, returned as an absolute path.
        return ensureDirectory(ensureDirectory(stickerSubDir) + File.separator + stickerId);
    }

    /*
     * 디렉토리를 생성하고, 절대 경로를 반환해주는 메소드
     * 이미 해당 이름을 가진 파일이 존재하는 경우, 파일을 지우고 디렉토리가 생성되도록함.
     * @return 디렉토리의 절대 경로
     */
    private String ensureDirectory(String dir) {
        // Synchronized on the instance, so two callers on this service cannot interleave the
        // exists, delete and mkdirs steps for a path.
        synchronized (this) {
            File d = new File(dir);
            if (!d.exists()) d.mkdirs();
            // mkdirs creates nothing when a regular file already holds the name, so that file is
            // deleted and the directory is created in its place.
            if (!d.isDirectory()) {
                d.delete();
                d.mkdirs();
            }

            return d.getAbsolutePath();
        }
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) return;
        // The extra may be missing, giving null, and findUndownloaded then returns null.
        List<String> requestIds = findUndownloaded(intent.getStringArrayListExtra("param_sticker_id"));
        if (CollectionUtils.isEmpty(requestIds)) return;
        // The remote path is re-read from Realm for each id. An empty path emits an error that
        // ends the whole stream before toList emits, so nothing in this intent is downloaded and
        // onError runs.
        Observable.from(requestIds).flatMap(stickerId -> {
            String url = RealmRunner.query(realm -> {
                StickerModel stickerModel = StickerBO.findStickerModelById(realm, stickerId);
                return stickerModel == null ? null : stickerModel.getFilePath();
            });
            if (StringUtils.isEmpty(url)) {
                return Observable.error(new StickerDownloader.StickerDownloadException("request url is null"));
            }
            // Building the item creates the target directory right away. toList then passes every
            // item to the downloader in a single call.
            return Observable.just(StickerDownloadRequestItem.builder()
                    .downloadFilePath(getStickerPath(stickerId)).stickerId(stickerId).requestUrl(url).build());
        }).toList().flatMap(stickerDownloadRequestItems ->
                downloader.downloadStickers(stickerDownloadRequestItems, new StickerDownloadManagerListener() {
                    @Override
                    public void onDownloadComplete(String stickerId) {
                        // For each completed sticker, removes its stored items and the file at its
                        // recorded local path. The boolean only reports whether the model and its
                        // file path were present, and it is ignored.
                        RealmRunner.query(realm -> {
                            StickerModel stickerModel = StickerBO.findStickerModelById(realm, stickerId);
                            if (stickerModel == null || StringUtils.isEmpty(stickerModel.getFilePath())) return false;
                            StickerBO.deleteStickerItemsAndFile(realm, stickerId, stickerModel.getLocalFilePath());
                            return true;
                        });
                    }
                })).subscribe(new Subscriber<StickerDownloadResultItem>() {

            // Ids whose results were saved; the list is cleared in onStart and passed to
            // syncKeywords on completion.
            private List<String> completedIds = new ArrayList<>();

                    // Persists the file path, valid items and status reported for one sticker,
                    // then records its id.
                    void saveResult(StickerDownloadResultItem resultItem) {
                        RealmRunner.execute(realm -> StickerBO.updateDownloadedStickers(realm, resultItem.getStickerId(), resultItem.getDownloadFilePath(), resultItem.getValidStickerItemList(), resultItem.getDownloadStatus()));
                        completedIds.add(resultItem.getStickerId());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        completedIds.clear();
                        // onStart runs before any item is emitted, so every requested id is
                        // DOWNLOADING before lookups and downloads begin. This also hides those
                        // ids from findUndownloaded in later intents.
                        updateStatus(requestIds, DownloadStatus.DOWNLOADING);
                    }

                    @Override
            public void onCompleted(){
                         // Keywords are synced only when at least one result arrived. After an
                         // error, onCompleted is not called, so no sync happens.
                         if (!CollectionUtils.isEmpty(completedIds)) {
                             StickerBO.syncKeywords(completedIds, true);
                         }
            }

            @Override
            public void onError(Throwable e) {
                // Passes every requested id, including ones whose results onNext already saved.
                updateStatus(requestIds, DownloadStatus.FAILED);
            }

            @Override
            public void onNext(StickerDownloadResultItem stickerDownloadResultItem) {
                saveResult(stickerDownloadResultItem);
            }
        });
    }
}
