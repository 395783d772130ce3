// Stand-in for the part of the ticketing SDK that is not in the repository: hands an error on to
// its TmxNetworkRequestListener, with the response's status code (0 without a response).
package com.dranotix.presencesdk.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TmxNetworkResponseErrorListener implements Response.ErrorListener {

    private final TmxNetworkRequestListener mListener;

    public TmxNetworkResponseErrorListener(TmxNetworkRequestListener listener) {
        mListener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int statusCode = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        mListener.onError(statusCode, error.getMessage());
    }
}
