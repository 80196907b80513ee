package com.peldatia.snow.network.api;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.peldatia.nb.common.network.HttpClientProvider;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.business.PostFilterBO;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Response;

/**
 * Moves media files between the file server and local directories: plain downloads (resumed
 * with a ranged GET when a partial file is there), and media packages, which are zip archives
 * unpacked into the directory the player reads.
 */
public class MediaTransferHelper {
    private static final String TAG = MediaTransferHelper.class.getSimpleName();
    private static final MediaTransferHelper INSTANCE = new MediaTransferHelper();
    /** The download result code the progress receivers get, with "progress" and "total" in bytes. */
    private static final int RESULT_PROGRESS = 1;

    public static MediaTransferHelper getInstance() {
        return INSTANCE;
    }

    /** Fetches a post-filter image to the file PostFilterBO looks it up under (filterId and image name). */
    public void download(String imagePath, String filterId, SimpleListener<Object> listener) {
        try {
            File target = new File(PostFilterBO.getFilterFilePath(imagePath, filterId, false));
            listener.onSuccess(fetch(imagePath, target, null, 0));
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /** Fetches a chat sticker pack archive into packDir, reporting progress to receiver (may be null). */
    public static File download(String packDir, String url, ResultReceiver receiver, long packSize) throws IOException {
        return fetch(url, new File(packDir, lastSegment(url)), receiver, packSize);
    }

    /** Fetches the archive of a camera sticker pack, served under stickers/ by its name. */
    public static File downloadStickerFile(String folderPath, String name) throws IOException {
        return fetch("stickers/" + name, new File(folderPath, name), null, 0);
    }

    /**
     * Puts what was just sent into the local directory received media is read from, so the
     * sender's own copy needs no download. A media package is unpacked; any other file is copied.
     */
    public static boolean transfer(String sendFilePath, String localDir, String messageKey, int messageType) {
        try {
            File source = new File(sendFilePath);
            if (!unpack(source, new File(localDir))) {
                try (InputStream in = new FileInputStream(source)) {
                    copy(in, new File(localDir, source.getName()));
                }
            }
            return true;
        } catch (IOException e) {
            NLog.error(TAG, "transfer " + messageKey + " (type " + messageType + ") failed: " + e);
            return false;
        }
    }

    /** Fetches a media package from the file server and unpacks it into localDir. */
    public static void downloadPackage(String path, String localDir) throws IOException {
        File dir = new File(localDir);
        File archive = fetch(path, new File(dir, ".package"), null, 0);
        try {
            if (!unpack(archive, dir)) {
                throw new IOException("not a media package: " + path);
            }
        } finally {
            archive.delete();
        }
    }

    /** GETs path (relative to the file server, or a full URL) into target, appending to a partial file. */
    private static File fetch(String path, File target, ResultReceiver receiver, long totalSize) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long offset = target.exists() ? target.length() : 0;
        // The logging client records each transfer for the speed class (NetworkStatBO).
        Response response = HttpClientProvider.getLoggingClient().fetch(path, offset);
        try {
            if (response.code() == 416) {
                return target;
            }
            if (!response.isSuccessful()) {
                throw new IOException("GET " + path + ": " + response.code());
            }
            boolean append = offset > 0 && response.code() == 206;
            long done = append ? offset : 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[16 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (receiver != null) {
                        Bundle progress = new Bundle();
                        progress.putInt("progress", (int) done);
                        progress.putInt("total", (int) Math.max(totalSize, done));
                        receiver.send(RESULT_PROGRESS, progress);
                    }
                }
            }
            return target;
        } finally {
            response.close();
        }
    }

    /** Unpacks a zip into dir; false when the file is no zip. Entries may not leave dir. */
    private static boolean unpack(File archive, File dir) throws IOException {
        boolean any = false;
        String base = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                any = true;
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    copy(zip, out);
                }
            }
        }
        return any;
    }

    private static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static String lastSegment(String url) {
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
