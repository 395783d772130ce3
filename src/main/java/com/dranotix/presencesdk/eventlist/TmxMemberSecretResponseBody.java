/*
 * Holds the secret_key value parsed from a JSON body; fromJson creates a new Gson on each call.
 */
package com.dranotix.presencesdk.eventlist;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class TmxMemberSecretResponseBody {
    @SerializedName("secret_key")
    String mSecretKey;

    static TmxMemberSecretResponseBody fromJson(final String json) {
        return new Gson().fromJson(json, TmxMemberSecretResponseBody.class);
    }
}
