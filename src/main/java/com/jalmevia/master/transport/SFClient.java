/*
 * Builds Retrofit service implementations through one shared static OkHttp builder and one shared
 * Retrofit builder. Each create call clears the OkHttp builder's interceptors and adds an
 * authentication interceptor when asked; createService also appends ErrorInterceptor. It then
 * rebuilds the client and the Retrofit instance and returns a proxy bound to that new client.
 * Services returned earlier keep the client they were built with.
 */
package com.jalmevia.master.transport;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SFClient {

    public static final String IS_DEV = "";

    /**
     * Read from a JVM system property when the class loads, falling back to the default host if
     * the property is unset.
     */
    public static final String API_BASE_URL = System.getProperty("sf.api.base_url", "https://api.sportsclub.example");
    private static final String KEY_TRANSPORT_STORE_NAME = "com.jalmevia.master.transport.";

    private static OkHttpClient.Builder httpClient
            = new OkHttpClient.Builder();

    private static Retrofit.Builder builder
            = new Retrofit.Builder()
            .baseUrl(API_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit = builder.build();

    public static <S> S createOldService(Activity act, Class<S> serviceClass, boolean isAuthenticated) {
        Context context = null;

        // A null activity leaves the context null, and the interceptors receive that null as it
        // is.
        if (act != null) {
            context = act.getApplicationContext();
        }

        return createOldService(act, context, serviceClass, isAuthenticated);
    }

    /**
     * Unlike createService, this path adds no ErrorInterceptor, so a 401 here causes no toast and
     * no logout.
     */
    public static <S> S createOldService(Activity act, Context context, Class<S> serviceClass, boolean isAuthenticated) {

        // The builder is reused across calls, so without clearing, interceptors from earlier calls
        // would pile up on every new client.
        if (httpClient.interceptors() != null) {
            httpClient.interceptors().clear();
        }

        if (isAuthenticated) {
            OldAuthenticationInterceptor interceptor =
                    new OldAuthenticationInterceptor(context);

            httpClient.addInterceptor(interceptor);
        }

        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);

        builder.client(httpClient.build());
        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    public static <S> S createService(Activity act, Class<S> serviceClass, boolean isAuthenticated) {
        Context context = null;

        if (act != null) {
            context = act.getApplicationContext();
        }

        return createService(act, context, serviceClass, isAuthenticated);
    }

    public static <S> S createService(Activity act, Context context, Class<S> serviceClass, boolean isAuthenticated) {

        if (httpClient.interceptors() != null) {
            httpClient.interceptors().clear();
        }

        if (isAuthenticated) {
            AuthenticationInterceptor interceptor =
                    new AuthenticationInterceptor(context);

            httpClient.addInterceptor(interceptor);
        }

        // Added after the authentication interceptor, so it is called after that one on the way
        // out and sees each response before it on the way back.
        httpClient.addInterceptor(new ErrorInterceptor(context));

        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);

        builder.client(httpClient.build());
        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    private static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
