package com.peldatia.snow.feature.messenger.voip.sticker.loader;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.object.response.VoipStickerPackResponse;

import java.io.File;

import me.snow.voip.db.sticker.IVoipStickerDownloader;
import me.snow.voip.db.sticker.IVoipStickerLoader;
import rx.Observable;

/**
 * The call stickers on this device. Each sticker pack list the server announces (by its checksum)
 * gets a folder of its own under voip_sticker in the app's files; SnowVoipStickerCleaner removes
 * the folders of older lists.
 */
public class SnowVoipStickerLoader implements IVoipStickerLoader, IVoipStickerDownloader {
    static final String DIR_NAME = "voip_sticker";

    private File root;

    static File rootDir() {
        return new File(NbApplication.getAppContext().getFilesDir(), DIR_NAME);
    }

    public void init() {
        root = rootDir();
        root.mkdirs();
    }

    public void release() {
        root = null;
    }

    /** Makes the folder for the announced list and emits its checksum (the given one when none). */
    public Observable<String> load(String checksum, VoipStickerPackResponse response) {
        return Observable.fromCallable(() -> {
            String newChecksum = response.getChecksum() != null ? response.getChecksum() : checksum;
            if (root != null && newChecksum != null) {
                new File(root, newChecksum).mkdirs();
            }
            return newChecksum;
        });
    }
}
