package me.snow.olaf.common.util;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Chat log ids (lids). A lid holds the creation time in milliseconds above a 12-bit sequence, so
 * lids sort by time and ids made in the same millisecond stay distinct.
 */
public final class LidUtils {
    static final int SEQUENCE_BITS = 12;
    static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;
    /** 2015-01-01: no lid is older than this. */
    static final long EPOCH_MIN = 1420070400000L;

    private static final AtomicLong last = new AtomicLong();

    private LidUtils() {
    }

    /** A new lid for the current time, greater than every lid made before by this process. */
    public static long generate() {
        long candidate = System.currentTimeMillis() << SEQUENCE_BITS;
        while (true) {
            long prev = last.get();
            long next = Math.max(candidate, prev + 1);
            if (last.compareAndSet(prev, next)) {
                return next;
            }
        }
    }

    /** The first lid of the given millisecond. */
    public static long fromTime(long timeMillis) {
        return timeMillis << SEQUENCE_BITS;
    }

    /** The creation time of the lid in milliseconds. */
    public static long getTime(long lid) {
        return lid >>> SEQUENCE_BITS;
    }

    public static long toTime(long lid) {
        return getTime(lid);
    }

    public static long toTimestamp(Long lid) {
        return lid == null ? 0L : getTime(lid);
    }

    public static Date toDate(long lid) {
        return new Date(getTime(lid));
    }

    /** The lid with its sequence part cleared: the first lid of its millisecond. */
    public static long normalize(long lid) {
        return lid & ~SEQUENCE_MASK;
    }

    public static boolean isValid(long lid) {
        return lid > 0L && getTime(lid) >= EPOCH_MIN;
    }
}
