/*
 * Writes tagged messages to the Android log at verbose, debug, warn and error levels, all under
 * the single log tag "samba", with the caller's tag folded into the text as "[tag] msg". Every
 * method checks the shared enabled flag before formatting, so nothing is built or written until
 * some caller sets it to true.
 */
package com.beldevia.mui.util;

import android.util.Log;

public class Logger {

    /**
     * Global switch that every method reads; it is false by default, so logging starts off.
     */
    public static boolean enabled = false;

    public static void verbose(String tag, String msg) {
        if (Logger.enabled) {
            Log.v("samba", String.format("[%s] %s", tag, msg));
        }
    }
    public static void debugWithException(String tag, String msg, Exception e) {
        if (Logger.enabled) {
            Log.d("samba", String.format("[%s] %s", tag, msg), e);
        }
    }

    public static void debug(String tag, String msg) {
        if (Logger.enabled) {
            Log.d("samba", String.format("[%s] %s", tag, msg));
        }
    }

    public static void warnWithException(String tag, String msg, Exception e) {
        if (Logger.enabled) {
            Log.w("samba", String.format("[%s] %s", tag, msg), e);
        }
    }
    public static void warn(String tag, String msg) {
        if (Logger.enabled) {
            Log.w("samba", String.format("[%s] %s", tag, msg));
        }
    }

    public static void errorWithException(String tag, String msg, Exception e) {
        if (Logger.enabled) {
            Log.e("samba", String.format("[%s] %s", tag, msg), e);
        }
    }
    public static void error(String tag, String msg) {
        if (Logger.enabled) {
            Log.e("samba", String.format("[%s] %s", tag, msg));
        }
    }
}
