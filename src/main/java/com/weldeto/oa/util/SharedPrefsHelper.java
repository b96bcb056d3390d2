/*
 * Wraps one app-wide SharedPreferences handle behind a lazily created singleton. getInstance locks
 * on the class and rebuilds the instance whenever either static is null. Missing strings read as
 * an empty string. String and boolean writes commit synchronously, while clear applies in the
 * background.
 */
package com.weldeto.oa.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * All callers share the single private preferences file "weldeto.sp".
 */
public class SharedPrefsHelper {

    private static SharedPreferences sharedPreferences = null;
    private static SharedPrefsHelper instance = null;
    /**
     * Read only in the constructor to open the preferences, and being weak, it does not keep the
     * first Context alive.
     */
    private WeakReference<Context> contextRef = null;
    private SharedPrefsHelper(Context context){
        this.contextRef = new WeakReference<>( context);
        sharedPreferences=contextRef.get().getSharedPreferences("weldeto.sp", Context.MODE_PRIVATE);

    }
    public static SharedPrefsHelper getInstance(Context context){
        if(instance == null||sharedPreferences == null){
            synchronized (SharedPrefsHelper.class){
                // Checked again inside the lock, so two threads that both pass the first test
                // create only one instance.
                if(instance == null||sharedPreferences == null){
                    instance = new SharedPrefsHelper(context);
                }
            }
        }

        return instance;
    }

    public String getString(String key) {
        // Absent keys return "" rather than null, which LoginCache treats as nothing saved.
        return sharedPreferences .getString ( key,"" );
    }

    public void clear() {
        // apply returns before the write reaches disk, unlike the commit used by the put methods.
        sharedPreferences.edit().clear().apply();
    }
    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

}
