// Stand-in for the part of the ticketing SDK that is not in the repository: its login API, over
// the accounts that FederatedLoginAPI keeps.
package com.dranotix.presencesdk.login;

import android.content.Context;

import com.dranotix.presencesdk.PresenceSDK;

public class TMLoginApi {

    public enum BackendName { HOST, ARCHTICS }

    public enum LoginMethod { }

    public final FederatedLoginAPI federatedLogin;
    private final Context mContext;

    private TMLoginApi(Context context) {
        mContext = context.getApplicationContext();
        federatedLogin = new FederatedLoginAPI(mContext);
    }

    public static TMLoginApi getInstance(Context context) {
        return new TMLoginApi(context);
    }

    public boolean isLoggedIn(BackendName backendName) {
        return federatedLogin.findAccount(backendName) != null;
    }

    public void proceedToEventList() {
        PresenceSDK.getPresenceSDK(mContext).showEventList();
    }
}
