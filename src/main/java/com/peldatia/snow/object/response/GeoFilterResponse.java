/*
 * One lookup returns two separate lists: filters typed by the common library, open lives by the
 * database models.
 */
package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.GeoFilter;
import com.peldatia.snow.database.model.GeoOpenLiveInfoModel;
import java.util.List;

import lombok.Getter;

/**
 * Geo filters and open lives for a place.
 */
@Getter
public class GeoFilterResponse extends BaseObject {
    private List<GeoFilter> geoFilterResponse;
    private List<GeoOpenLiveInfoModel> openLiveResponse;
}
