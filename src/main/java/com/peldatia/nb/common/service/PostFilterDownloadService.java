/*
 * Downloads the images of post filters and geo filters, given a list of filter ids, on the
 * IntentService worker thread. startDownload packs the ids into an intent, and onHandleIntent
 * opens a Realm and calls downloadFilterImages. That method asks loadPostFilters and
 * loadGeoFilters for models that have an image path, have not been claimed before by this service
 * instance, and are not yet downloaded. Each such model's first image, plus any non-empty second
 * and third image, goes to downloadImage, which posts a PostFilterDownloadEvent for every file
 * that succeeds. Both loaders share the processedIds set, so an id is queued at most once per
 * service instance.
 */
package com.peldatia.nb.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.event.PostFilterDownloadEvent;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.business.PostFilterBO;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.model.GeoFilterModel;
import com.peldatia.snow.database.model.PostFilterModel;
import com.peldatia.snow.database.worker.GeoFilterDao;
import com.peldatia.snow.database.worker.PostFilterDao;
import com.peldatia.snow.network.api.MediaTransferHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Geo 필터 및 포스트필터 다운로드에 사용하는 서비스
 */
public class PostFilterDownloadService extends IntentService {

    private static final String logTag = PostFilterDownloadService.class.getSimpleName();

    /**
     * Guards processedIds, so that each loader's contains-then-add check happens as one step.
     */
    private final Object lock = new Object();

    /**
     * Ids already claimed by a loader while this instance lives, whether or not the filter needed
     * a download. Ids are only ever added here, so a failed download is not retried by the same
     * instance.
     */
    private HashSet<String> processedIds = new HashSet<>();

    /**
     * 생성자
     */
    public PostFilterDownloadService() {
        // IntentService uses this name for its worker thread.
        super(PostFilterDownloadService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        if (intent != null) {
            // The key must match the one written by startDownload. A missing extra gives null,
            // which both loaders turn into a null result, and then nothing is downloaded.
            ArrayList<String> postFilterIdList = intent.getStringArrayListExtra("postFilterIdList");

            // One Realm is opened per intent, used for every lookup, and closed after the download
            // requests have been issued.
            Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
            downloadFilterImages(realm, postFilterIdList);
            realm.close();
        }

    }

    /**
     * 필터 이미지 다운로드 처리
     *
     * @param realm        realm 인스턴스
     * @param postFilterId 필터 id 목록
     */
    private void downloadFilterImages(Realm realm, ArrayList<String> postFilterId) {

        // Filter 및 PostFilter 이미지 다운로드
        List<PostFilterModel> postFilters = loadPostFilters(realm, postFilterId);
        List<GeoFilterModel> geoFilters = loadGeoFilters(realm, postFilterId);

        if (postFilters != null && !postFilters.isEmpty())
            for (PostFilterModel postFilterModel : postFilters) {
                // The first path needs no emptiness check because loadPostFilters only returns
                // models whose getImagePath is non-empty. The filter sequence number is passed as
                // the target.
                downloadImage(postFilterModel.getImagePath(), String.valueOf(postFilterModel.getFilterSeq()));
                if (!StringUtils.isEmpty(postFilterModel.getImagePath2()))
                    downloadImage(postFilterModel.getImagePath2(), String.valueOf(postFilterModel.getFilterSeq()));
                if (!StringUtils.isEmpty(postFilterModel.getImagePath3()))
                    downloadImage(postFilterModel.getImagePath3(), String.valueOf(postFilterModel.getFilterSeq()));
            }

        if (geoFilters != null && !geoFilters.isEmpty())
            for (GeoFilterModel geoFilterModel : geoFilters) {
                // Geo filters pass their filter id as the target instead of a sequence number.
                downloadImage(geoFilterModel.getImagePath(), geoFilterModel.getFilterId());
                if (!StringUtils.isEmpty(geoFilterModel.getImagePath2()))
                    downloadImage(geoFilterModel.getImagePath2(), String.valueOf(geoFilterModel.getFilterId()));
                if (!StringUtils.isEmpty(geoFilterModel.getImagePath3()))
                    downloadImage(geoFilterModel.getImagePath3(), String.valueOf(geoFilterModel.getFilterId()));
            }
    }

    /**
     * 필터 이미지를 다운로드 한다. 성공하면 다운로드 이벤트를 보낸다.
     *
     * @param imagePath 다운로드 요청할 파일
     * @param targetPath 필터 id
     */
    private void downloadImage(String imagePath, String targetPath) {
        // The empty onError swallows failures, so a success event is the only signal sent back.
        MediaTransferHelper.getInstance().download(imagePath, targetPath, new SimpleListener<Object>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(Object result) {
                // One event is posted per downloaded file, so a filter with three images can
                // produce up to three events.
                BusProvider.getInstance().post(new PostFilterDownloadEvent());
            }
        });
    }

