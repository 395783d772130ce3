// Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt here): a login signs
// in the person that the setting sf.facebook.user gives (a JSON object of Graph fields: id, name,
// first_name, last_name, email, picture); without the setting the login reports a cancel. logOut
// forgets the token.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    public static final String USER_SETTING = "sf.facebook.user";

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> mCallback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (mCallback == null) {
            return;
        }
        String user = System.getProperty(USER_SETTING);
        if (user == null || user.trim().isEmpty()) {
            mCallback.onCancel();
            return;
        }
        try {
            AccessToken token = new AccessToken(new JSONObject(user));
            AccessToken.setCurrentAccessToken(token);
            mCallback.onSuccess(new LoginResult(token));
        } catch (JSONException e) {
            mCallback.onError(new FacebookException(USER_SETTING + " is not a JSON object"));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
