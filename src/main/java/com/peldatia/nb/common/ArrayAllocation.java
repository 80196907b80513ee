/*
 * Keeps up to MAX_POOLED byte arrays and as many short arrays for reuse, shared through one static
 * instance; every pool access happens in a method synchronized on that instance.
 */
package com.peldatia.nb.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide pool of audio buffers. obtain hands out an array of exactly the asked length,
 * reusing a recycled one when there is one; recycle gives an array back.
 */
public class ArrayAllocation {

    private static final int MAX_POOLED = 32;

    private static final ArrayAllocation INSTANCE = new ArrayAllocation();

    private final List<byte[]> bytePool = new ArrayList<>();
    private final List<short[]> shortPool = new ArrayList<>();

    public static ArrayAllocation getInstance() {
        return INSTANCE;
    }

    public byte[] obtain(int length) {
        return obtainByteArray(length);
    }

    public synchronized byte[] obtainByteArray(int length) {
        // Scans from the newest entry back, so the most recently recycled array of that length is
        // reused, with its old contents; a miss allocates a new zero-filled array.
        for (int i = bytePool.size() - 1; i >= 0; i--) {
            if (bytePool.get(i).length == length) {
                return bytePool.remove(i);
            }
        }
        return new byte[length];
    }

    public synchronized short[] obtainShortArray(int length) {
        for (int i = shortPool.size() - 1; i >= 0; i--) {
            if (shortPool.get(i).length == length) {
                return shortPool.remove(i);
            }
        }
        return new short[length];
    }

    public synchronized void recycle(byte[] array) {
        // contains uses equals, which compares arrays by identity, so the same array is never
        // pooled twice.
        if (array == null || bytePool.contains(array)) {
            return;
        }
        // A full pool drops its oldest array to make room.
        if (bytePool.size() >= MAX_POOLED) {
            bytePool.remove(0);
        }
        bytePool.add(array);
    }

    public synchronized void recycle(short[] array) {
        if (array == null || shortPool.contains(array)) {
            return;
        }
        if (shortPool.size() >= MAX_POOLED) {
            shortPool.remove(0);
        }
        shortPool.add(array);
    }
}
