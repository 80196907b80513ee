package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.HttpClientProvider;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SnowApiParams;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.object.response.upload.ContentUploadResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import static com.peldatia.snow.network.api.Api.params;

/**
 * Multipart uploads to the file server: an "info" part with the parameters, then the files. They go
 * through the logging client, which records each one for the speed class (NetworkStatBO).
 */
public class UploadApiHelper {

    /**
     * Uploads a packaged message or story (its package file and thumbnail). With a story among
     * the receivers the answer also carries the story file paths.
     */
    public static ContentUploadResponse upload(SendingItem item) {
        String type = DataModelConstants.UploadType.CONTENTS.getName();
        Map<String, Object> params = SnowApiParams.buildMediaParams(item);
        params.put("uploadType", type);
        params.put("tid", item.getTid());
        params.put("messageKey", item.getMessageKey());
        params.put("story", item.hasMyStory());
        Map<String, File> files = new HashMap<>();
        files.put("file", new File(item.getSendFilePath()));
        if (StringUtils.isNotEmpty(item.getThumbnailPath()) && new File(item.getThumbnailPath()).exists()) {
            files.put("thumbnail", new File(item.getThumbnailPath()));
        }
        return HttpClientProvider.getLoggingClient().requestSync("upload/" + type, params, files, ContentUploadResponse.class, null);
    }

    /** Uploads a video to share with its image and poster; the listener gets the Call, to cancel it. */
    public static <E> E upload(long timestamp, DataModelConstants.UploadType uploadType, DataModelConstants.UploadContentType contentType,
                               File movie, File image, File poster, Class<E> responseType, SimpleListener<Call> listener) {
        Map<String, File> files = new HashMap<>();
        files.put("file", movie);
        files.put("image", image);
        files.put("poster", poster);
        return HttpClientProvider.getLoggingClient().requestSync("upload/" + uploadType.getName(),
                params("timestamp", timestamp, "uploadType", uploadType.getName(), "contentType", contentType.getCode()),
                files, responseType, listener);
    }
}
