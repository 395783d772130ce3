// Stand-in for the part of the ticketing SDK that is not in the repository: one Volley queue for
// the SDK's requests.
package com.dranotix.presencesdk.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class TmxNetworkRequestQueue {

    private static TmxNetworkRequestQueue sInstance;

    private final RequestQueue mQueue;

    private TmxNetworkRequestQueue(Context context) {
        mQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized TmxNetworkRequestQueue getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TmxNetworkRequestQueue(context);
        }
        return sInstance;
    }

    public void addNewRequest(TmxNetworkRequest request) {
        mQueue.add(request);
    }
}
