/*
 * A small generic helper that substitutes a default value for null.
 */
package me.snow.utils.struct;

public final class StructUtils {
    private StructUtils() {
    }

    public static <T> T defaultIfNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
