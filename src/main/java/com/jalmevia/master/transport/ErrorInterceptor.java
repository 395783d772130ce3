/*
 * Passes each request down the OkHttp chain unchanged and then inspects the response. On HTTP 401,
 * if a context is known, it posts a short toast to the main thread and logs the user out through
 * the application's session manager. The response is returned untouched in every case, so callers
 * still see the 401 themselves.
 */
package com.jalmevia.master.transport;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.jalmevia.master.SFApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorInterceptor implements Interceptor {

    private final String TAG = ErrorInterceptor.class.getSimpleName();

    private final int MILLISECONDS_BETWEEN_RETRIES = 5000;
    private final int MAX_RETRIES = 1;

    private Context context;

    public ErrorInterceptor(Context context) {
        // Only the application context is kept, so the interceptor never holds an activity; a null
        // context turns the 401 handling off.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        int responseCode = response.code();
        switch (responseCode) {
            case 401:
            {
                if (context != null) {
                    showToast(context, "Sorry! Your session has ended. Please log back into your device.");
                    SFApplication.getSessionManager().logOut();
                }
                break;
            }
        }

        return response;
    }

    private void showToast(Context ctx, String message) {
        if (ctx == null) return;

        // Get a handler that can be used to post to the main thread
        Handler mainHandler = new Handler(ctx.getMainLooper());

        // intercept can run off the main thread, and a toast must be shown from the main looper,
        // so the toast is posted there rather than shown directly.
        mainHandler.post(() -> Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show());
    }
}
