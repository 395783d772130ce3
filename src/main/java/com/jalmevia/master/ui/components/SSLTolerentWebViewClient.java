/*
 * WebViewClient that answers each SSL certificate error by showing an alert in the given activity
 * that explains the error. All three ways out of the dialog (OK, Cancel, or cancelling the dialog)
 * call cancel on the handler, so the page with the certificate error is not loaded.
 */
package com.jalmevia.master.ui.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SSLTolerentWebViewClient extends WebViewClient {
    /**
     * Used as the window context for the alert dialog, so it must be an activity that can still
     * show a dialog when the error arrives.
     */
    private Activity mActivity;

    public SSLTolerentWebViewClient(Activity activity) {
        super();
        this.mActivity = activity;
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                   SslError error) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();

        String message = "SSL Certificate error.";
        // Only the primary error picks the text; codes not listed here, such as SSL_DATE_INVALID
        // or SSL_INVALID, keep the generic "SSL Certificate error." message.
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }

        // An expired certificate, for example, gives "The certificate has expired. The page will
        // not be loaded."
        message += " The page will not be loaded.";

        alertDialog.setTitle("SSL Certificate Error");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
        // Cancelling the dialog, for example with the back key, skips both buttons, so this
        // listener answers the handler in that case too.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.cancel();
            }
        });
        alertDialog.show();
    }
}
