/*
 * Hands every screen one shared DiagnosticVetApiService. An activity calls getApiService, enqueues
 * a call with itself as the Callback, and later receives the parsed answer through the main
 * looper.
 */
package com.telrorix.io;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service once. The base URL comes from the system property api.url, and answers
 * arrive on the main thread, as the screens that show them need.
 */
public class DiagnosticVetApiAdapter {

    private static DiagnosticVetApiService API_SERVICE;

    public static DiagnosticVetApiService getApiService() {
        if (API_SERVICE == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.url", "http://localhost:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            API_SERVICE = retrofit.create(DiagnosticVetApiService.class);
        }
        return API_SERVICE;
    }
}
