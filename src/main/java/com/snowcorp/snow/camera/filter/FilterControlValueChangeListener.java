package com.snowcorp.snow.camera.filter;

/**
 * Values from the filter chooser's sliders, as fractions (a slider at 70 gives 0.7). A host
 * handles the values it has controls for.
 */
public interface FilterControlValueChangeListener {

    default void onStrengthChanged(float strength) {
    }

    default void onSmoothenChanged(float smoothen) {
    }

    /** While the live-cast slider moves. */
    default void onValueChanging(float value) {
    }

    /** When the live-cast slider is released. */
    default void onValueChanged(float value) {
    }
}
