// Stand-in for the part of the ticketing SDK that is not in the repository: the signed-in account
// of each backend, with its access token, kept in the SDK's preferences.
package com.dranotix.presencesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FederatedLoginAPI {

    static final String PREFERENCES = "presence_sdk_login";

    private final SharedPreferences mPreferences;

    FederatedLoginAPI(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Null when nobody is signed in to the backend.
     */
    public Account findAccount(TMLoginApi.BackendName backendName) {
        String username = mPreferences.getString(backendName + "_username", null);
        if (username == null) {
            return null;
        }
        Account account = new Account();
        account.username = username;
        account.accessToken = mPreferences.getString(backendName + "_token", null);
        return account;
    }

    public void login(TMLoginApi.BackendName backendName, String username) {
        mPreferences.edit()
                .putString(backendName + "_username", username)
                .putString(backendName + "_token", UUID.randomUUID().toString())
                .apply();
    }

    public void logout(TMLoginApi.BackendName backendName) {
        mPreferences.edit().remove(backendName + "_username").remove(backendName + "_token").apply();
    }

    public static class Account {
        public String username;
        public String accessToken;
    }
}
