// Stand-in for the event-experience SDK, which can't be had: the user its requests are made for.
// Nothing here reads it.
package com.experience.android.model;

public class UserInfo {

    public void setEmail(String email) {
    }

    public void setUserAccountId(String userAccountId) {
    }
}
