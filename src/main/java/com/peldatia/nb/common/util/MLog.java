/*
 * Three logging levels whose bodies are empty, so every call does nothing.
 */
package com.peldatia.nb.common.util;

public class MLog {

    public static void logLevel1(Object... msgs) {
    }

    public static void logLevel2(Object... msgs) {
    }

    public static void logLevel3(Object... msgs) {
    }

}
