package com.jalmevia.master.transport;

import android.content.Context;

import com.jalmevia.master.util.SFPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored login key to each request in the header "login_key"; without a stored key the
 * request goes out as it is.
 */
public class AuthenticationInterceptor implements Interceptor {

    private static final String LOGIN_KEY_HEADER = "login_key";

    private Context context;

    public AuthenticationInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String loginKey = context != null ? SFPreferences.getLoginKey(context) : null;
        if (loginKey != null && loginKey.length() > 0) {
            request = request.newBuilder().header(LOGIN_KEY_HEADER, loginKey).build();
        }
        return chain.proceed(request);
    }
}
