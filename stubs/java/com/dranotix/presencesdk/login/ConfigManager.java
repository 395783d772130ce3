// Stand-in for the part of the ticketing SDK that is not in the repository: the configuration the
// host gives through PresenceSDK.setConfig.
package com.dranotix.presencesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigManager {

    private final SharedPreferences mPreferences;

    private ConfigManager(Context context) {
        mPreferences = context.getSharedPreferences("presence_sdk_config", Context.MODE_PRIVATE);
    }

    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    public void setConfig(String consumerKey, String teamName, boolean accountSwitchEnabled) {
        mPreferences.edit()
                .putString("consumer_key", consumerKey)
                .putString("team_name", teamName)
                .putBoolean("account_switch", accountSwitchEnabled)
                .apply();
    }

    public boolean isAccountSwitchEnabled() {
        return mPreferences.getBoolean("account_switch", false);
    }

    public String getTeamDisplayName() {
        return mPreferences.getString("team_name", "");
    }

    public String getConsumerApiKey() {
        return mPreferences.getString("consumer_key", "");
    }
}
