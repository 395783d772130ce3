// Stand-in for the part of the ticketing SDK that is not in the repository: its entry point. It
// signs in the account that the System property "sdk.account" names and shows that account's
// events (from events.json beside this file) in the host's container.
package com.dranotix.presencesdk;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dranotix.presencesdk.eventlist.TmxEventListModel;
import com.dranotix.presencesdk.eventlist.TmxEventListView;
import com.dranotix.presencesdk.login.ConfigManager;
import com.dranotix.presencesdk.login.FederatedLoginAPI;
import com.dranotix.presencesdk.login.PresenceLoginListener;
import com.dranotix.presencesdk.login.PresenceSdkConfigListener;
import com.dranotix.presencesdk.login.TMLoginApi;

public class PresenceSDK {

    static final String ACCOUNT_SETTING = "sdk.account";
    static final String DEFAULT_ACCOUNT = "fan@example.com";

    private static PresenceSDK sInstance;

    private Context mContext;
    private PresenceSdkConfigListener mConfigListener;
    private PresenceLoginListener mLoginListener;
    private FragmentActivity mActivity;
    private int mContainerId;
    private int mBrandingColor;

    public static PresenceSDK getPresenceSDK(Context context) {
        if (sInstance == null) {
            sInstance = new PresenceSDK();
            sInstance.mBrandingColor = ContextCompat.getColor(context, R.color.aurora_default_blue);
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void registerConfigListener(PresenceSdkConfigListener listener) {
        mConfigListener = listener;
    }

    /**
     * The flag is kept as whether the account switcher is offered.
     */
    public void setConfig(String consumerKey, String teamName, boolean accountSwitchEnabled) {
        if (consumerKey == null || consumerKey.isEmpty()) {
            if (mConfigListener != null) {
                mConfigListener.onPresenceSdkConfigFailed("A consumer key is required");
            }
            return;
        }
        ConfigManager.getInstance(mContext).setConfig(consumerKey, teamName, accountSwitchEnabled);
        if (mConfigListener != null) {
            mConfigListener.onPresenceSdkConfigSuccessful();
        }
    }

    public void setBrandingColor(int color) {
        mBrandingColor = color;
    }

    public void setExperienceConfiguration(ExperienceConfiguration configuration) {
    }

    /**
     * Shows the signed-in account's events in the container, or the sign-in view.
     */
    public void start(FragmentActivity activity, int containerViewId, PresenceLoginListener listener) {
        mActivity = activity;
        mContainerId = containerViewId;
        mLoginListener = listener;
        if (isLoggedIn()) {
            showEventList();
        } else {
            loginToHost();
        }
    }

    public boolean isLoggedIn() {
        return TMLoginApi.getInstance(mContext).isLoggedIn(TMLoginApi.BackendName.HOST);
    }

    /**
     * Shows the sign-in button for the account that the setting names.
     */
    public void loginToHost() {
        final String account = System.getProperty(ACCOUNT_SETTING, DEFAULT_ACCOUNT);
        Button button = new Button(mActivity);
        button.setText(mActivity.getString(R.string.presence_sdk_sign_in, account));
        button.setBackgroundColor(mBrandingColor);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TMLoginApi.getInstance(mContext).federatedLogin.login(TMLoginApi.BackendName.HOST, account);
                if (mLoginListener != null) {
                    mLoginListener.onLoginSuccessful(TMLoginApi.BackendName.HOST, account);
                }
                showEventList();
            }
        });
        show(button);
        if (mLoginListener != null) {
            mLoginListener.onLoginWindowDidDisplay(TMLoginApi.BackendName.HOST);
        }
    }

    public void logOut() {
        FederatedLoginAPI federatedLogin = TMLoginApi.getInstance(mContext).federatedLogin;
        for (TMLoginApi.BackendName backendName : TMLoginApi.BackendName.values()) {
            if (federatedLogin.findAccount(backendName) != null) {
                federatedLogin.logout(backendName);
                if (mLoginListener != null) {
                    mLoginListener.onLogoutSuccessful(backendName);
                }
            }
        }
        if (mLoginListener != null) {
            mLoginListener.onLogoutAllSuccessful();
        }
    }

    /**
     * Lists the events of the signed-in host account.
     */
    public void showEventList() {
        FederatedLoginAPI.Account account =
                TMLoginApi.getInstance(mContext).federatedLogin.findAccount(TMLoginApi.BackendName.HOST);
        show(new TmxEventListView(mActivity, TmxEventListModel.getEvents(account == null ? null : account.username)));
    }

    private void show(View view) {
        ViewGroup container = (ViewGroup) mActivity.findViewById(mContainerId);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                view instanceof Button ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
