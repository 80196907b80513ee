package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.snow.object.response.GeoPlacesResponse;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/** Places near a location, for the location filter; keyword is the text typed in the place search. */
public class GeoApiHelper {

    public static void searchGeoPlaces(double lat, double lng, String keyword, SimpleListener<GeoPlacesResponse> listener) {
        client().postAsync("geo/places", params("lat", lat, "lng", lng, "keyword", keyword), GeoPlacesResponse.class, listener);
    }
}
