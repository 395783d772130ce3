package com.jalmevia.master.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.transport.SFClient;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import org.json.JSONObject;

/**
 * Single sign-on for networks whose info has sso on: the network's sign-in page opens in a web
 * view, and the page it ends on carries the login key in its "login_key" query parameter, which
 * logs the user in (SFSessionManager.handleSSOLogin) and returns RESULT_OK.
 */
public class SFSSOLoginActivity extends SFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The plain client cancels a load on any certificate error.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                String loginKey = Uri.parse(url).getQueryParameter("login_key");
                if (loginKey != null && loginKey.length() > 0) {
                    ssoLoginCompleted(loginKey);
                }
            }
        });

        SFNetwork network = SFPreferences.getCurrentNetwork(mContext);
        webView.loadUrl(SFClient.API_BASE_URL + "/8.0/sso/login?nid=" + (network != null ? network.getNid() : ""));
    }

    private void ssoLoginCompleted(String loginKey) {
        try {
            SFApplication.getSessionManager().handleSSOLogin(new JSONObject().put("login_key", loginKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
