package com.peldatia.snow.database.model;

import io.realm.RealmObject;

/**
 * One latitude/longitude pair of a geo filter or geo open live area.
 */
public class GeoFilterLocationModel extends RealmObject {
    private double latitude;
    private double longitude;

    public GeoFilterLocationModel() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
