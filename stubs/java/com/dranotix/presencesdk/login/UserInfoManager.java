// Stand-in for the part of the ticketing SDK that is not in the repository: the member info of the
// signed-in accounts.
package com.dranotix.presencesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoManager {

    private final SharedPreferences mPreferences;

    private UserInfoManager(Context context) {
        mPreferences = context.getSharedPreferences(FederatedLoginAPI.PREFERENCES, Context.MODE_PRIVATE);
    }

    public static UserInfoManager getInstance(Context context) {
        return new UserInfoManager(context);
    }

    public String getMemberId() {
        return mPreferences.getString("member_id", null);
    }

    public void setMemberId(String memberId) {
        mPreferences.edit().putString("member_id", memberId).apply();
    }

    /**
     * The id shown for a related account; here the member id itself.
     */
    public static String getArchticsAccountId(String memberId) {
        return memberId == null ? "" : memberId;
    }

    public interface UserInfoCompletionCallback {
        void onCompletion(boolean success, String errorMessage, MemberInfo memberInfo);
    }

    public static class MemberInfo {

        public MemberInfo(TmxAccountDetailsResponseBody.TmxArchticsMemberInfo info) {
        }

        public MemberInfo(TmxAccountDetailsResponseBody.TmxHostMemberInfo info) {
        }
    }
}
