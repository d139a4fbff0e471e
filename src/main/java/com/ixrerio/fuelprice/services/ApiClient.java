package com.ixrerio.fuelprice.services;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * The price server; the system property "fuelprice.server" or a later assignment changes it.
     */
    public static String BASE_URL = System.getProperty("fuelprice.server", "http://127.0.0.1:8089/");
    /**
     * Cached client, valid only for the URL it was built with.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // A BASE_URL set after the first call gets a fresh client on the next call. BASE_URL must
        // end in "/", as Retrofit requires of a base URL.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            // Callbacks are posted to the main thread, as Retrofit does on a phone.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
