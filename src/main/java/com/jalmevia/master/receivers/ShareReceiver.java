/*
 * Receives the broadcast that follows a pick in a share chooser and reports which target was
 * chosen for an event. onReceive reads the event id and the chosen component from the intent,
 * shortens the package name for two known targets, then markShared sends the report to the server
 * through an asynchronous Retrofit call whose callbacks only log the outcome.
 */
package com.jalmevia.master.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.transport.SFApiUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareReceiver extends BroadcastReceiver {

    private static final String TAG = ShareReceiver.class.getSimpleName();


    /**
     * Handles the intent and extracts useful data.
     *
     * @param context The Context in which the receiver is running.
     * @param intent The Intent being received.
     */
    @Override public void onReceive(Context context, Intent intent) {

        // Both extras are required; a broadcast missing either is ignored and nothing is reported.
        if (intent.hasExtra("EXTRA_EVENT_ID") && intent.hasExtra(Intent.EXTRA_CHOSEN_COMPONENT)) {
            ComponentName clickedComponent = (ComponentName) intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
            String shared = clickedComponent.getPackageName();
            String eventId = intent.getStringExtra("EXTRA_EVENT_ID");

            // Matching is case-insensitive on the package name; a package containing neither word
            // is sent unchanged, such as com.example.mail.
            if(shared.toLowerCase().contains("facebook"))
                shared = "Facebook";
            else if (shared.toLowerCase().contains("twitter"))
                shared = "Twitter";

            markShared(context, eventId, shared, "event-details");
        }

    }

    /**
     * Reports the share to the API.
     */
    private void markShared(Context context, String eventId, String sharedTo, String source) {
        // enqueue returns at once and runs the request off the calling thread, so onReceive
        // finishes before any response arrives.
        SFApiUtils.getSecureService(context)
                .socialShared(eventId, sharedTo, source)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Logger.d("onResponse call", call.toString());
                        Logger.d("onResponse response", response.toString());
                        response.isSuccessful();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.d("onFailure call", call.toString());
                        Logger.d("onFailure response", t.toString());
                    }
                });
    }
}
