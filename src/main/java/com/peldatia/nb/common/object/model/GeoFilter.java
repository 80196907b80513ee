/*
 * Converts geo filters between the Realm storage model, this in-memory object and an Android
 * Parcel. The model constructor and getRealmModel copy the same ten scalar fields plus the
 * location list in opposite directions. writeToParcel and CREATOR.createFromParcel must keep the
 * exact same field order and types, because a Parcel is read back by position, not by name.
 */
package com.peldatia.nb.common.object.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.database.model.GeoFilterLocationModel;
import com.peldatia.snow.database.model.GeoFilterModel;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter @Setter @ToString
public class GeoFilter extends PostFilter {
    /**
     * Coordinates of this filter, kept as plain objects so they can be parcelled with
     * GeoFilterLocation.CREATOR.
     */
    private List<GeoFilterLocation> locationList;

    public GeoFilter() {}

    /**
     * Copies every field from the stored model; the model's location list must be non-null because
     * it is iterated directly.
     */
    public GeoFilter(GeoFilterModel geoFilterModel) {
        setFilterSeq(geoFilterModel.getFilterSeq());
        setFilterId(geoFilterModel.getFilterId());
        setFilterType(geoFilterModel.getFilterType());
        setImagePath(geoFilterModel.getImagePath());
        setImagePath2(geoFilterModel.getImagePath2());
        setImagePath3(geoFilterModel.getImagePath3());
        setStartDatetime(geoFilterModel.getStartDatetime());
        setEndDatetime(geoFilterModel.getEndDatetime());
        setLocalFilePath(geoFilterModel.getLocalFilePath());
        setSortOrder(geoFilterModel.getSortOrder());

        // Each Realm location becomes a new GeoFilterLocation holding only latitude and longitude,
        // so the result keeps no reference to Realm objects.
        List<GeoFilterLocation> locationList = new ArrayList<>();
        for (GeoFilterLocationModel locationModel : geoFilterModel.getLocationList()) {
            locationList.add(new GeoFilterLocation(locationModel.getLatitude(), locationModel.getLongitude()));
        }
        setLocationList(locationList);
    }

    /**
     * Builds a new unmanaged Realm model from the current fields; it is not written to any Realm
     * here.
     */
    public GeoFilterModel getRealmModel() {
        GeoFilterModel model = new GeoFilterModel();
        model.setFilterSeq(filterSeq);
        model.setFilterId(filterId);
        model.setFilterType(filterType);
        model.setImagePath(imagePath);
        model.setImagePath2(imagePath2);
        model.setImagePath3(imagePath3);
        model.setStartDatetime(startDatetime);
        model.setEndDatetime(endDatetime);
        model.setLocalFilePath(localFilePath);
        model.setSortOrder(sortOrder);

        // A null or empty locationList yields an empty RealmList rather than null, so the model's
        // list is never null.
        RealmList<GeoFilterLocationModel> modelLocationList = new RealmList<>();
        if (!CollectionUtils.isEmpty(locationList)) {
            for (GeoFilterLocation filterLocation : locationList) {
                GeoFilterLocationModel filterLocationModel = new GeoFilterLocationModel();
                filterLocationModel.setLatitude(filterLocation.getLatitude());
                filterLocationModel.setLongitude(filterLocation.getLongitude());
                modelLocationList.add(filterLocationModel);
            }
        }
        model.setLocationList(modelLocationList);
        return model;
    }

    @Override
    public String getStoredPath() {
        // The path key is the text form of filterId; String.valueOf turns a null filterId into
        // "null".
        return getStorePath(String.valueOf(this.filterId));
    }


    ///////////////////////////////////////////////////////////////////////////
    ////
    //// Parcelable
    ////
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is seq, id, imagePath, start, end, localFilePath, sortOrder, filterType,
        // imagePath2, imagePath3, locations; adding a field means adding it at the same position
        // in createFromParcel.
        dest.writeInt(filterSeq);
        dest.writeString(filterId);
        dest.writeString(imagePath);
        dest.writeLong(startDatetime);
        dest.writeLong(endDatetime);
        dest.writeString(localFilePath);
        dest.writeInt(sortOrder);
        dest.writeInt(filterType);
        dest.writeString(imagePath2);
        dest.writeString(imagePath3);
        // Each location is written through GeoFilterLocation.writeToParcel, two doubles per entry.
        dest.writeTypedList(locationList);
    }

    public static final Parcelable.Creator<GeoFilter> CREATOR = new Parcelable.Creator<GeoFilter>() {
        @Override
        public GeoFilter createFromParcel(Parcel source) {
            GeoFilter geoFilter = new GeoFilter();
            // Reads mirror writeToParcel one for one: int, string, string, long, long, string,
            // int, int, string, string, then the typed list.
            geoFilter.setFilterSeq(source.readInt());
            geoFilter.setFilterId(source.readString());
            geoFilter.setImagePath(source.readString());
            geoFilter.setStartDatetime(source.readLong());
            geoFilter.setEndDatetime(source.readLong());
            geoFilter.setLocalFilePath(source.readString());
            geoFilter.setSortOrder(source.readInt());
            geoFilter.setFilterType(source.readInt());
            geoFilter.setImagePath2(source.readString());
            geoFilter.setImagePath3(source.readString());
            // readTypedList fills an existing list, so it must not be null
            geoFilter.setLocationList(new ArrayList<GeoFilterLocation>());
            // Entries are rebuilt with GeoFilterLocation.CREATOR, which reads latitude then
            // longitude.
            source.readTypedList(geoFilter.getLocationList(), GeoFilterLocation.CREATOR);

            geoFilter.getFilterType();
            return geoFilter;
        }

        @Override
        public GeoFilter[] newArray(int size) {
            return new GeoFilter[size];
        }
    };
}
