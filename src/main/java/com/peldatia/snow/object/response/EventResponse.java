/*
 * Event list of a go sync, with a checksum inherited from AbstractCommonGoBase.
 */
package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.EventModel;
import java.util.List;

import lombok.Getter;

/**
 * Events in a go sync.
 */
@Getter
public class EventResponse extends AbstractCommonGoBase {
    private List<EventModel> data;
}
