package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent Bugly (crash reporting and upgrades). The real SDK reports to its vendor's servers, which
 * cannot be reached from here; this one only records that it was set up.
 */
public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        // Ignores isDebug, which turns on Bugly's debug logging.
        Log.i("Bugly", "crash reporting set up for " + appId);
    }
}
