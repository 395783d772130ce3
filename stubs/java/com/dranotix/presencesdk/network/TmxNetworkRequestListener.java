// Stand-in for the part of the ticketing SDK that is not in the repository: the receiver of a
// request's result.
package com.dranotix.presencesdk.network;

public interface TmxNetworkRequestListener {
    void onError(int statusCode, String statusMessage);

    void onResponse(String response);
}
