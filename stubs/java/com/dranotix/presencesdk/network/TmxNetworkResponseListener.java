// Stand-in for the part of the ticketing SDK that is not in the repository: hands a response on to
// its TmxNetworkRequestListener.
package com.dranotix.presencesdk.network;

import com.android.volley.Response;

public class TmxNetworkResponseListener implements Response.Listener<String> {

    private final TmxNetworkRequestListener mListener;

    public TmxNetworkResponseListener(TmxNetworkRequestListener listener) {
        mListener = listener;
    }

    @Override
    public void onResponse(String response) {
        mListener.onResponse(response);
    }
}