    /**
     * 필터 이미지 다운로드 요청
     *
     * @param postFilterIdList 필터 ID 리스트
     */
    public static void startDownload(ArrayList<String> postFilterIdList) {

        // Uses the application context, so callers need no context of their own. IntentService
        // queues repeated calls and handles them one at a time.
        Context context = NbApplication.getAppContext();
        Intent intent = new Intent(context, PostFilterDownloadService.class);
        intent.putStringArrayListExtra("postFilterIdList", postFilterIdList);
        context.startService(intent);
    }

    /**
     * 아직 다운로드되지 않은 포스트 필터 객체를 로드한다.
     *
     * @param realm        realm 인스턴스
     * @param postFilterId 필터 id 목록
     * @return 포스트 필터 객체 목록
     */
    private List<PostFilterModel> loadPostFilters(Realm realm, ArrayList<String> postFilterId) {

        List<PostFilterModel> result = null;

        // Returns null rather than an empty list for a null or empty id list; downloadFilterImages
        // checks for both.
        if (postFilterId != null && !postFilterId.isEmpty()) {
            List<PostFilterModel> postFilters = new ArrayList<>();
            for (String id : postFilterId) {
                PostFilterModel postFilter = PostFilterDao.findById(realm, id);
                if (postFilter != null && !TextUtils.isEmpty(postFilter.getImagePath())) {

                    // The id is marked before the downloaded check, so a filter that is already
                    // downloaded also blocks later requests for that id.
                    synchronized (lock) {
                        if (processedIds.contains(id))
                            continue;
                        else
                            processedIds.add(id);
                    }
                    // Only filters whose images are not yet stored reach the result list.
                    if (!PostFilterBO.isPostFilterDownloaded(postFilter)) {

                        postFilters.add(postFilter);
                    }
                }
            }
            result = postFilters;
        }
        return result;
    }

    /**
     * Geo 필터 객체를 로드한다.
     *
     * @param realm        realm 인스턴스
     * @param postFilterId 필터 id 목록
     * @return Geo 필터 객체 목록
     */
    private List<GeoFilterModel> loadGeoFilters(Realm realm, ArrayList<String> postFilterId) {
        List<GeoFilterModel> result = null;

        if (postFilterId != null && !postFilterId.isEmpty()) {
            List<GeoFilterModel> filters = new ArrayList<>();
            for (String id : postFilterId) {
                GeoFilterModel raw = GeoFilterDao.findById(realm, id);
                if (raw != null && !TextUtils.isEmpty(raw.getImagePath())) {

                    // This runs after loadPostFilters on the same set, so an id already claimed as
                    // a post filter, in this or an earlier intent, is skipped here even if a geo
                    // filter has that id.
                    synchronized (lock) {
                        if (processedIds.contains(id))
                            continue;
                        else
                            processedIds.add(id);
                    }

                    // Only geo filters whose images are not yet stored are returned.
                    if (!PostFilterBO.isGeoFilterDownloaded(raw)) {
                        filters.add(raw);
                    }
                }
            }
            result = filters;
        }
        return result;
    }


}
