package me.snow.utils.struct;

/** Validity checks for ids: an id is valid when it is present and positive. */
public final class Is {
    private Is() {
    }

    public static boolean valid(Long id) {
        return id != null && id > 0L;
    }

    public static boolean valid(long id) {
        return id > 0L;
    }
}
