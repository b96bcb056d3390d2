/*
 * Serialises one API request as JSON text, taking the credential from the SessionManager singleton
 * so every request carries the current login.
 */
package com.weldeto.oa.util.networkutil;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.weldeto.oa.util.networkutil.entry.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the requestData string: {"code":..., "credentials":..., "params":{...}}.
 */
public class RequestBuilder {

    private static final Gson gson = new Gson();

    public static String build(Context context, String code, Map<String, ?> params) {
        JsonObject request = new JsonObject();
        request.addProperty("code", code);
        request.addProperty("credentials", SessionManager.getInstance(context).getCredentials());
        // A null params map is sent as an empty object, so params is always present.
        request.add("params", gson.toJsonTree(params == null ? new HashMap<String, Object>() : params));
        return gson.toJson(request);
    }
}
