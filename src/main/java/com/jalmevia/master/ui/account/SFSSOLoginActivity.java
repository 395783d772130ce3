package com.jalmevia.master.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.transport.SFClient;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.ui.SFBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single sign-on: the network's web login page in a WebView. The page ends on an address that
 * carries the login key, which is handed to the session manager before the screen returns
 * RESULT_OK.
 */
public class SFSSOLoginActivity extends SFBaseActivity {

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_login);
        mWebView = findViewById(R.id.webView);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                handleUrl(url);
            }
        });

        SFNetwork network = SFPreferences.getCurrentNetwork(mContext);
        mWebView.loadUrl(SFClient.API_BASE_URL + "/8.0/sso/login?nid=" + (network != null ? network.getNid() : ""));
    }

    /**
     * True when the address carries the login key and the login is done.
     */
    private boolean handleUrl(String url) {
        String loginKey = Uri.parse(url).getQueryParameter("login_key");
        if (loginKey == null || loginKey.length() == 0 || isFinishing()) {
            return false;
        }
        try {
            SFApplication.getSessionManager().handleSSOLogin(new JSONObject().put("login_key", loginKey));
        } catch (JSONException e) {
            return false;
        }
        setResult(RESULT_OK, new Intent());
        finish();
        return true;
    }
}
