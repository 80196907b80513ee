/*
 * Stores camera filter choices in the "filter_info" preference store: the smoothen value, the last
 * selected filter, and a strength for each filter name and camera side. Strength keys are built
 * from the filter name plus a "_front" or "_back" suffix. When no strength is stored, a built-in
 * table supplies the default. The current-camera methods ask CameraManagerCreator which side is
 * active at the moment of the call.
 */
package com.peldatia.snow.database.sharedpref;

import android.content.Context;

import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.util.StringUtils;
import com.snowcorp.snow.camera.filter.SupportedFilters;

public class FilterInfoSharedPref extends BaseSharedPref {

    private static final String KEY_FILTER_SMOOTHEN_VALUE = "key_filter_smoothen_value355";
    private static final String KEY_LAST_FILTER = "key_last_filter";
    private static final String KEY_FILTER_STRENGTH = "key_filter_strength355_";

    /**
     * Created on the first getPrefs call and reused after that.
     */
    private static FilterInfoSharedPref instance = null;

    private FilterInfoSharedPref() {
        super("filter_info", Context.MODE_PRIVATE);
    }

    public static FilterInfoSharedPref getPrefs() {
        if (instance == null) {
            instance = new FilterInfoSharedPref();
        }
        return instance;
    }

    public void setSmoothenValue(int v) {
        putInt(KEY_FILTER_SMOOTHEN_VALUE, v);
    }

    public void setLastFilter(SupportedFilters supportedFilters) {
        // A null filter stores null, so getLastFilter then falls back to the default filter.
        setValue(KEY_LAST_FILTER, supportedFilters == null ? null : supportedFilters.name());
    }

    public void setFilterStrength(String filterName, int v, boolean front) {
        // Builds keys such as "key_filter_strength355_TOON_front", so each filter keeps a separate
        // value for each camera side.
        putInt(KEY_FILTER_STRENGTH + filterName + (front ? "_front": "_back"), v);
    }

    public int getFilterStrength(String filterName, boolean front) {
        // Uses the same key layout as setFilterStrength, with getDefaultFilterStrength supplying
        // the value when the key is unset.
        return getValueOrDefault(KEY_FILTER_STRENGTH + filterName + (front ? "_front": "_back"), getDefaultFilterStrength(filterName, front));
    }

    public void setCurrentFilterStrength(String filterName, int v) {
        // The side is read on every call, so switching cameras between a set and a get targets a
        // different key.
        setFilterStrength(filterName, v, isFrontCamera());
    }

    public int getCurrentFilterStrength(String filterName) {
        return getFilterStrength(filterName, isFrontCamera());
    }

    private boolean isFrontCamera() {
        return CameraManagerCreator.getInstance().isFrontCamera();
    }

    /**
     * filterName must not be null, because equals is called on it. Examples: "CLEAN" gives 80
     * front and 50 back; "P4" gives 80 on both sides; "SKETCH" gives 100 on both; any other name
     * gives 80 front and 100 back.
     */
    public int getDefaultFilterStrength(String filterName, boolean front) {
        int ret = 80;
        if (filterName.equals("CLEAN") || filterName.equals("HEART") || filterName.equals("PRETTY") || filterName.equals("MOMO")
                || filterName.equals("BABY")) {
            if (!front) {
                ret = 50;
            }
        } else if (filterName.equals("P4")) {
            // P4 keeps the default strength for both cameras
        } else if (filterName.equals("B_AND_W") || filterName.equals("TOON") || filterName.equals("SKETCH") || filterName.equals("BRUSH")) {
            ret = 100;
        } else if (!front) {
            ret = 100;
        }
        return ret;
    }

    public int getSmoothenValue() {
        return getValueOrDefault(KEY_FILTER_SMOOTHEN_VALUE, 50);
    }

    public SupportedFilters getLastFilter() {
        String value = (String) getValue(KEY_LAST_FILTER);
        // A missing or empty stored name yields SupportedFilters.getDefaultFilter() instead of a
        // lookup.
        return StringUtils.isEmpty(value) ? SupportedFilters.getDefaultFilter() : SupportedFilters.findByName(value);
    }
}
