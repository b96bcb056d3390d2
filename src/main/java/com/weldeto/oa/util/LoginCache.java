/*
 * Caches objects as Gson JSON in SharedPrefsHelper, keyed by their class's simple name, so
 * saveObject on a LoginBean writes the entry that loadLoginBean(LoginBean.class) later reads.
 * Loading never returns null: a missing key, which reads back as an empty string, and undecodable
 * JSON both yield a fresh LoginBean.
 */
package com.weldeto.oa.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.weldeto.oa.entry.LoginBean;

public class LoginCache {

    public static LoginCache instance;
    private SharedPrefsHelper prefs = null;
    private Gson gson = new Gson();

    private LoginCache(Context context) {
        prefs = SharedPrefsHelper.getInstance(context);
    }

    /**
     * Creates the shared instance on first use, and the context given on that first call is the
     * one used to open preferences.
     */
    public static LoginCache getInstance(Context context) {
        if (instance == null) {
            instance = new LoginCache(context);
        }

        return instance;
    }

    public LoginBean loadLoginBean(Class<LoginBean> TClass) {
        try {
            String json = prefs.getString ( TClass.getSimpleName () );
           if(TextUtils.isEmpty ( json )){
               return new LoginBean();
           }
            return gson.fromJson(json, TClass);
        } catch (Exception e) {
            Log.e (getClass ().getSimpleName (), "decode " + TClass.getSimpleName () + "\n"
                    + e.toString() );
            return new LoginBean();
        }
    }

    /**
     * Null models are ignored. The key is the runtime class name, so a subclass is saved under its
     * own name.
     */
    public <T> void saveObject(T model) {
        if (model != null) {
            String json = gson.toJson(model);
            prefs.putString(model.getClass().getSimpleName(),json);
        }
    }

}
