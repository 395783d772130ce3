/*
 * Hosts the PresenceSDK login and event screens inside this activity, and shows a logout button
 * once the user is signed in. onCreate configures the SDK from a SFTicketmasterModule read as JSON
 * from the EXTRA_MODULE extra, starts it in the presenceSDKView container, sets the logout
 * button's visibility, and uses the module's display name as the toolbar title. The SDK calls back
 * through the two listener interfaces: a successful config starts it again, a login shows the
 * logout button, and a logout either asks for login again or opens the event list. Confirming the
 * logout dialog restarts the activity, and back returns to MainActivity.
 */
package com.jalmevia.master.ui.ticketmaster;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFTicketmasterModule;
import com.jalmevia.master.ui.TMBaseActivity;
import com.jalmevia.master.util.Constants;
import com.dranotix.presencesdk.ExperienceConfiguration;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.login.PresenceLoginListener;
import com.dranotix.presencesdk.login.PresenceSdkConfigListener;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.UserInfoManager;

public class SFTicketMasterActivity extends TMBaseActivity implements PresenceSdkConfigListener, PresenceLoginListener {

    private String TAG = SFTicketMasterActivity.class.getSimpleName();

    /**
     * Parsed from the EXTRA_MODULE JSON in configurePresenceSDK and again in onCreate, and null
     * when that extra is absent.
     */
    private SFTicketmasterModule mTmModule;
    /**
     * mTeamName and mKey are set in configurePresenceSDK only when the module has a non-empty
     * display name.
     */
    String mTeamName;
    String mKey;
    Button mButtonLogout;

