package com.snowcorp.snow.camera.filter;

/** The filter chooser asks its host to apply a filter, named by its SupportedFilters name. */
public interface FilterChangeListener {

    /** A host that never blocks filter changes need not answer this. */
    default boolean isFilterChangeEnabled() {
        return true;
    }

    /** True when the host applied the filter. */
    boolean changeFilter(String filterName);
}
