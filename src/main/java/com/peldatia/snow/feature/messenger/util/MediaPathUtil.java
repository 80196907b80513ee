package com.peldatia.snow.feature.messenger.util;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.util.apache.codec.DigestUtils;
import com.peldatia.nb.common.util.apache.codec.Hex;

import java.io.File;

/**
 * Where chat media is kept on the device.
 */
public class MediaPathUtil {

    /**
     * The folder for the media at fileUrl: under the contents folder, named by the md5 of the URL
     * without its query, so the sender's copy and a later download of the same file meet there.
     */
    public static String buildLocalPath(String fileUrl) {
        int query = fileUrl.indexOf('?');
        String path = query >= 0 ? fileUrl.substring(0, query) : fileUrl;
        return DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_CONTENTS).getAbsolutePath()
                + File.separator + new String(Hex.encodeHex(DigestUtils.md5(path.getBytes())));
    }
}
