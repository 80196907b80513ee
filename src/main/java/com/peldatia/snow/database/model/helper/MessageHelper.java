/*
 * Treats a media download as complete only when its recorded status is SUCCESS and the file at its
 * media path still exists.
 */
package com.peldatia.snow.database.model.helper;

import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.DownloadMediaModel;

import java.io.File;

public class MessageHelper {
    public static boolean isMediaDownloaded(DownloadMediaModel downloadMediaModel) {
        if(downloadMediaModel.getDownloadStatus() == DataModelConstants.DownloadStatus.SUCCESS.getCode()){
            return new File(downloadMediaModel.getMediaPath()).exists();
        }
        return false;
    }
}
