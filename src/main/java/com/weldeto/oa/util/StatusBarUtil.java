/*
 * Sets the status bar colour of an activity's window.
 */
package com.weldeto.oa.util;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the status bar; 0 makes it transparent.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so the flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
