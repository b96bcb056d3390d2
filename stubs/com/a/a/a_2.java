package com.a.a;

import android.content.Context;

/**
 * Stand-in under the obfuscated name the app uses (BaseApplication calls a_2.a(this)). The library
 * behind it cannot be told from the code, so this does nothing with the application it is given.
 */
public class a_2 {

    public static void a(Context application) {
    }
}
