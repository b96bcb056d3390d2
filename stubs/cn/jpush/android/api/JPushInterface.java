package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for JPush's JPushInterface: the Android SDK is not served (the package served as
 * io.github.jpush:jiguang-sdk is the server-side SDK, without this class), and there is no push
 * service here, so it only logs the calls in debug mode.
 */
public class JPushInterface {

    private static final String TAG = "JPush";
    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    public static void stopPush(Context context) {
        if (debugMode) {
            Log.d(TAG, "stopPush " + context.getPackageName());
        }
    }
}