    Boolean login = true;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.jalmevia.master.R.layout.activity_sfticket_master);
        registerToolBar();

        // The button is looked up before anything else runs because setupUI and onLoginSuccessful
        // both use it.
        mButtonLogout= (Button)findViewById(R.id.logout);
        // Configuration registers the config listener and sets the key and team before start is
        // called on the next line.
        configurePresenceSDK();
        launchPresenceSDK();
        setupUI();

        // The title changes only for a non-empty display name, and otherwise the toolbar keeps its
        // default title.
        if (getIntent().hasExtra(Constants.EXTRA_MODULE)) {
            String module = getIntent().getStringExtra(Constants.EXTRA_MODULE);
            Gson gson = new GsonBuilder().create();
            mTmModule = gson.fromJson(module, SFTicketmasterModule.class);

            if (mTmModule != null && mTmModule.getDisplayName() != null && mTmModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mTmModule.getDisplayName());
            }
        }

    }

    /************************************************
     *
     * PRESENCE SDK LISTENERS
     *
     ***********************************************/

    //PresenceSdkConfigListener

    @Override
    public void onPresenceSdkConfigSuccessful() {
        // Starts the SDK again once the config is confirmed, and onCreate has already started it
        // once right after setting the config.
        launchPresenceSDK();
    }

    @Override
    public void onPresenceSdkConfigFailed(String s) {
        Log.e(TAG, "Error configuring presence sdk");
    }

    /************************************************
     *
     * PRESENCE SDK CONFIG
     *
     ***********************************************/

    private void configurePresenceSDK() {

        // The listener is registered before setConfig so that the result of that call can reach
        // onPresenceSdkConfigSuccessful or onPresenceSdkConfigFailed.
        PresenceSDK.getPresenceSDK(getApplicationContext()).registerConfigListener(this);
        String module = getIntent().getStringExtra(Constants.EXTRA_MODULE);
        Gson gson = new GsonBuilder().create();
        // fromJson returns null for a null or empty extra, in which case the SDK is left
        // unconfigured.
        mTmModule = gson.fromJson(module, SFTicketmasterModule.class);
        if (mTmModule == null) {
            Log.e(TAG, "Missing Ticketmaster module");
            return;
        }

        // Example: a module with an empty display name still passes its key and team to setConfig
        // below, but it leaves mKey and mTeamName null.
        if (mTmModule != null && mTmModule.getDisplayName() != null && mTmModule.getDisplayName().length() > 0) {
            mKey = mTmModule.getConsumerKeyAndroid();
            mTeamName = mTmModule.getTeamName();
        }

        //Required to set up with consumer key and team name provide by Ticketmaster
        PresenceSDK.getPresenceSDK(getApplicationContext()).setConfig(mTmModule.getConsumerKeyAndroid(), mTmModule.getTeamName(), true);
        PresenceSDK.getPresenceSDK(getApplicationContext()).setBrandingColor(Color.parseColor("#ffff0000"));
    }

    /************************************************
     *
     * PRESENCE LOGIN LISTENER
     *
     ***********************************************/

    @Override
    public void onLoginSuccessful(TMLoginApi.BackendName backendName, String username) {

        // The visibility change is posted to the UI thread, so it works even when the SDK calls
        // back from another thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Stuff that updates the UI
                mButtonLogout.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onLoginFailed(TMLoginApi.BackendName backendName, String s) {
        Log.i(TAG, "Inside onLoginFailed");
    }

    @Override
    public void onLoginCancelled(TMLoginApi.BackendName backendName) {
        Log.i(TAG, "Inside onLoginCancelled");
    }

    @Override
    public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod) {
        Log.i(TAG, "Inside onLoginMethodUsed");
    }

    @Override
    public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) {
        Log.i(TAG, "Inside onLoginForgotPasswordClicked");
    }

    @Override
    public void onCacheCleared() {
        Log.i(TAG, "Inside onCacheCleared");
    }

    @Override
    public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
        Log.i(TAG, "Inside onMemberUpdated");
    }

    @Override
    public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {

        //check for login
        if (!PresenceSDK.getPresenceSDK(this).isLoggedIn()) {
            PresenceSDK.getPresenceSDK(this).loginToHost();
        } else {
            TMLoginApi.getInstance(this).proceedToEventList();
        }

        Log.i(TAG, "Inside onLogoutSuccessful");
    }

    @Override
    public void onLogoutAllSuccessful() {
        Log.i(TAG, "Inside onLogoutAllSuccessful");
    }

    @Override
    public void onTokenRefreshed(TMLoginApi.BackendName backendName, String s) {
        Log.i(TAG, "Inside onTokenRefreshed");
    }

    @Override
    public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {
        Log.i(TAG, "Inside onRefreshTokenFailed");
    }

    @Override
    public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {
        Log.i(TAG, "Inside onLoginWindowDidDisplay");
    }

    /**
     * Passing this as the login listener sends every login and logout callback above to this
     * activity.
     */
    private void launchPresenceSDK() {
        //Required to call.  Starts login process
        PresenceSDK.getPresenceSDK(getApplicationContext()).start(this, com.jalmevia.master.R.id.presenceSDKView, this);
    }

    /************************************************
     *
     * EXPERIENCE SDK
     *
     ***********************************************/

    private void configureExperienceSDK() {

        //Required for Experience SDK integration.
        //apiKey = Consumer key that ticketmaster provide
        ExperienceConfiguration configuration = new ExperienceConfiguration.Builder("com.jalmevia.master", "yourAppId", "obuck-App", "")
                .setApiKey("yourApiKey")
                .setSsoSigningKey("")
                .build();

        PresenceSDK.getPresenceSDK(this).setExperienceConfiguration(configuration);
    }

    //Optional for creating optional override of back button in framework
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Back never steps through the SDK's own screens; it starts MainActivity and then finishes
        // this activity.
        Intent setIntent = new Intent(this, MainActivity.class);
        startActivity(setIntent);
        finish();
    }

    private void setupUI() {
        // The starting visibility comes from the SDK's stored login state, and onLoginSuccessful
        // later shows the button for a login made on this screen.
        if (PresenceSDK.getPresenceSDK(mContext).isLoggedIn()) {
            mButtonLogout.setVisibility(View.VISIBLE);
        }else{
            mButtonLogout.setVisibility(View.GONE);
        }
        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showLogoutDialog(v);
            }
        });
    }
    public void showLogoutDialog(View v){

        final AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        popDialog.setMessage("Do you want to logout of Ticketmaster?");
        popDialog.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // After logOut, the activity finishes and restarts with the same intent,
                        // so onCreate runs the SDK setup again and hides the button if no login
                        // remains.
                        PresenceSDK.getPresenceSDK(mContext).logOut();
                        finish();
                        startActivity(getIntent());
                    }});
        popDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        popDialog.create().show();
    }
}
