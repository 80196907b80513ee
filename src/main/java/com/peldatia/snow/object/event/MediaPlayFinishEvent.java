package com.peldatia.snow.object.event;

import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.snow.constants.DataModelConstants;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A play dialog closed; the identifier names the content that was showing last.
 */
@Getter
@AllArgsConstructor
public class MediaPlayFinishEvent {
    private DataModelConstants.ContentType contentType;
    private ContentIdentifier contentIdentifier;
}
