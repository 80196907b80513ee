package com.peldatia.snow.object.event;

import com.peldatia.snow.constants.DataModelConstants;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A play dialog opened for one content type.
 */
@Getter
@AllArgsConstructor
public class MediaPlayStartEvent {
    private DataModelConstants.ContentType contentType;
}
