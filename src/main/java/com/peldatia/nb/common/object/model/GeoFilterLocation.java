/*
 * Holds one latitude/longitude pair for a geo filter and parcels it as two doubles, latitude
 * first.
 */
package com.peldatia.nb.common.object.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class GeoFilterLocation implements Parcelable {
    private double latitude;
    private double longitude;

    /**
     * Lombok generates a builder from this constructor, so both builder and direct construction
     * set the two coordinates.
     */
    @Builder
    public GeoFilterLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads in the same order writeToParcel writes, latitude then longitude; swapping either side
     * would swap the coordinates.
     */
    protected GeoFilterLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags are reported.
        return 0;
    }

    public static final Creator<GeoFilterLocation> CREATOR = new Creator<GeoFilterLocation>() {
        @Override
        public GeoFilterLocation createFromParcel(Parcel in) {
            return new GeoFilterLocation(in);
        }

        @Override
        public GeoFilterLocation[] newArray(int size) {
            return new GeoFilterLocation[size];
        }
    };
}
