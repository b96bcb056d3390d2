package com.a.a;

import android.content.Context;

/**
 * Stand-in under the obfuscated name the app uses (BaseApplication calls a_2.a(this)). The library
 * behind it cannot be told from the code, so this only keeps the application context it is given.
 */
public class a_2 {

    private static Context context;

    public static void a(Context application) {
        context = application.getApplicationContext() != null ? application.getApplicationContext() : application;
    }
}
