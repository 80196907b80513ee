package com.peldatia.snow.object.event.broadcast;

import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A media download ended for the listed contents of one type.
 */
@Getter
@AllArgsConstructor
public class MediaDownloadEvent {
    private EventType eventType;
    private ContentType contentType;
    private List<ContentIdentifier> contentIdentifiers;

    /**
     * Null when the event lists no content.
     */
    public ContentIdentifier firstContentIdentifier() {
        return contentIdentifiers == null || contentIdentifiers.isEmpty() ? null : contentIdentifiers.get(0);
    }

    public enum EventType {
        SUCCESS, FAIL
    }

    public enum ContentType {
        MESSAGE, STORY, LIVE
    }
}
