package com.peldatia.snow.network.api;

import com.peldatia.nb.common.component.view.playview.Content;

import static com.peldatia.snow.network.api.Api.params;

/** Calls about received messages. */
public class MessageApiHelper {

    /** Where a saved photo or video was saved from. */
    public enum SaveFrom {
        AFTER_SHOOT, STORY, MESSAGE
    }

    /** Tells the server (and so the sender) that a received message was saved to the gallery. */
    public static void notifyContentSaved(Content content) {
        StatApiHelper.send("stat/save", params("saveFrom", SaveFrom.MESSAGE.name(),
                "contentType", content.getContentType().name(), "mediaType", content.getMediaType().name(),
                "playTime", content.getPlayTime(), "sourceDatetime", content.getSourceDatetime()));
    }
}
