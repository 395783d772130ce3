// Stand-in for the Facebook SDK's AccessToken (sign-in service, not rebuilt): there is never a
// current token.
package com.facebook;

public class AccessToken {

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return true;
    }
}
