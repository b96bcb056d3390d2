/*
 * Process-wide holder of the login credential in SharedPrefsHelper. getInstance creates it lazily
 * under a lock, and RequestBuilder reads getCredentials for each request.
 */
package com.weldeto.oa.util.networkutil.entry;

import android.content.Context;

import com.weldeto.oa.util.SharedPrefsHelper;

/**
 * Keeps the login credential that every request carries; clear forgets it.
 */
public class SessionManager {

    private static final String KEY_CREDENTIALS = "login_credentials";

    private static SessionManager instance;

    private final SharedPrefsHelper prefs;

    private SessionManager(Context context) {
        // The application context is taken, so the singleton never keeps the caller's activity.
        prefs = SharedPrefsHelper.getInstance(context.getApplicationContext());
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    public void saveCredentials(String credentials) {
        // A null credential is stored as "", the same value clear writes.
        prefs.putString(KEY_CREDENTIALS, credentials == null ? "" : credentials);
    }

    /**
     * "" when no one is logged in.
     */
    public String getCredentials() {
        return prefs.getString(KEY_CREDENTIALS);
    }

    public void clear() {
        prefs.putString(KEY_CREDENTIALS, "");
    }
}
