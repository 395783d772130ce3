/*
 * Builds and queues the GET requests that fetch transfer details, either by event id for the
 * Archtics backend or by a list of order ids for the Host backend. Each request adds the
 * presenter's matching access token as a header when it is sent. It also flags which backends the
 * user is logged in to, and is tagged GET_TRANSFER_INFO. The queue calls back through onResponse
 * or onError, which forward the parsed items or the status to the presenter. clearState drops the
 * queue and the context.
 */
package com.dranotix.presencesdk.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.network.RequestTag;
import com.dranotix.presencesdk.network.TmxNetworkRequest;
import com.dranotix.presencesdk.network.TmxNetworkRequestListener;
import com.dranotix.presencesdk.network.TmxNetworkRequestQueue;
import com.dranotix.presencesdk.network.TmxNetworkResponseErrorListener;
import com.dranotix.presencesdk.network.TmxNetworkResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TmxTransferDetailsModel implements TmxNetworkRequestListener {

    /**
     * Back reference to the presenter that created this model; tokens are read from it and results
     * are sent to it.
     */
    private TmxTransferDetailsPresenter mPresenter;
    private TmxNetworkRequestQueue mRequestQueue;
    private Context mContext;

    TmxTransferDetailsModel(Context context, TmxTransferDetailsPresenter mPresenter) {
        mContext = context;
        this.mPresenter = mPresenter;
        mRequestQueue = TmxNetworkRequestQueue.getInstance(mContext);
    }

    /**
     * Archtics lookup with a single eventId query parameter; the only token header added is
     * Access-Token-Archtics.
     */
    void getTransferDetailsArchtics(String eventId) {
        String transferDetailsUrl = createArchticsTransferDetailsUrl(eventId);
        TmxNetworkRequest request =
            new TmxNetworkRequest(
                mContext,
                Request.Method.GET,
                transferDetailsUrl,
                "",
                new TmxNetworkResponseListener(this),
                new TmxNetworkResponseErrorListener(this)) {
                // Headers are built when the queue sends the request, so the token is read from
                // the presenter at that moment, not when this method runs. An empty or null token
                // leaves the header out.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = super.getHeaders();
                    if (headers == null) {
                        headers = new HashMap<String, String>();
                    }
                    if (!TextUtils.isEmpty(mPresenter.getArchticsAccessToken())) {
                        headers.put(
                            "Access-Token-Archtics",
                            mPresenter.getArchticsAccessToken());
                    }
                    return headers;
                }
            };
        // Both login flags are set on every request, whichever backend the URL targets, using
        // TMLoginApi's state at build time.
        request.enableHostRequest(
            TMLoginApi.getInstance(mContext).isLoggedIn(TMLoginApi.BackendName.HOST));
        request.enableArchticsRequest(
            TMLoginApi.getInstance(mContext).isLoggedIn(TMLoginApi.BackendName.ARCHTICS));
        // Archtics and Host requests share this tag.
        request.setTag(RequestTag.GET_TRANSFER_INFO);
        mRequestQueue.addNewRequest(request);
    }

    /**
     * Host lookup by order ids; the only token header added is Access-Token-Host.
     */
    void getTransferDetailsHost(List<String> orderIds) {
        String transferDetailsUrl = createHostTransferDetailsUrl(orderIds);
        TmxNetworkRequest request =
            new TmxNetworkRequest(
                mContext,
                Request.Method.GET,
                transferDetailsUrl,
                "",
                new TmxNetworkResponseListener(this),
                new TmxNetworkResponseErrorListener(this)) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = super.getHeaders();
                    if (headers == null) {
                        headers = new HashMap<String, String>();
                    }
                    if (!TextUtils.isEmpty(mPresenter.getHostAccessToken())) {
                        headers.put(
                            "Access-Token-Host", mPresenter.getHostAccessToken());
                    }
                    return headers;
                }
            };
        request.enableHostRequest(
            TMLoginApi.getInstance(mContext).isLoggedIn(TMLoginApi.BackendName.HOST));
        request.enableArchticsRequest(
            TMLoginApi.getInstance(mContext).isLoggedIn(TMLoginApi.BackendName.ARCHTICS));
        request.setTag(RequestTag.GET_TRANSFER_INFO);
        mRequestQueue.addNewRequest(request);
    }

    void clearState() {
        mRequestQueue = null;
        mContext = null;
    }

    private String createArchticsTransferDetailsUrl(String eventId) {
        // The eventId is appended as given, without URL encoding; a null id becomes the literal
        // text null.
        return "https://app.dranotix.com/tmx-prod/v1/transfers.json".concat("?eventId=" + eventId);
    }

    /**
     * Adds one orderIds[] parameter per id, with '?' before the first and '&' before the rest. For
     * ids A and B the query is ?orderIds[]=A&orderIds[]=B. An empty list yields the base path with
     * no query.
     */
    private String createHostTransferDetailsUrl(List<String> orderIds) {
        StringBuilder builder = new StringBuilder("https://app.dranotix.com/tmx-prod/v1/transfers.json");
        for (int i = 0; i < orderIds.size(); i++) {
            builder.append((i == 0) ? '?' : '&')
                .append("orderIds[]")
                .append('=')
                .append(orderIds.get(i));
        }
        return builder.toString();
    }

    @Override
    public void onError(int statusCode, String statusMessage) {
        if (mPresenter != null) {
            mPresenter.sendError(statusCode, statusMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        List<TmxTransferDetailsResponseBody.TmxTransferDetailItem> result =
            TmxTransferDetailsResponseBody.fromJson(response);
        if (mPresenter != null && result != null) {
            mPresenter.sendResponse(result);
        }
    }
}
