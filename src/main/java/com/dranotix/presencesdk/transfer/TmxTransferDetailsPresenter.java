/*
 * Public entry point for transfer-detail lookups. The constructor reads the Host and Archtics
 * access tokens from the params Bundle and, given a non-null context, creates the model that
 * performs the requests. A listener must be set before either lookup, which throws otherwise. The
 * model reports back through sendResponse and sendError, which forward to that listener.
 * clearState releases the model and context, after which lookups send nothing.
 */
package com.dranotix.presencesdk.transfer;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public final class TmxTransferDetailsPresenter {
    private Context mContext;
    private TmxTransferDetailsModel mModel;
    private TmxTransferDetailsListener mListener;
    private String mHostAccessToken;
    private String mArchticsAccessToken;

    public TmxTransferDetailsPresenter(Context context, Bundle params) {
        mContext = context;

        if (params != null) {
            mHostAccessToken = params.getString("host_access_token");
            mArchticsAccessToken = params.getString("archtics_access_token");
        }

        // With a null context no model is created, so later lookups pass the listener check but
        // send nothing.
        if (mContext == null) {
            return;
        }
        mModel = new TmxTransferDetailsModel(mContext, this);
    }

    String getHostAccessToken() {
        return mHostAccessToken;
    }

    String getArchticsAccessToken() {
        return mArchticsAccessToken;
    }

    public void getTransferDetailsHost(List<String> orderIds) {
        checkListener(mListener);
        if (mModel != null) {
            mModel.getTransferDetailsHost(orderIds);
        }
    }

    public void getTransferDetailsArchtics(String eventId) {
        checkListener(mListener);
        if (mModel != null) {
            mModel.getTransferDetailsArchtics(eventId);
        }
    }

    public void setListener(TmxTransferDetailsListener listener) {
        checkListener(listener);
        mListener = listener;
    }

    /**
     * Package-private. After this, responses that still arrive are dropped by the null checks in
     * sendError and sendResponse.
     */
    void removeListener() {
        mListener = null;
    }

    /**
     * Throws an unchecked RuntimeException, so both setListener(null) and a lookup made before any
     * listener is set fail at the call site.
     */
    private void checkListener(TmxTransferDetailsListener listener) {
        if (listener == null) {
            throw new RuntimeException(
                "Caller must implement interface, TmxTransferDetailsListener");
        }
    }

    public void clearState() {
        if (mModel != null) {
            mModel.clearState();
            mModel = null;
        }
        mContext = null;
    }

    void sendError(int statusCode, String statusMessage) {
        if (mListener != null) {
            mListener.onDetailsError(statusCode, statusMessage);
        }
    }

    void sendResponse(List<TmxTransferDetailsResponseBody.TmxTransferDetailItem> response) {
        if (mListener != null) {
            mListener.onDetailsResponse(response);
        }
    }
}
