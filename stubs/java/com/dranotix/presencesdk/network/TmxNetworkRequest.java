// Stand-in for the part of the ticketing SDK that is not in the repository: a Volley text request
// that sends a text body and the caller's language.
package com.dranotix.presencesdk.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.dranotix.presencesdk.util.LocaleUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TmxNetworkRequest extends StringRequest {

    private final String mBody;

    public TmxNetworkRequest(Context context, int method, String url, String body,
            TmxNetworkResponseListener listener, TmxNetworkResponseErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mBody = body;
    }

    public void enableHostRequest(boolean enabled) {
    }

    public void enableArchticsRequest(boolean enabled) {
    }

    /**
     * A map that callers may add to.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", LocaleUtil.getAcceptLanguageHeader());
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mBody == null || mBody.isEmpty() ? null : mBody.getBytes(StandardCharsets.UTF_8);
    }
}
