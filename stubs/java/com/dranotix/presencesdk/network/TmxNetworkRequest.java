// Stand-in for the part of the ticketing SDK that is not in the repository: a request with a text
// body whose answer is text.
package com.dranotix.presencesdk.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dranotix.presencesdk.util.LocaleUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TmxNetworkRequest extends Request<String> {

    private final String mBody;
    private final TmxNetworkResponseListener mListener;
    private boolean mHostRequest;
    private boolean mArchticsRequest;

    public TmxNetworkRequest(Context context, int method, String url, String body,
            TmxNetworkResponseListener listener, TmxNetworkResponseErrorListener errorListener) {
        super(method, url, errorListener);
        mBody = body;
        mListener = listener;
    }

    public void enableHostRequest(boolean enabled) {
        mHostRequest = enabled;
    }

    public void enableArchticsRequest(boolean enabled) {
        mArchticsRequest = enabled;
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

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new com.android.volley.ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
