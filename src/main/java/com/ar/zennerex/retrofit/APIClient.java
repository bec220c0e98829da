/*
 * Builds the Retrofit instance lazily on the first getClient call and returns that same instance
 * afterwards. The base URL and the callback thread are fixed by that first call, so setting
 * api.base.url later in the same process has no effect.
 */
package com.ar.zennerex.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client. The server's address is the "api.base.url" system property, by
 * default the stand-in server on this machine. Callbacks run on the main thread, where the screens
 * update their views.
 */
public class APIClient {
    /**
     * Used only when the property is unset; Retrofit requires a base URL to end with a slash.
     */
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // The Handler is bound to the main looper, so every Retrofit callback is posted to the
            // main thread's queue and runs only when that queue is processed. Under Robolectric
            // that means when the main looper is idled, which is why the tests' settle idles it.
            final Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", DEFAULT_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
