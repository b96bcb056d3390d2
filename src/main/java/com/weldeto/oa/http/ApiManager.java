/*
 * Builds the shared Retrofit service once, on the first getInstance call, and reads the base URL
 * only then. Changing the property after that call has no effect.
 */
package com.weldeto.oa.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service of the app. The server address comes from the system property
 * "oa.server" (default http://127.0.0.1:8866/).
 */
public class ApiManager {

    private static ApiManager instance;

    public final ApiService apiService;

    private ApiManager() {
        // Retrofit rejects a base URL whose path does not end in a slash, so any value set through
        // the property must keep the trailing slash.
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("oa.server", "http://127.0.0.1:8866/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot build two services.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }
}
