// Stand-in for the event-experience SDK, which can't be had: the user its requests are made for.
package com.experience.android.model;

public class UserInfo {

    private String mEmail;
    private String mUserAccountId;

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setUserAccountId(String userAccountId) {
        mUserAccountId = userAccountId;
    }
}
