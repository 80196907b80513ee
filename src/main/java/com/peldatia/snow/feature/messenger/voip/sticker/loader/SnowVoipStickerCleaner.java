/*
 * Runs when subscribed: lists the folders under the sticker root, keeps the one with the latest
 * lastModified, deletes the rest and emits their paths as one list.
 */
package com.peldatia.snow.feature.messenger.voip.sticker.loader;

import com.peldatia.nb.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Deletes the call sticker folders of every list but the newest one, and emits their paths.
 */
public class SnowVoipStickerCleaner {

    public Observable<List<String>> clean() {
        return Observable.fromCallable(() -> {
            List<String> deleted = new ArrayList<>();
            File[] dirs = SnowVoipStickerLoader.rootDir().listFiles(File::isDirectory);
            // An unreadable root (null), no folder or a single folder leaves nothing to delete, so
            // the list comes back empty.
            if (dirs == null || dirs.length < 2) {
                return deleted;
            }
            File newest = dirs[0];
            for (File dir : dirs) {
                // Strict greater-than keeps the first of equal times: times 5, 9, 9 keep the first
                // 9.
                if (dir.lastModified() > newest.lastModified()) {
                    newest = dir;
                }
            }
            for (File dir : dirs) {
                if (dir != newest) {
                    FileUtils.deleteRecursive(dir);
                    deleted.add(dir.getAbsolutePath());
                }
            }
            return deleted;
        });
    }
}
