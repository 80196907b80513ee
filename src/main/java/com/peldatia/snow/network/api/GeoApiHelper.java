package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.snow.object.response.GeoPlacesResponse;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/** Places near a location, for the location filter. */
public class GeoApiHelper {

    public static void searchGeoPlaces(double lat, double lng, String countryCode, SimpleListener<GeoPlacesResponse> listener) {
        client().postAsync("geo/places", params("lat", lat, "lng", lng, "countryCode", countryCode), GeoPlacesResponse.class, listener);
    }
}
