// Stand-in for the part of the ticketing SDK that is not in the repository: the host's listener
// for sign-in and sign-out events.
package com.dranotix.presencesdk.login;

public interface PresenceLoginListener {
    void onLoginSuccessful(TMLoginApi.BackendName backendName, String username);

    void onLoginFailed(TMLoginApi.BackendName backendName, String errorMessage);

    void onLoginCancelled(TMLoginApi.BackendName backendName);

    void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod method);

    void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName);

    void onCacheCleared();

    void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo);

    void onLogoutSuccessful(TMLoginApi.BackendName backendName);

    void onLogoutAllSuccessful();

    void onTokenRefreshed(TMLoginApi.BackendName backendName, String accessToken);

    void onRefreshTokenFailed(TMLoginApi.BackendName backendName);

    void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName);
}
