/*
 * Sink for tagged messages at four levels; each call returns an int.
 */
package com.peldatia.nb.common.util.logger;

public interface Logger {
    int debug(String tag, String msg);

    int info(String tag, String msg);

    int warn(String tag, String msg);

    int error(String tag, String msg);
}
