// Stand-in for the part of the ticketing SDK that is not in the repository: the host's listener
// for the result of PresenceSDK.setConfig.
package com.dranotix.presencesdk.login;

public interface PresenceSdkConfigListener {
    void onPresenceSdkConfigSuccessful();

    void onPresenceSdkConfigFailed(String errorMessage);
}
