/*
 * Builds the Volley GET request that fetches account details for the configured backend, along
 * with the listeners that turn its outcome into a UserInfoCompletionCallback result. newInstance
 * fixes the URL at creation but assembles headers only when Volley asks for them, so tokens and
 * the member id are read at send time from TokenManager and UserInfoManager. The response listener
 * parses the JSON and picks the Archtics or Host member info to match its backend. It saves that
 * info to a local file through TmxLoginSdkDataStore and then reports success with a MemberInfo.
 * The error listener reports the server's body or the error text, and both listeners report
 * through onCompleted.
 */
package com.dranotix.presencesdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranotix.presencesdk.login.config.TMLoginConfiguration;
import com.dranotix.presencesdk.util.Log;
import com.dranotix.presencesdk.util.PsdkFlavorHelper;

import java.util.HashMap;
import java.util.Map;

class TmxAccountDetailsVolleyRequest {

    /**
     * Headers follow config.getBackendName(), while the listeners parse by their own backend
     * value, so both should be built for the same backend or the response is read for the wrong
     * member info.
     */
    static StringRequest newInstance(final Context context, final TMLoginConfiguration config, final Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        Log.d("FederatedLoginAPI", "account details for host requested (TmxAccountDetailsVolleyRequest)");

        // The URL is the fixed host plus GET_ACCOUNT_DETAILS_URL_PATH with no query string, so
        // every backend calls the same endpoint and is told apart only by its headers.
        String urlString = getAccountDetailsUrl(config.getUwdApiKey());

        return new StringRequest(Request.Method.GET, urlString, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                FederatedLoginAPI federatedLoginAPI = TMLoginApi.getInstance(context).federatedLogin;
                TokenManager tokenManager = TokenManager.getInstance(context);
                Map<String, String> headers = new HashMap<>();
                headers.put(TmxLoginConstants.AccountDetails.HEADER_KEY_CONTENT_TYPE, TmxLoginConstants.AccountDetails.HEADER_VALUE_CONTENT_TYPE);
                headers.put(TmxLoginConstants.AccountDetails.HEADER_KEY_ACCEPT, TmxLoginConstants.AccountDetails.HEADER_VALUE_ACCEPT);
                headers.put(TmxLoginConstants.AccountDetails.HEADER_KEY_ACCEPT_LANGUAGE, TmxLoginConstants.AccountDetails.HEADER_VALUE_ACCEPT_LANGUAGE);
                headers.put("X-API-Key",
                        ConfigManager.getInstance(context).getConsumerApiKey());

                // Archtics requests carry the Archtics access token and the stored member id; the
                // mock flavor also adds the username of the matching federated account as the
                // email header.
                if (config.getBackendName() == TMLoginApi.BackendName.ARCHTICS) {
                    headers.put(TmxLoginConstants.AccountDetails.HEADER_KEY_ACCESS_TOKEN_ARCHTICS, tokenManager.getAccessToken(config.getBackendName()));
                    headers.put(TmxLoginConstants.AccountDetails.HEADER_KEY_MEMBER_ID, UserInfoManager.getInstance(context).getMemberId());

                    if (PsdkFlavorHelper.isMockFlavor()) {
                        headers.put(TmxLoginConstants.AccountDetails.HEADER_KEY_EMAIL_ARCHTICS,
                                federatedLoginAPI.findAccount(TMLoginApi.BackendName.ARCHTICS).username);
                    }
                } else if (config.getBackendName() == TMLoginApi.BackendName.HOST) {
                    // Host requests send the Host token in its own header plus the session id,
                    // which is one random UUID per process, fixed when
                    // TmxLoginConstants.AccountDetails is loaded.
                    headers.put(TmxLoginConstants.AccountDetails.HEADER_KEY_ACCESS_TOKEN_HOST, tokenManager.getAccessToken(config.getBackendName()));
                    headers.put(TmxLoginConstants.AccountDetails.HEADER_KEY_SESSION_ID_HOST, TmxLoginConstants.AccountDetails.HEADER_VALUE_SESSION_ID_VALUE);

                    // Outside the mock flavor the same Host token is also sent as a Bearer
                    // Authorization header; the mock flavor sends the account email header
                    // instead.
                    if (!PsdkFlavorHelper.isMockFlavor()) {
                        headers.put("Authorization", String.format("Bearer %s", TokenManager.getInstance(context).getAccessToken(
                                TMLoginApi.BackendName.HOST)));
                    }

                    if (PsdkFlavorHelper.isMockFlavor()) {
                        headers.put(TmxLoginConstants.AccountDetails.HEADER_KEY_EMAIL_HOST,
                                federatedLoginAPI.findAccount(TMLoginApi.BackendName.HOST).username);
                    }
                }
                return headers;
            }
        };
    }

    /**
     * Appends the path constant to the fixed base host to form the absolute URL.
     */
    private static String getAccountDetailsUrl(String apiKey) {
        StringBuilder b = new StringBuilder();
        b.append("https://app.dranotix.com");
        b.append(TmxLoginConstants.AccountDetails.GET_ACCOUNT_DETAILS_URL_PATH);
        return b.toString();
    }

    /**
     * Single exit for both listeners; a null completion turns every outcome into a no-op, so the
     * listeners never check it themselves.
     */
    private static void onCompleted(UserInfoManager.UserInfoCompletionCallback completion, boolean success, String errorMessage,
            UserInfoManager.MemberInfo memberInfo) {
        if (completion != null) {
            completion.onCompletion(success, errorMessage, memberInfo);
        }
    }

    /**
     * Turns a Volley failure into a failed completion with a null MemberInfo and an error string
     * taken from the best source available.
     */
    static class TmxMemberVolleyErrorListener implements Response.ErrorListener {
        private final static String TAG = TmxMemberVolleyErrorListener.class.getSimpleName();
        Context mContext;
        TMLoginApi.BackendName mBackendName;
        UserInfoManager.UserInfoCompletionCallback mCompletion;

        TmxMemberVolleyErrorListener(Context context, TMLoginApi.BackendName backendName, UserInfoManager.UserInfoCompletionCallback completion) {
            mContext = context;
            mBackendName = backendName;
            mCompletion = completion;
        }

        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            // A null error still reports failure with a fixed message rather than leaving the
            // callback unanswered.
            if (volleyError == null) {
                onCompleted(mCompletion, false, "Empty error message", null);
                return;
            }

            NetworkResponse networkResponse = volleyError.networkResponse;
            // If there is no response body, for example a timeout with no network response, the
            // callback is called with the error's own description.
            if (networkResponse != null && networkResponse.data != null) {
                // The raw response body, decoded with the platform default charset, becomes the
                // error message, so a JSON error body returned with, for example, a 401 reaches
                // the caller as text.
                String errorMessage = new String(networkResponse.data);
                Log.d(TAG, errorMessage);
                onCompleted(mCompletion, false, errorMessage, null);
            } else {
                onCompleted(mCompletion, false, volleyError.toString(), null);
            }
        }
    }

    /**
     * Handles a successful HTTP response; a parse failure, missing member info or a failed save
     * each end in a failed completion with a message and a null MemberInfo.
     */
    static class TmxMemberVolleyResponseListener implements Response.Listener<String> {
        private final static String TAG = TmxMemberVolleyResponseListener.class.getSimpleName();
        Context mContext;
        TMLoginApi.BackendName mBackendName;
        UserInfoManager.UserInfoCompletionCallback mCompletion;

        TmxMemberVolleyResponseListener(Context context, TMLoginApi.BackendName backendName, UserInfoManager.UserInfoCompletionCallback completion) {
            mContext = context;
            mBackendName = backendName;
            mCompletion = completion;
        }

        @Override
        public void onResponse(String responseJsonString) {
            Log.d("FederatedLoginAPI", "account details host RESPONSE (TmxAccountDetailsVolleyRequest):" +
                                                  responseJsonString);

            // TextUtils.isEmpty covers both a null and an empty body.
            if (TextUtils.isEmpty(responseJsonString)) {
                onCompleted(mCompletion, false, "Empty Response", null);
                return;
            }

            // fromJson returning null means the body could not be parsed into the response type.
            TmxAccountDetailsResponseBody responseBody = TmxAccountDetailsResponseBody.fromJson(responseJsonString);
            if (responseBody == null) {
                Log.d(TAG, "failed to deserialize json object");
                onCompleted(mCompletion, false, "Failed to deserialize member object", null);
                return;
            }

            // Serialize member info and save to local file
            if (TMLoginApi.BackendName.ARCHTICS == mBackendName) {
                TmxAccountDetailsResponseBody.TmxArchticsMemberInfo archticsMemberInfo = responseBody.getArchticsMemberInfo();

                // Make sure archtics member info isn't null
                if (archticsMemberInfo == null) {
                    Log.d(TAG, "Null or empty archtics member info response.");
                    onCompleted(mCompletion, false, "Null or empty archtics member info response", null);
                    return;
                }

                // The member id is stored in UserInfoManager before the file is written, so it
                // stays updated even when saving fails and the callback reports failure.
                Log.d(TAG, "ArchticsMemberID is set to:" + archticsMemberInfo.mArchticsMemberId);

                // Update memberId
                UserInfoManager.getInstance(mContext).setMemberId(archticsMemberInfo.mArchticsMemberId);

                // Save member info
                TmxLoginSdkDataStore<TmxAccountDetailsResponseBody.TmxArchticsMemberInfo> archticsMemberInfoTmxLoginSdkDataStore =
                        new TmxLoginSdkDataStore<>(mContext);

                // Save and notify completion
                boolean success = archticsMemberInfoTmxLoginSdkDataStore.storeLatestDataToLocalFile(
                        archticsMemberInfo, TmxLoginConstants.AccountDetails.ARCHTICS_MEMBER_INFO_SERIALIZED_FILE_NAME);
                // Only a successful save produces a MemberInfo; success carries an empty string as
                // its error message.
                if (!success) {
                    Log.d(TAG, "Failed to serialize archtics member info object.");
                    onCompleted(mCompletion, false, "Failed to serialize archtics member info object", null);
                } else {
                    UserInfoManager.MemberInfo model = new UserInfoManager.MemberInfo(archticsMemberInfo);
                    onCompleted(mCompletion, true, "", model);
                }

            } else if (TMLoginApi.BackendName.HOST == mBackendName) {
                // Host info is enriched below with the hmacId and doNotSell values held by
                // TokenManager before saving, so both the stored file and the returned MemberInfo
                // include them.
                TmxAccountDetailsResponseBody.TmxHostMemberInfo hostMemberInfo = responseBody.getHostMemberInfo();

                // Make sure host member info isn't null
                if (hostMemberInfo == null) {
                    Log.d(TAG, "Null or empty host member info response.");
                    onCompleted(mCompletion, false, "Null or empty host member info response", null);
                    return;
                }

                // Set hmacId to member info
                hostMemberInfo.setHmacId(TokenManager.getInstance(mContext).getHmacId());

                // Set doNotSell
                hostMemberInfo.setDoNotSell(TokenManager.getInstance(mContext).getDoNotSell());

                // Save member info
                TmxLoginSdkDataStore<TmxAccountDetailsResponseBody.TmxHostMemberInfo> hostMemberInfoTmxLoginSdkDataStore =
                        new TmxLoginSdkDataStore<>(mContext);

                // Save and notify completion
                boolean success = hostMemberInfoTmxLoginSdkDataStore.storeLatestDataToLocalFile(
                        hostMemberInfo, TmxLoginConstants.AccountDetails.HOST_MEMBER_INFO_SERIALIZED_FILE_NAME);
                // Same outcome rule as Archtics: a failed save reports failure, otherwise a
                // MemberInfo built from the enriched host info is returned with an empty message.
                if (!success) {
                    Log.d(TAG, "Failed to serialize host member info object.");
                    onCompleted(mCompletion, false, "Failed to serialize host member info object", null);
                } else {
                    UserInfoManager.MemberInfo model = new UserInfoManager.MemberInfo(hostMemberInfo);
                    onCompleted(mCompletion, true, "", model);
                }
            }
        }
    }
}
