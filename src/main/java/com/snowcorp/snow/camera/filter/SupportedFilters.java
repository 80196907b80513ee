package com.snowcorp.snow.camera.filter;

import com.peldatia.snow.R;
import com.snowcorp.snow.camera.drawer.AbsSnowGLDrawer;

import java.util.Locale;

/**
 * The camera filters, in the order a swipe walks through them. The enum name is the key of the
 * filter's saved settings (last filter, strength, new-badge flag), so names never change. The
 * flurry key is the lower-case name; sticker data names its filters by that key.
 */
public enum SupportedFilters {
    ORIGIN(R.string.filter_origin, R.string.filter_desc_origin, true, true, false),
    NATURAL(R.string.filter_natural, R.string.filter_desc_natural, false, true, true),
    PURE(R.string.filter_pure, R.string.filter_desc_pure, true, true, true),
    GLEAM(R.string.filter_gleam, R.string.filter_desc_gleam, true, true, true),
    CLEAN(R.string.filter_clean, R.string.filter_desc_clean, true, true, true),
    WHITE(R.string.filter_white, R.string.filter_desc_white, true, true, true),
    ALIGHT(R.string.filter_alight, R.string.filter_desc_alight, true, true, true),
    TAMED(R.string.filter_tamed, R.string.filter_desc_tamed, true, true, true),
    DREAM(R.string.filter_dream, R.string.filter_desc_dream, true, true, true),
    PINKY(R.string.filter_pinky, R.string.filter_desc_pinky, true, true, true),
    PRETTY(R.string.filter_pretty, R.string.filter_desc_pretty, true, true, true),
    BABY(R.string.filter_baby, R.string.filter_desc_baby, true, true, true),
    HEART(R.string.filter_heart, R.string.filter_desc_heart, true, true, true),
    MIRACLE(R.string.filter_miracle, R.string.filter_desc_miracle, true, true, true),
    APRICOT(R.string.filter_apricot, R.string.filter_desc_apricot, true, true, true),
    SWEET(R.string.filter_sweet, R.string.filter_desc_sweet, true, true, true),
    YUM1(R.string.filter_yum1, R.string.filter_desc_yum1, true, true, true),
    YUM2(R.string.filter_yum2, R.string.filter_desc_yum2, true, true, true),
    MOMO(R.string.filter_momo, R.string.filter_desc_momo, true, true, true),
    P1(R.string.filter_p1, R.string.filter_desc_p1, true, true, true),
    P2(R.string.filter_p2, R.string.filter_desc_p2, true, true, true),
    P3(R.string.filter_p3, R.string.filter_desc_p3, true, true, true),
    P4(R.string.filter_p4, R.string.filter_desc_p4, true, true, true),
    E1(R.string.filter_e1, R.string.filter_desc_e1, true, true, true),
    E2(R.string.filter_e2, R.string.filter_desc_e2, true, true, true),
    E3(R.string.filter_e3, R.string.filter_desc_e3, true, true, true),
    CS1(R.string.filter_cs1, R.string.filter_desc_cs1, true, true, true),
    CS2(R.string.filter_cs2, R.string.filter_desc_cs2, true, true, true),
    CS3(R.string.filter_cs3, R.string.filter_desc_cs3, true, true, true),
    CS4(R.string.filter_cs4, R.string.filter_desc_cs4, true, true, true),
    B_AND_W(R.string.filter_b_and_w, R.string.filter_desc_b_and_w, true, true, true),
    SKETCH(R.string.filter_sketch, R.string.filter_desc_sketch, false, false, true),
    TOON(R.string.filter_toon, R.string.filter_desc_toon, false, false, true),
    BRUSH(R.string.filter_brush, R.string.filter_desc_brush, false, false, true);

    private final int nameResId;
    private final int descResId;
    private final boolean availableLowerGpu;
    private final boolean availableUnderJellybean;
    private final boolean controllableStrength;

    SupportedFilters(int nameResId, int descResId, boolean availableLowerGpu, boolean availableUnderJellybean,
                     boolean controllableStrength) {
        this.nameResId = nameResId;
        this.descResId = descResId;
        this.availableLowerGpu = availableLowerGpu;
        this.availableUnderJellybean = availableUnderJellybean;
        this.controllableStrength = controllableStrength;
    }

    public int getNameResId() {
        return nameResId;
    }

    /** The filter info shows the filter name as its title. */
    public int getTitleResId() {
        return nameResId;
    }

    public int getDescResId() {
        return descResId;
    }

    public boolean isAvailableLowerGpu() {
        return availableLowerGpu;
    }

    public boolean isAvailableUnderJellybean() {
        return availableUnderJellybean;
    }

    /** ORIGIN has nothing to weaken, so it has no strength control. */
    public boolean isControllableStrength() {
        return controllableStrength;
    }

    /**
     * The drawer that applies this filter to a frame. Filter effects belong to the camera engine,
     * which this build lacks, so there is none and frames are encoded unfiltered.
     */
    public AbsSnowGLDrawer getFilter() {
        return null;
    }

    public static SupportedFilters getDefaultFilter() {
        return ORIGIN;
    }

    /** Null for a null or unknown name. */
    public static SupportedFilters findByName(String name) {
        if (name == null) {
            return null;
        }
        for (SupportedFilters filter : values()) {
            if (filter.name().equals(name)) {
                return filter;
            }
        }
        return null;
    }

    /** Null for a null or unknown key; the key is matched ignoring case. */
    public static SupportedFilters findByFlurryKey(String flurryKey) {
        if (flurryKey == null) {
            return null;
        }
        for (SupportedFilters filter : values()) {
            if (filter.name().toLowerCase(Locale.US).equals(flurryKey.toLowerCase(Locale.US))) {
                return filter;
            }
        }
        return null;
    }

    /** The filter after the given one, wrapping from the last to the first; a null filter starts at the default. */
    public static SupportedFilters getNextFilter(SupportedFilters current) {
        if (current == null) {
            return getDefaultFilter();
        }
        SupportedFilters[] filters = values();
        return filters[(current.ordinal() + 1) % filters.length];
    }

    /** The filter before the given one, wrapping from the first to the last; a null filter starts at the default. */
    public static SupportedFilters getPreviousFilter(SupportedFilters current) {
        if (current == null) {
            return getDefaultFilter();
        }
        SupportedFilters[] filters = values();
        return filters[(current.ordinal() + filters.length - 1) % filters.length];
    }
}
