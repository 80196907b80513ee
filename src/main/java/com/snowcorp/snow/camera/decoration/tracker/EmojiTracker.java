package com.snowcorp.snow.camera.decoration.tracker;

/** Matches a video time to the frames an emoji was tracked on. */
public class EmojiTracker {

    /**
     * The index of the first tracked time at or after timeMs in the ascending times; after the
     * last one it is times.length, so callers can tell the tracking has ended. For times
     * {0, 40, 80}: 30 gives 1, 80 gives 2, 90 gives 3. Null times give 0.
     */
    public static int findIndex(long[] times, long timeMs) {
        if (times == null) {
            return 0;
        }
        int low = 0;
        int high = times.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (times[mid] < timeMs) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }
}
