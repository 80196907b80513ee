package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.SnowApiParams;
import com.peldatia.snow.database.model.ChecksumModel;
import com.peldatia.snow.object.response.CommonGoResponse;
import com.peldatia.snow.object.response.CommonReadyGoResponse;
import com.peldatia.snow.object.response.CommonReadyResponse;
import com.peldatia.snow.object.response.GeoFilterResponse;
import com.peldatia.snow.object.response.TimeResponse;

import java.util.HashMap;
import java.util.Map;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/**
 * The start-up sync: "ready" (account state and settings) and "go" (the data sets). With "go" the
 * client sends the checksum it holds for each data set, so the server answers only the sections
 * that changed.
 */
public class CommonApiHelper {

    public static CommonReadyResponse requestReady() {
        Map<String, Object> params = new HashMap<>();
        SnowApiParams.addDeviceInfo(params);
        return client().postSync("common/ready", params, CommonReadyResponse.class);
    }

    public static CommonReadyGoResponse requestReadyGo(ChecksumModel checksum) {
        Map<String, Object> params = params("checksum", checksums(checksum));
        SnowApiParams.addDeviceInfo(params);
        return client().postSync("common/readygo", params, CommonReadyGoResponse.class);
    }

    public static CommonGoResponse requestGo(ChecksumModel checksum, Integer favoriteLimit) {
        return client().postSync("common/go", params("checksum", checksums(checksum), "favoriteLimit", favoriteLimit), CommonGoResponse.class);
    }

    /** Same as requestGo without the favourite keyword limit. */
    public static CommonGoResponse requestGoUpdate(ChecksumModel checksum) {
        return client().postSync("common/go", params("checksum", checksums(checksum)), CommonGoResponse.class);
    }

    /** The go request a push asks for: the sync value names the part of the data to sync. */
    public static CommonGoResponse requestGoSync(ChecksumModel checksum, int sync) {
        return client().postSync("common/go", params("checksum", checksums(checksum), "sync", sync), CommonGoResponse.class);
    }

    public static GeoFilterResponse fetchGeoFilters(double lat, double lng, String countryCode) {
        return client().postSync("common/geofilter", params("lat", lat, "lng", lng, "countryCode", countryCode), GeoFilterResponse.class);
    }

    /** The server time, in seconds. */
    public static TimeResponse getServerTime() {
        return client().postSync("common/time", null, TimeResponse.class);
    }

    /** One entry per data set, named as the go response names its section (friendResponse: "friend"). */
    private static Map<String, Object> checksums(ChecksumModel model) {
        return params("friend", model.getFriendChecksum(), "pop", model.getPopChecksum(),
                "myStory", model.getMyStoryChecksum(), "story", model.getStoryChecksum(),
                "banner", model.getBannerChecksum(), "live", model.getOngoingLiveChecksum(),
                "openLive", model.getOpenLiveChecksum(), "pastLive", model.getPastLiveChecksum(),
                "event", model.getEventChecksum(), "stickerPack", model.getStickerPackChecksum(),
                "postFilter", model.getPostFilterChecksum(), "chatConfig", model.getChatConfigChecksum(),
                "favoriteKeyword", model.getFavoriteKeywordChecksum(), "chatSticker", model.getChatStickerChecksum(),
                "voipStickerPack", model.getVoipStickerPackChecksum());
    }
}
