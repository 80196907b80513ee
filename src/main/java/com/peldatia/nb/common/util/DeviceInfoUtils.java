/*
 * Reports device and process figures: free internal storage, total and available RAM, the first
 * thermal zone's temperature, and this process's CPU share. The CPU figure is a rate, so
 * getCpuUsage keeps the previous sample in two static fields. It is synchronized, so concurrent
 * callers do not interleave updates to them. Each call measures the interval since the last call,
 * whichever thread made it.
 */
package com.peldatia.nb.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfoUtils {

    private static final String THERMAL_ZONE_TEMP = "/sys/class/thermal/thermal_zone0/temp";

    /**
     * -1 marks that no sample has been taken yet.
     */
    private static long lastCpuTime = -1;
    private static long lastWallTime = -1;

    /**
     * Free bytes in internal storage (the data partition).
     */
    public static long getAvailableInternalStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // For example, 1000 available blocks of 4096 bytes give 4,096,000 bytes.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service the MemoryInfo fields keep their default of 0, so both memory
        // getters return 0.
        if (activityManager != null) {
            activityManager.getMemoryInfo(info);
        }
        return info;
    }

    /**
     * CPU temperature in degrees Celsius from the first thermal zone, or 0 when it cannot be read.
     * Zones report either milli-degrees or degrees.
     */
    public static float getCpuTemperature() {
        try (BufferedReader reader = new BufferedReader(new FileReader(THERMAL_ZONE_TEMP))) {
            String line = reader.readLine();
            if (line == null) {
                return 0f;
            }
            float value = Float.parseFloat(line.trim());
            // Readings above 1000 are taken as milli-degrees: 45000 gives 45.0, while 45 is
            // returned unchanged.
            return value > 1000f ? value / 1000f : value;
        } catch (IOException | NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * This process's CPU use in percent of all cores since the previous call (0 on the first
     * call).
     */
    public static synchronized double getCpuUsage() {
        long cpuTime = Process.getElapsedCpuTime();
        long wallTime = SystemClock.elapsedRealtime();
        double usage = 0;
        // Requiring a later wall time avoids dividing by zero when two calls fall in the same
        // millisecond.
        if (lastWallTime >= 0 && wallTime > lastWallTime) {
            int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            // For example, 500 ms of CPU over 1000 ms of wall time on 4 cores gives 100 * 500 /
            // 1000 / 4 = 12.5 percent.
            usage = 100.0 * (cpuTime - lastCpuTime) / (wallTime - lastWallTime) / cores;
        }
        // The sample is stored even on the first call, so the next call has a baseline.
        lastCpuTime = cpuTime;
        lastWallTime = wallTime;
        return usage;
    }
}
