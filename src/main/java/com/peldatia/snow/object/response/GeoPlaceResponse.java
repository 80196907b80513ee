package com.peldatia.snow.object.response;

import lombok.Getter;
import lombok.Setter;

/**
 * One place found by a place search.
 */
@Getter
public class GeoPlaceResponse {
    @Setter
    private String name;
    private String address;
}
