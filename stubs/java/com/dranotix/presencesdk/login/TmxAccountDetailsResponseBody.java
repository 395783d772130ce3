// Stand-in for the part of the ticketing SDK that is not in the repository: the body of the
// account details response.
package com.dranotix.presencesdk.login;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reads an account-details JSON body, filling the two member-info fields from its "archtics"
 * and "host" keys; fromJson returns null when Gson cannot parse the text.
 */
public class TmxAccountDetailsResponseBody {

    @SerializedName("archtics")
    TmxArchticsMemberInfo mArchticsMemberInfo;

    @SerializedName("host")
    TmxHostMemberInfo mHostMemberInfo;

    /**
     * Null when the text is not such a body.
     */
    static TmxAccountDetailsResponseBody fromJson(String json) {
        try {
            return new Gson().fromJson(json, TmxAccountDetailsResponseBody.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    TmxArchticsMemberInfo getArchticsMemberInfo() {
        return mArchticsMemberInfo;
    }

    TmxHostMemberInfo getHostMemberInfo() {
        return mHostMemberInfo;
    }

    public static class TmxArchticsMemberInfo implements Serializable {
        @SerializedName("member_id")
        String mArchticsMemberId;

        public static class MemberRelatedAccount implements Serializable {
            public String mName;
            public String mMemberId;
            public boolean mIsCurrent;
            public boolean mIsDefault;
        }
    }

    static class TmxHostMemberInfo implements Serializable {
        String mHmacId;
        boolean mDoNotSell;

        void setHmacId(String hmacId) {
            mHmacId = hmacId;
        }

        void setDoNotSell(boolean doNotSell) {
            mDoNotSell = doNotSell;
        }
    }
}
