package com.peldatia.nb.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import me.snow.common.SnowApplication;

/**
 * The app's folders. Downloaded stickers, filters, contents and temp files live under the app's
 * external files folder (its internal files folder when no external storage is mounted); caches
 * under the cache folder; inner data always in internal storage; saved media in the public
 * Pictures folder. Every folder handed out exists (it is created when missing).
 */
public class DirectoryManager {

    private static final String MEDIA_DIR_NAME = "SNOW";
    private static final String SHARE_DIR_NAME = "share";

    private enum Root {
        BASE, CACHE, INTERNAL
    }

    public enum Dirs {
        SNOW_STICKER(Root.BASE, "sticker"),
        CHAT_STICKER(Root.BASE, "chat_sticker"),
        SNOW_POST_FILTER(Root.BASE, "post_filter"),
        SNOW_VIDEO_GIF_STYLE_THUMBNAIL(Root.BASE, "video_gif_style_thumbnail"),
        SNOW_CONTENTS(Root.BASE, "contents"),
        STORY_CONTENTS(Root.BASE, "story_contents"),
        LIVE_CONTENTS(Root.BASE, "live_contents"),
        LAST_LIVE_CONTENTS(Root.BASE, "last_live_contents"),
        SNOW_PROCESS_TEMP(Root.BASE, "process_temp"),
        SNOW_IMAGE_CACHE(Root.CACHE, "image_cache"),
        SNOW_STATIC_IMAGE_CACHE(Root.CACHE, "static_image_cache"),
        INNER_DATA(Root.INTERNAL, "inner_data");

        private final Root root;
        private final String folderName;

        Dirs(Root root, String folderName) {
            this.root = root;
            this.folderName = folderName;
        }
    }

    private static Context context() {
        return SnowApplication.getAppContext();
    }

    private static File baseDir() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context().getExternalFilesDir(null);
        }
        return dir != null ? dir : context().getFilesDir();
    }

    private static File cacheDir() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context().getExternalCacheDir();
        }
        return dir != null ? dir : context().getCacheDir();
    }

    private static File ensure(File dir) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDirectory(Dirs dirs) {
        File parent;
        switch (dirs.root) {
            case CACHE:
                parent = cacheDir();
                break;
            case INTERNAL:
                parent = context().getFilesDir();
                break;
            default:
                parent = baseDir();
                break;
        }
        return ensure(new File(parent, dirs.folderName));
    }

    public static String getDirectoryPath(Dirs dirs) {
        return getDirectory(dirs).getAbsolutePath();
    }

    /**
     * The base folder's path, ending with a separator.
     */
    public static String getBaseDirPath() {
        return ensure(baseDir()).getAbsolutePath() + File.separator;
    }

    /**
     * Where photos and videos saved by the user go, visible to the gallery.
     */
    public static File getMediaDirectory() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return ensure(new File(pictures, MEDIA_DIR_NAME));
    }

    /**
     * Files handed to other apps for sharing.
     */
    public static File getShareDirectory() {
        return ensure(new File(cacheDir(), SHARE_DIR_NAME));
    }
}
