// Stand-in for the Facebook SDK's AccessToken (sign-in service, not rebuilt): the token of the
// person LoginManager signed in, current until logOut; it does not expire.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {

    private static AccessToken sCurrent;

    private final JSONObject user;

    public AccessToken(JSONObject user) {
        this.user = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    /** The signed-in person's Graph fields. */
    public JSONObject getUser() {
        return user;
    }

    public boolean isExpired() {
        return false;
    }
}
