/*
 * Records which index ranges of gallery media have been scanned, each saved as a Realm record with
 * a first and last index, and computes the ranges still to scan. saveScanRange adds a record
 * without merging it with others. getScanningSections walks the stored ranges downward from a
 * given end to list the gaps. getNextScanStart walks back from the latest image id over ranges
 * that reach it. clearScanInfo removes every record.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.util.GalleryProviderUtil;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.MediaScanInfoModel;
import com.peldatia.snow.database.worker.MediaScanInfoDao;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MediaScanInfoBO {

    public static class ScanningSection {
        private long startIndex;

        public long getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(long startIndex) {
            this.startIndex = startIndex;
        }

        public long getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(long endIndex) {
            this.endIndex = endIndex;
        }

        private long endIndex;
    }

    /**
     * Returns the last index of the first record in findAllSorted order, or 0 when there are no
     * records.
     */
    public static long getLastScannedIndex(Realm realm) {
        RealmResults<MediaScanInfoModel> historyList = MediaScanInfoDao.findAllSorted(realm);
        if (historyList.isEmpty()) {
            return 0;
        } else {
            return historyList.get(0).getLastIndex();
        }
    }

    /**
     * Walks the records whose first index is at or below endIndex, in the order the DAO returns
     * them. For each one it lowers startIndex to just past the record, emits [startIndex,
     * endIndex] when that range is non-empty, and then lowers endIndex to just before the record.
     * Example: endIndex 100 with one record [40,60] gives [61,100], then [0,39].
     */
    public static List<ScanningSection> getScanningSections(Realm realm, long endIndex) {
        List<ScanningSection> result = new ArrayList<>();
        /**
         * |    |   |      |
         *   ff^^^ll
         *         ff^^^^^^^
         *             ffl
         *       |         ffl
         *                  ffl
         *                      ff^^ll
         */
        long startIndex = Long.MAX_VALUE;
        RealmResults<MediaScanInfoModel> infoModels = MediaScanInfoDao.findByFirstIndexLessThanOrEqual(realm, endIndex);
        for (MediaScanInfoModel model : infoModels) {
            // The >= checks mean both bounds only ever move down.
            if (startIndex >= model.getLastIndex() + 1) {
                startIndex = model.getLastIndex() + 1;
            }
            if (startIndex <= endIndex) {
                ScanningSection section = new ScanningSection();
                section.setStartIndex(startIndex);
                section.setEndIndex(endIndex);
                result.add(section);
            }
            if (endIndex >= model.getFirstIndex() - 1) {
                endIndex = model.getFirstIndex() - 1;
            }
        }
        // Adds the remaining gap down to 0. An endIndex of 0 is still emitted when startIndex is
        // positive, for example when there are no records. A negative endIndex, which happens when
        // a record starts at 0, adds nothing.
        if (endIndex > 0 || (startIndex > 0 && endIndex == 0)) {
            ScanningSection section = new ScanningSection();
            section.setStartIndex(0);
            section.setEndIndex(endIndex);
            result.add(section);
        }
        return result;
    }

    public static void saveScanRange(Realm realm, long start, long end) {
        MediaScanInfoModel infoModel = new MediaScanInfoModel();
        infoModel.setFirstIndex(start);
        infoModel.setLastIndex(end);
        MediaScanInfoDao.save(realm, infoModel);
    }

    /**
     * Starts from the latest image id. If the first record reaches it, each record whose end
     * touches or passes the current value moves the value to that record's first index, and the
     * walk stops at the first gap. Example: latest 100 with records [50,100] and [20,49] returns
     * 20. With no records, the latest id is returned.
     */
    public static long getNextScanStart(Realm realm) {
        long latestId = GalleryProviderUtil.getLatestImageId();
        RealmResults<MediaScanInfoModel> infoModels = MediaScanInfoDao.findByFirstIndexLessThanOrEqual(realm, latestId);
        /**
         | |
         l  f   f^^^l
         LL f          f^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ll
         */
        if (!infoModels.isEmpty()) {
            if (infoModels.first().getLastIndex() + 1 > latestId) {
                for (MediaScanInfoModel model : infoModels) {
                    if (model.getLastIndex() + 1 >= latestId) {
                        latestId = model.getFirstIndex();
                    } else {
                        break;
                    }
                }
            }
        }
        return latestId;
    }

    public static void clearScanInfo(Realm realm) {
        // Deletes all records inside one transaction through RealmUtils.
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MediaScanInfoDao.deleteAll(realm);
            }
        });
    }
}
