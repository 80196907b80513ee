/*
 * Static logging front end: each call compares the static level with a threshold for its method
 * and then writes through the shared Logger. Many methods add the caller's file name and line,
 * taken from the current stack. The ByClass variants only turn a class into its simple name as the
 * tag and delegate.
 */
package com.peldatia.nb.common.util.logger;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * NLog
 * <p/>
 * Static wrapper around {@link Logger}.
 * A message is written when the level is at or below its threshold:
 * debug 1, info 2, warn 3, error 4.
 */
public class NLog {
    /**
     * Package-visible and not final, so code in this package can replace the sink; every write
     * reads it at call time.
     */
    static Logger logger = new AndroidLogger();
    /**
     * Set to 4 and never changed here, so only the error-level checks pass; info, warn and debug
     * output is suppressed.
     */
    private static int level = 4;


    static String getCallerLocation() {
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        // Index 0 is this method and 1 is the NLog method that called it, so 2 is that method's
        // caller. When a call passes through another NLog method first, as errorByClass does, the
        // location given is that NLog method.
        StackTraceElement caller = stackTraceElements[2];
        return caller.getFileName() + "[" + caller.getLineNumber() + "] ";
    }

    public static void error(String tag, String msg) {
        // Passes at every level up to 4, including the fixed value.
        if (level <= 4) {
            NLog.logger.error(tag, getCallerLocation() + msg);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        // At level 1 the trace goes to standard error, and at level 4 or above it goes to
        // writeThrowable; levels 2 and 3 do neither. The message is logged through error in every
        // case.
        if (level == 1) {
            throwable.printStackTrace();
        } else if (level >= 4) {
            writeThrowable(tag, message, throwable);
        }
        error(tag, message);
    }

    public static void errorByClass(Class classTag, String msg) {
        // Because this goes through error(tag, msg), the caller location names this NLog method
        // rather than the code that called it.
        error(classTag.getSimpleName(), msg);
    }

    public static void errorByClassWithThrowable(Class classTag, String message, Throwable PrettyException) {
        error(classTag.getSimpleName(), message, PrettyException);
    }

    public static void error(Throwable throwable) {
        // The exception's message becomes the tag and its full stack trace becomes the message.
        error(throwable.getMessage(), Log.getStackTraceString(throwable));
    }


    public static void error(String tag, Throwable throwable) {
        // The tag appears twice: once as the tag and once at the front of the message, before the
        // stack trace.
        error(tag, tag + Log.getStackTraceString(throwable));
    }


    public static void info(String tag, String msg) {
        if (level <= 2) {
            logger.info(tag, getCallerLocation() + msg);
        }
    }

    /**
     * Like warn(tag, message, t) at info level: the throwable is printed only at level 1.
     */
    public static void infoByClassWithThrowable(Class classTag, String message, Throwable t) {
        // At the fixed level 4 neither the trace nor the info line is written.
        if (level == 1) {
            t.printStackTrace();
        }
        info(classTag.getSimpleName(), message);
    }

    public static void debug(String tag, String msg) {
        if (level <= 1) {
            // No caller location is added here, unlike info and warn.
            logger.debug(tag, msg);
        }
    }

    /**
     * Like warn(tag, message, t) at debug level: the throwable is printed only at level 1.
     */
    public static void debug(String tag, String message, Throwable t) {
        // Trace and message are both written only at level 1.
        if (level <= 1) {
            t.printStackTrace();
            logger.debug(tag, message);
        }
    }

    public static void warn(String tag, String msg) {
        if (level <= 3) {
            logger.warn(tag, getCallerLocation() + msg);
        }
    }

    public static void warn(String tag, String message, Throwable t) {
        // Printing the trace and logging the message are separate checks, so level 2 or 3 logs the
        // message without the trace.
        if (level == 1) {
            t.printStackTrace();
        }
        if (level <= 3) {
            logger.warn(tag, getCallerLocation() + message);
        }
    }

    public static void warnByClass(Class classTag, String msg) {
        warn(classTag.getSimpleName(), msg);
    }

    public static void warnByClassWithThrowable(Class classTag, String message, Throwable PrettyException) {
        warn(classTag.getSimpleName(), message, PrettyException);
    }

    public static void errorFormat(String tag, String fmtStr, Object... fmtArgs) {
        if (level <= 4) {
            // The format string is only expanded after the level check passes, and no caller
            // location is added.
            logger.error(tag, String.format(fmtStr, fmtArgs));
        }
    }

    public static void infoFormat(String tag, String fmtStr, Object... fmtArgs) {
        if (level <= 2) {
            // Unlike errorFormat and debugFormat, this adds the caller location before the
            // formatted text.
            logger.info(tag, getCallerLocation() + String.format(fmtStr, fmtArgs));

        }
    }

    public static void warnFormat(String tag, String fmtStr, Object... fmtArgs) {
        if (level <= 3) {
            logger.warn(tag, getCallerLocation() + String.format(fmtStr, fmtArgs));
        }
    }

    public static void debugFormat(String tag, String fmtStr, Object... fmtArgs) {
        if (level <= 1) {
            logger.debug(tag, String.format(fmtStr, fmtArgs));
        }
    }

    public static void debugFormatByClass(Class clazz, String fmtStr, Object... fmtArgs) {
        debugFormat(clazz.getSimpleName(), fmtStr, fmtArgs);
    }

    public static void debugByClass(Class classTag, String msg) {
        debug(classTag.getSimpleName(), msg);
    }

    private static void writeThrowable(String tag, String message, Throwable t) {
        // The message and newline, then the stack trace, are collected in the StringWriter's
        // buffer; a null message or throwable leaves its part out.
        StringWriter sw = new StringWriter();
        StringBuffer sb = sw.getBuffer();
        if (message != null) {
            sb.append(message).append("\n");
        }
        if (t != null) {
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
        }
    }
}
