/*
 * Keeps the posting id and the Host and Archtics access tokens from the edit-resale arguments and
 * uses them to open the cancel-resale dialog for the attached view. The listener must be set
 * before showCancelPostingDialog, which otherwise does nothing.
 */
package com.dranotix.presencesdk.resale;

import android.os.Bundle;

class TmxEditResalePresenter {
    private TmxEditResaleView mView;

    private String mHostAccessToken;
    private String mArchticsAccessToken;
    private String mPostingId;
    private TmxCancelResaleListener mListener;

    /**
     * A null bundle leaves all three values null, and a missing key also gives null.
     */
    TmxEditResalePresenter(Bundle bundle) {
        if (bundle != null) {
            mHostAccessToken = bundle.getString("host_access_token");
            mArchticsAccessToken = bundle.getString("archtics_access_token");
            mPostingId = bundle.getString("posting_id");
        }
    }

    void onTakeView(TmxEditResaleView view) {
        mView = view;
        if (mView != null) {
            refreshView();
        }
    }

    void setListener(TmxCancelResaleListener listener) {
        this.mListener = listener;
    }

    private void refreshView() {

    }

    void showCancelPostingDialog() {
        if (mListener == null) {
            return;
        }

        // The new bundle reuses the keys the constructor read, so TmxCancelResaleView receives the
        // values unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("posting_id", mPostingId);
        bundle.putString("host_access_token", mHostAccessToken);
        bundle.putString("archtics_access_token", mArchticsAccessToken);

        TmxCancelResaleView tmxCancelResaleView = TmxCancelResaleView.newInstance(bundle);
        tmxCancelResaleView.setListener(mListener);
        // Without an attached view the dialog is created but never shown.
        if (mView != null) {
            tmxCancelResaleView.show(mView.getChildFragmentManager(), tmxCancelResaleView.getTag());
        }
    }
}
