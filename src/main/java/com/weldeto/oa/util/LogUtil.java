/*
 * Static switch for debug logging: both methods check the shared debug flag, which starts false,
 * so nothing is logged until a caller sets it.
 */
package com.weldeto.oa.util;

import android.util.Log;

/**
 * Logging that writes only while debug is true.
 */
public class LogUtil {

    public static boolean debug;

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
