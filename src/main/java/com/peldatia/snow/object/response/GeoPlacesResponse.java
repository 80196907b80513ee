package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * Places found by a place search.
 */
@Getter
public class GeoPlacesResponse extends BaseObject {
    private List<GeoPlaceResponse> places;
}
