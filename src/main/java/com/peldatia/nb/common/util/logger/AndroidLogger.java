/*
 * Forwards each Logger level straight to android.util.Log and returns its int result; NLog writes
 * through this sink unless it is replaced.
 */
package com.peldatia.nb.common.util.logger;

import android.util.Log;

public class AndroidLogger implements Logger {

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

}
