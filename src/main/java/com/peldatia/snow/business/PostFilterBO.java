/*
 * Tracks whether the image files of post filters and geo filters exist on local storage, and
 * queues downloads for filters whose files are missing. syncPostFilters compares a server checksum
 * with the stored one. When they differ, it replaces the stored post filters and the checksum in
 * one transaction, then calls updateFilters, which scans for missing files on a Realm pool thread.
 * Expected files live under POST_FILTER_DIR with names built by buildFileName. The missing ids go
 * to PostFilterDownloadService.startDownload.
 */
package com.peldatia.snow.business;

import android.text.TextUtils;

import com.peldatia.nb.common.object.response.CommonGoPostFilter;
import com.peldatia.nb.common.service.PostFilterDownloadService;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.model.GeoFilterModel;
import com.peldatia.snow.database.model.PostFilterModel;
import com.peldatia.snow.database.worker.GeoFilterDao;
import com.peldatia.snow.database.worker.PostFilterDao;
import com.snowcorp.snow.camera.CameraConstants;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostFilterBO {
    private static final String TAG = PostFilterBO.class.getSimpleName();

    public static void updateFilters(final boolean isPostFilter) {
        // The scan runs on a pool thread that supplies its own Realm, and isPostFilter selects
        // either the active post filters or all geo filters.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                if (isPostFilter) {
                    downloadMissingPostFilters(realm);
                } else {
                    downloadMissingGeoFilters(realm);
                }
            }
        });
    }

    public static boolean isPostFilterDownloadedForRatio(PostFilterModel model, CameraConstants.CameraRatio resultRatio) {
        // 16:9 uses imagePath, 4:3 uses imagePath2, and every other ratio uses imagePath3. An
        // empty second or third path returns false without touching the disk.
        switch (resultRatio) {
            case RATIO_16_9:
                return isFilterDownloaded(model.getImagePath(), model.getFilterSeq());
            case RATIO_4_3:
                if (!StringUtils.isEmpty(model.getImagePath2())) {
                    return isFilterDownloaded(model.getImagePath2(), model.getFilterSeq());
                } else {
                    return false;
                }
            default:
                if (!StringUtils.isEmpty(model.getImagePath3())) {
                    return isFilterDownloaded(model.getImagePath3(), model.getFilterSeq());
                } else {
                    return false;
                }
        }
    }

    public static boolean isPostFilterDownloaded(PostFilterModel model) {
        if (model == null) {
            return false;
        }
        boolean isDownloaded;

        // The first path is checked even when empty; for seq 7 an empty path expects a file named
        // "7_". The later paths are checked only when non-empty, and &= keeps false once any
        // expected file is absent.
        isDownloaded = isFilterDownloaded(model.getImagePath(), model.getFilterSeq());

        if (!StringUtils.isEmpty(model.getImagePath2())) {
            isDownloaded &= isFilterDownloaded(model.getImagePath2(), model.getFilterSeq());
        }

        if (!StringUtils.isEmpty(model.getImagePath3())) {
            isDownloaded &= isFilterDownloaded(model.getImagePath3(), model.getFilterSeq());
        }

        return isDownloaded;
    }

    public static boolean isGeoFilterDownloaded(GeoFilterModel model) {
        if (model == null) {
            return false;
        }
        boolean isDownloaded;

        // Geo filters name their files with the string filterId directly, with no int conversion.
        isDownloaded = isFilterFileReady(model.getImagePath(), model.getFilterId());

        if (!StringUtils.isEmpty(model.getImagePath2())) {
            isDownloaded &= isFilterFileReady(model.getImagePath2(), model.getFilterId());
        }

        if (!StringUtils.isEmpty(model.getImagePath3())) {
            isDownloaded &= isFilterFileReady(model.getImagePath3(), model.getFilterId());
        }

        return isDownloaded;
    }

    public static boolean isFilterDownloaded(String path, int filterId) {
        // The int seq becomes a decimal string, so seq 42 with path "x/a.png" expects "42_a.png".
        String filterIdString = String.valueOf(filterId);

        return isFilterFileReady(path, filterIdString);
    }

    public static boolean isFilterFileReady(String path, String filterId) {
        boolean isReady = false;
        // getFilterFilePath also creates the filter directory if it is absent, so this check can
        // have that side effect.
        if (!StringUtils.isEmpty(getFilterFilePath(path, filterId, false))) {
            isReady = new File(getFilterFilePath(path, filterId, false)).exists();
        }
        return isReady;
    }

    private static List<String> getValidGeoFilterIds(List<GeoFilterModel> filters) {
        // Returns null for null or empty input, otherwise the ids of non-null filters that lack a
        // file. The list is empty when all files are present.
        if (filters == null || filters.isEmpty()) {
            return null;
        } else {
            List<String> missingIds = new ArrayList<>();
            for (GeoFilterModel iter : filters) {
                if (iter != null && !isGeoFilterDownloaded(iter)) {
                    missingIds.add(iter.getFilterId());
                }
            }
            return missingIds;
        }
    }

    /**
     * The returned id comes from getFilterId, while the files checked are named from getFilterSeq.
     */
    private static List<String> getValidPostFilterIds(List<PostFilterModel> filters) {
        if (filters == null || filters.isEmpty()) {
            return null;
        } else {
            List<String> missingIds = new ArrayList<>();
            for (PostFilterModel iter : filters) {
                if (iter != null && !isPostFilterDownloaded(iter)) {
                    missingIds.add(iter.getFilterId());
                }
            }
            return missingIds;
        }
    }

    // Replaces all stored post filters with the given list
    private static void savePostFilters(Realm realm, List<PostFilterModel> data) {
        // Deleting first drops filters absent from the new data. This runs inside the caller's
        // transaction.
        PostFilterDao.deleteAll(realm);
        PostFilterDao.saveAll(realm, data);
    }

    private static void downloadMissingPostFilters(Realm realm) {
        List<PostFilterModel> postFilterList = PostFilterDao.findActive(realm);
        // This early return matters because getValidPostFilterIds returns null on empty input, and
        // addAll would throw on null.
        if (postFilterList == null || postFilterList.isEmpty()) {
            return;
        }
        ArrayList<String> missingIds = new ArrayList<>();

        missingIds.addAll(getValidPostFilterIds(postFilterList));
        downloadPostFilters(missingIds);
    }

    private static void downloadMissingGeoFilters(Realm realm) {
        List<GeoFilterModel> geoFilterList = GeoFilterDao.findAllSorted(realm);
        // Same guard as for post filters: a null from getValidGeoFilterIds would make addAll
        // throw.
        if (geoFilterList == null || geoFilterList.isEmpty()) {
            return;
        }
        ArrayList<String> missingIds = new ArrayList<>();

        missingIds.addAll(getValidGeoFilterIds(geoFilterList));
        downloadPostFilters(missingIds);
    }

    private static void downloadPostFilters(ArrayList<String> filterIds) {
        // Locking on the class serialises startDownload calls coming from different pool threads.
        // An empty list starts nothing.
        synchronized (PostFilterBO.class) {
            if (filterIds.size() > 0) {
                PostFilterDownloadService.startDownload(filterIds);
            }
        }
    }

    public static boolean syncPostFilters(Realm realm, String currentChecksum, final CommonGoPostFilter result) {

        boolean shouldUpdate = false;

        if (result == null) {
            return shouldUpdate;
        }

        final String checksum = result.getChecksum();
        // Any difference from the stored checksum triggers a full replace; an equal checksum
        // leaves storage untouched and returns false.
        shouldUpdate = !StringUtils.isEqual(checksum, currentChecksum);

        if (shouldUpdate) {
            // Filters and checksum are written in one transaction so neither is stored without the
            // other. updateFilters is called afterwards to queue a scan of the replaced list.
            RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    savePostFilters(realm, result.getData());
                    ChecksumBO.setPostFilterChecksum(realm, checksum);
                }
            });
            updateFilters(true);
        }
        return shouldUpdate;
    }

    // Builds "<id>_<last path segment>", or just the id when shouldSkip is set
    public static String buildFileName(String path, String id, boolean shouldSkip) {

        // For example, path "f/abc/img.png" with id "7" gives "7_img.png", an empty path gives
        // "7_", and shouldSkip gives "7".
        String name = id;

        if (!shouldSkip) {
            String suffix = "";

            if (!TextUtils.isEmpty(path)) {
                // File.separator is used as a regex; on Android it is "/".
                String[] pathStrings = path.split(File.separator);

                // "/".split("/") yields an empty array, so this check avoids an index error and
                // leaves the suffix "".
                if (pathStrings.length != 0) {
                    suffix = pathStrings[pathStrings.length - 1];
                }
            }
            name += "_" + suffix;
        }
        return name;
    }

    public static String getFilterFilePath(String path, String id, boolean shouldSkip) {
        File file = new File(CommonConstants.POST_FILTER_DIR);
        // mkdir creates only the last directory level, and its result is ignored.
        if (!file.exists()) {
            file.mkdir();
        }

        // Produces an absolute path such as "<POST_FILTER_DIR absolute>/7_img.png", which the
        // download check tests with File.exists.
        return file.getAbsolutePath() + File.separator + buildFileName(path, id, shouldSkip);
    }
}
