package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import java.util.List;

import lombok.Getter;

/**
 * A live cast and the streams to play it: an adaptive URL, and plain video and audio URLs, each
 * tagged with its quality (see LiveCastStreamQuality).
 */
@Getter
public class LiveCastInfoResponse extends BaseObject {
    private LiveCast liveCast;
    private PlayUrlItem abrUrl;
    private List<PlayUrlItem> playUrlList;
    private List<PlayUrlItem> audioUrlList;

    @Getter
    public static class PlayUrlItem {
        private String quality;
        private String url;
    }
}
