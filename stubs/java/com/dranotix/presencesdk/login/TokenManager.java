// Stand-in for the part of the ticketing SDK that is not in the repository: the tokens of the
// signed-in accounts.
package com.dranotix.presencesdk.login;

import android.content.Context;

public class TokenManager {

    private final Context mContext;

    private TokenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static TokenManager getInstance(Context context) {
        return new TokenManager(context);
    }

    public String getAccessToken(TMLoginApi.BackendName backendName) {
        FederatedLoginAPI.Account account = TMLoginApi.getInstance(mContext).federatedLogin.findAccount(backendName);
        return account == null ? null : account.accessToken;
    }

    /**
     * The host account's id: its username here.
     */
    public String getHmacId() {
        FederatedLoginAPI.Account account = TMLoginApi.getInstance(mContext).federatedLogin.findAccount(TMLoginApi.BackendName.HOST);
        return account == null ? null : account.username;
    }

    /**
     * No account here has opted out of resale.
     */
    public boolean getDoNotSell() {
        return false;
    }
}
