/*
 * Keeps the app's login session. It turns a login JSON response into a stored user and network
 * configuration, works out whether a login key is held, and tells registered listeners when the
 * user logs in or out or when profile, unread-count or beacon data change. handleLogin does the
 * parsing. checkLogInOnStartup feeds it the first entry of a check-login response and then chains
 * the profile and beacon requests, each of which stores its result in SFPreferences or mBeacons
 * before notifying listeners. Login state comes only from the login key in SFPreferences, so the
 * key must be written before isLoggedIn is consulted.
 */
package com.jalmevia.master.transport;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBeacon;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFNetworkInfo;
import com.jalmevia.master.models.SFRegistrationMeta;
import com.jalmevia.master.models.SFTicketmasterModule;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.SFUserMeta;
import com.jalmevia.master.models.SFUserStats;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFSessionManager {

    /**
     * The application context is kept rather than the caller's, so the manager does not hold a
     * shorter-lived context such as an Activity.
     */
    private Context mContext;
    /**
     * Set by isLoggedIn from the stored key and cleared by logOut.
     */
    private boolean mUserIsLoggedIn;
    /**
     * Kept free of duplicates by registerListener; events reach entries in registration order.
     */
    private List<SFSessionListener> listeners;
    private SFUser mCurrentUser;
    /**
     * The last raw login response given to handleLogin; logOut resets it to null.
     */
    private JSONObject mLoginJsonObj;
    /**
     * Stays null until a beacon response with at least one entry arrives or setBeacons is called.
     */
    private List<SFBeacon> mBeacons = null;

    public SFSessionManager(Context context) {
        mContext = context.getApplicationContext();
        listeners = new ArrayList<>();
    }

    public void registerListener(SFSessionListener listener) {
        // contains uses equals, so registering the same listener twice keeps one entry and it is
        // notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(SFSessionListener listener) {
        // A null or unknown listener is ignored; otherwise the first equal entry is removed by its
        // index.
        if (listener != null && listeners.contains(listener)) {
            int index = listeners.indexOf(listener);
            listeners.remove(index);
        }
    }

    /**
     * Expects a top-level "profile" object. The user, stats and filtered meta are saved first,
     * then the network found at config.network.config, then the login key decides the event. For
     * example, login_key "abc" is stored and listeners get onUserLogIn, while a missing key gives
     * "" from optString and sends onUserLogOut.
     */
    public void handleLogin(JSONObject lobj) {

        Logger.d(lobj);

        int status = lobj.optInt("status");
        String message = lobj.optString("message");
        String nid = lobj.optString("goto");
        String type = lobj.optString("goto_type");

        mLoginJsonObj = lobj;

        //Parse JSON Response
        Gson sessionGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        //User Profile
        SFUser sfuser = sessionGson.fromJson(lobj.optString("profile"), SFUser.class);

        // Stats are read from the whole top-level response, not from "profile", so their fields
        // sit beside "profile" in the JSON.
        SFUserStats stats = sessionGson.fromJson(lobj.toString(), SFUserStats.class);

        sfuser.setStats(stats);

        //--- User Meta ---//
        JSONObject profile = lobj.optJSONObject("profile");

        // isNull is true both for a missing key and for JSON null, so the user's meta list is left
        // untouched then; a "meta" value that is not an object gives an empty list.
        if (!profile.isNull("meta")) {
            List<SFUserMeta> sfumList = new ArrayList<>();
            JSONObject meta = profile.optJSONObject("meta");

            if (meta != null) {
                Iterator<String> keys = meta.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    try {

                        //Only add classname and Student ID# to the userMeta array
                        if (key.equalsIgnoreCase("Class") ||
                                key.equalsIgnoreCase("Student ID#")) {
                            SFUserMeta usermeta = new SFUserMeta();

                            // getString throws JSONException only if the key is absent; the catch
                            // below skips that key and keeps the others.
                            usermeta.setValue(meta.getString(key));
                            usermeta.setName(key);
                            usermeta.setLabel(key);

                            sfumList.add(usermeta);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            sfuser.setUserMeta(sfumList);
        }

        //Store the user in Shared Preferences
        SFPreferences.setCurrentUser(mContext, sfuser);


        //--- Network Details ---//
        boolean newNetwork = true;
        // config is taken only when "config" is a JSON object; a string or any other type leaves
        // it null.
        JSONObject configObj = lobj.isNull("config") ? null : (lobj.optJSONObject("config") != null) ? lobj.optJSONObject("config") : null;
        configObj = !newNetwork ? null : configObj;
        JSONObject networkObj = configObj == null ? null : (configObj.isNull("network")) ? null : (configObj.optJSONObject("network") != null) ? configObj.optJSONObject("network") : null;
        networkObj = !newNetwork ? null : networkObj;
        // configStr is the text of network.config handed to Gson, while config is the same value
        // as a parsed object; if network.config is a string, configStr holds it but config is
        // null.
        String configStr = networkObj == null ? "" : networkObj.optString("config");
        JSONObject config = networkObj == null ? null : (networkObj.isNull("config")) ? null : (networkObj.optJSONObject("config") != null) ? networkObj.optJSONObject("config") : null;

        // A missing level anywhere on the config.network.config path turns newNetwork off, so
        // setCurrentNetwork is not called and the stored network stays as it was.
        if (!newNetwork || configObj == null || networkObj == null || config == null) {
            newNetwork = false;
        }

        if (newNetwork) {

            SFNetwork sfnetwork;
            SFNetworkInfo networkInfo;

            // A missing or null menu_config takes the else branch.
            if (!config.isNull("menu_config")) {
                sfnetwork = sessionGson.fromJson(configStr, SFNetwork.class);

                networkInfo = sessionGson.fromJson(configStr, SFNetworkInfo.class);
                List<SFModule> modules = new ArrayList<>();

                JSONArray modulesArray = config.optJSONArray("menu_config");
                // Modules are added in the order menu_config lists them, so that order carries
                // into networkInfo.
                for (int m = 0; m < modulesArray.length(); m++) {
                    JSONObject moduleobj = modulesArray.optJSONObject(m);
                    // Each module is parsed twice where it matches the presence module name: once
                    // as SFModule to read its name, then again as SFTicketmasterModule so the
                    // stored instance is that subtype. The api_params are set on the second
                    // instance as well.
                    SFModule mod = sessionGson.fromJson(modulesArray.optString(m), SFModule.class);

                    //Api config params
                    if (!moduleobj.isNull("api_params") &&
                            moduleobj.optJSONObject("api_params") instanceof JSONObject) {
                        JSONObject params = moduleobj.optJSONObject("api_params");
                        mod.setApiParams(params.toString());
                    }

                    // The module name is matched case-insensitively against a string resource, so
                    // "ABC" and "abc" both select the subtype.
                    if(mod.getModuleName().equalsIgnoreCase(mContext.getString(R.string.module_name_tm_presence))) {
                        SFTicketmasterModule tmMod = sessionGson.fromJson(modulesArray.optString(m), SFTicketmasterModule.class);
                        tmMod.setApiParams(mod.getApiParams());
                        modules.add(tmMod);
                    } else {
                        modules.add(mod);
                    }

                }

                networkInfo.setModules(modules);

            } else {

                // With no menu_config the network is parsed from the same config text, and
                // networkInfo starts with no modules, so the menu shows its built-in list.
                sfnetwork = sessionGson.fromJson(configStr, SFNetwork.class);
                networkInfo = new SFNetworkInfo();
            }


            //Dynamic settings
            if (configObj != null && !configObj.isNull("dynamic")) {
                JSONObject obj = configObj.optJSONObject("dynamic");

                if (obj != null) {

                    if (obj.has("homescreen")) {
                        networkInfo.setDynamicHomescreenImage(obj.optString("homescreen"));
                    }

                    if (obj.has("home_touch")) {
                        networkInfo.setDynamicHomeTouchUrl(obj.optString("home_touch"));
                    }
                }
            }


            sfnetwork.setNetworkInfo(networkInfo);

            //Gameday Network, show the ad
            if(sfnetwork.getNid().equalsIgnoreCase(Constants.WYOMING_NID) && config.has("gameday_array") && !config.isNull("gameday_array")) {

                JSONObject array = config.optJSONObject("gameday_array");
                JSONObject meta = array.optJSONObject("meta");
                JSONArray ads = meta.optJSONArray("ads");

                if(ads != null && ads.length() > 0) {
                    sfnetwork.setGamedayAd(ads.optString(0));
                }

            }

            // Registration fields are replaced only by a non-empty array; an empty array leaves
            // whatever Gson parsed into the network.
            if(config.has("registration_meta") && !config.isNull("registration_meta")) {

                JSONArray registrationMeta = config.optJSONArray("registration_meta");
                if(registrationMeta != null && registrationMeta.length() > 0) {

                    List<SFRegistrationMeta> rmFields = sessionGson.fromJson(registrationMeta.toString(), new TypeToken<List<SFRegistrationMeta>>() {}.getType());
                    sfnetwork.setRegistrationMetaFields(rmFields);
                }
            }

            //Store the network
            SFPreferences.setCurrentNetwork(mContext, sfnetwork);

        }

        //Update the shared preferences setting that determines whether or not to install the network as default
        SFPreferences.setShouldInstallNetwork(mContext, false);


        //Login key
        String loginKey = lobj.optString("login_key");

        // The key is stored before isLoggedIn runs, so listeners that check isLoggedIn during
        // onUserLogIn already see true.
        if (loginKey.length() > 0) {
            SFPreferences.setLoginKey(mContext, loginKey);

            // At this point the user is officially logged in
            isLoggedIn(true);
            sendUserLogInEvent();

        } else {
            // With no key in the response, listeners get the logout event, while any key stored
            // earlier is left as it is.
            sendUserLogOutEvent();
        }

    }

    /**
     * Stores no user or key here; isLoggedIn only refreshes the cached flag from whatever key is
     * stored, and the login event is sent whatever it returns.
     */
    public void handleFacebookLogin() {
        isLoggedIn(true);
        sendUserLogInEvent();
    }

    /**
     * Replaces the stored user with an empty SFUser; the isLoggedIn call just below reads the key
     * stored before this response, as the new one is written only later.
     */
    public void handleSSOLogin(JSONObject obj) {
        //Store an empty user object

        SFUser sfuser = new SFUser();
        SFPreferences.setCurrentUser(mContext, sfuser);

        isLoggedIn(true);


        //Login key
        String loginKey = obj.optString("login_key");

        // Same key handling as handleLogin: a non-empty key is stored and the login event goes
        // out; otherwise the logout event is sent.
        if (loginKey.length() > 0) {
            SFPreferences.setLoginKey(mContext, loginKey);

            // At this point the user is officially logged in
            isLoggedIn(true);
            sendUserLogInEvent();

        } else {
            sendUserLogOutEvent();
        }
    }

    /**
     * Each call rereads the stored key and updates mUserIsLoggedIn; only a non-null, non-empty key
     * gives true, and refresh does not change the result.
     */
    public boolean isLoggedIn(boolean refresh) {
        boolean result = false;

        String loginKey = SFPreferences.getLoginKey(mContext);

        if (loginKey != null && loginKey.length() > 0) {
            result = true;
        }

        mUserIsLoggedIn = result;

        return result;
    }

    /**
     * The stored user, the stored login key and the Facebook session are cleared, so a later
     * isLoggedIn() call returns false.
     */
    public void logOut() {
        mUserIsLoggedIn = false;
        mLoginJsonObj = null;
        SFPreferences.clearCurrentUser(mContext);
        // The key is overwritten with an empty string rather than removed, which isLoggedIn treats
        // the same as no key.
        SFPreferences.setLoginKey(mContext, "");

        // Also ends the Facebook SDK login session, so a later Facebook login starts fresh.
        LoginManager.getInstance().logOut();

        // Listeners are told only after all state is cleared, so anything they read reflects the
        // logged-out session.
        sendUserLogOutEvent();
    }

    /**
     * Passes the response straight to handleLogin, with the same expectations about its shape.
     */
    public void checkLogInAction(JSONObject obj) {
        handleLogin(obj);
    }

    /**
     * Runs asynchronously through Retrofit's enqueue. Only the first "data" entry is used, and the
     * profile and beacon requests start only after handleLogin has stored the key they may rely
     * on. An empty array, a parse error or a failed call sends no listener event.
     */
    public void checkLogInOnStartup() {

        Call<ResponseBody> loginCall = SFApiUtils.getSecureService(mContext).checkLogin();

        loginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {

                    try {

                        // The body can be read only once, so it is captured as a string before
                        // parsing.
                        String resbody = response.body().string();
                        JSONObject resObj = new JSONObject(resbody);
                        JSONArray jsonArray = resObj.optJSONArray("data");

                        if (jsonArray.length() > 0) {
                            JSONObject lobj = jsonArray.optJSONObject(0);
                            handleLogin(lobj);
                            getUserProfile();
                            getBeaconList();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

            }
        });
    }

    /**
     * The profile endpoint returns the full meta as a "userMeta" array, unlike the filtered "meta"
     * object in the login response. The stored user is replaced as a whole, stats included, and
     * listeners then get onUserSessionUpdated. An empty array, a parse error or a failed call
     * changes nothing.
     */
    private void getUserProfile() {

        Call<ResponseBody> profileCall = SFApiUtils.getSecureService(mContext).getUserProfile();

        profileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {

                    try {

                        String resbody = response.body().string();
                        JSONObject resObj = new JSONObject(resbody);
                        JSONArray jsonArray = resObj.optJSONArray("data");

                        if (jsonArray.length() > 0) {
                            JSONObject userObj = jsonArray.optJSONObject(0);
                            Gson sessionGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

                            SFUser sfuser = sessionGson.fromJson(userObj.optString("profile"), SFUser.class);

                            //--- User Stats ---//
                            SFUserStats stats = sessionGson.fromJson(userObj.toString(), SFUserStats.class);

                            sfuser.setStats(stats);


                            //--- User Meta ---//
                            if (!userObj.isNull("userMeta")) {
                                List<SFUserMeta> sfumList = new ArrayList<>();
                                JSONArray metaArray = userObj.optJSONArray("userMeta");

                                for (int i = 0; i < metaArray.length(); i++) {
                                    JSONObject meta = metaArray.optJSONObject(i);
                                    SFUserMeta usermeta = new SFUserMeta();

                                    usermeta.setName(meta.optString("name"));
                                    usermeta.setLabel(meta.optString("label"));

                                    // options arrives as JSON array text and becomes a list of
                                    // strings; an empty or missing value leaves options unset.
                                    if (meta.optString("options").length() > 0) {
                                        String opString = meta.optString("options");
                                        List<String> options = sessionGson.fromJson(opString, new TypeToken<List<String>>() {
                                        }.getType());
                                        usermeta.setOptions(options);
                                    }

                                    usermeta.setPlaceholder(meta.optString("placeholder"));
                                    usermeta.setValue(meta.optString("value"));
                                    usermeta.setFieldType(meta.optString("field_type"));
                                    sfumList.add(usermeta);
                                }

                                sfuser.setUserMeta(sfumList);
                            }

                            //--- User following? ---//
                            if (!userObj.isNull("follow")) {
                                JSONObject follows = userObj.optJSONObject("follow");
                                String isFollowing = follows.optString("isFollowing");
                                // Only the text "true", in any case, gives true; "1" or a missing
                                // value gives false.
                                sfuser.setFollowing(isFollowing.equalsIgnoreCase("true") ? true : false);
                            }

                            SFPreferences.setCurrentUser(mContext, sfuser);

                            //Notify listeners
                            sendUserSessionUpdatedEvent();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Every send method walks the listeners in registration order and catches Throwable per call,
     * so one failing listener cannot stop the rest from hearing the event.
     */
    private void sendUserLogInEvent() {
        //Notify any listeners
        for (SFSessionListener listener : listeners) {
            try {
                listener.onUserLogIn();
            } catch (Throwable err) {
                //NO-OP
            }
        }
    }

    private void sendUserLogOutEvent() {
        //Notify any listeners
        for (SFSessionListener listener : listeners) {
            try {
                listener.onUserLogOut();
            } catch (Throwable err) {
                //NO-OP
            }
        }
    }

    private void sendUserSessionUpdatedEvent() {
        //Notify any listeners

        for (SFSessionListener listener : listeners) {
            try {
                listener.onUserSessionUpdated();
            } catch (Throwable err) {
                //NO-OP
            }
        }
    }

    /**
     * The count is passed through unchanged, so zero is delivered as well.
     */
    private void sendNotificationBadgeUpdatedEvent(int unread) {
        //Notify any listeners

        for (SFSessionListener listener : listeners) {
            try {
                listener.onNotificationBadgeUpdated(unread);
            } catch (Throwable err) {
                //NO-OP
            }
        }
    }

    private void sendBeaconListUpdatedEvent() {
        //Notify any listeners

        for (SFSessionListener listener : listeners) {
            try {
                listener.onBeaconListUpdated();
            } catch (Throwable err) {
                //NO-OP
            }
        }
    }

    /**
     * The count is the first element of "data" read by optInt, which gives 0 when it is not a
     * number; data [5] sends 5, and an empty array sends nothing.
     */
    public void updateUnreadNotificationNumber() {

        Call<ResponseBody> unreadCountCall = SFApiUtils.getSecureService(mContext).getNotificationsUnreadNumber();

        unreadCountCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {

                    try {

                        String resbody = response.body().string();
                        JSONObject resObj = new JSONObject(resbody);
                        JSONArray jsonArray = resObj.optJSONArray("data");

                        //If the data array has an entry, notify the listeners of the unread count
                        if (jsonArray.length() > 0) {
                            int unread = jsonArray.optInt(0);

                            sendNotificationBadgeUpdatedEvent(unread);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

            }
        });

    }

    /**
     * A non-empty "data" array replaces mBeacons, while an empty one keeps the previous list but
     * still sends onBeaconListUpdated; a non-success response or a failure sends no event.
     */
    private void getBeaconList() {

        Call<ResponseBody> beaconCall = SFApiUtils.getSecureService(mContext).getBeaconList();

        beaconCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {

                    try {

                        String resbody = response.body().string();
                        JSONObject resObj = new JSONObject(resbody);
                        JSONArray jsonArray = resObj.optJSONArray("data");

                        if (jsonArray.length() > 0) {
                            // A plain Gson instance is used here, without the Expose filter, so
                            // every matching field of SFBeacon is filled.
                            Gson gzon = new Gson();
                            mBeacons = gzon.fromJson(jsonArray.toString(), new TypeToken<List<SFBeacon>>() {
                            }.getType());
                        }

                        sendBeaconListUpdatedEvent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    int error = response.code();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

            }
        });

    }

    /**
     * May return null until the first beacon list is loaded or set.
     */
    public List<SFBeacon> getBeacons() {
        return mBeacons;
    }

    /**
     * Replaces the list without notifying listeners, unlike a loaded response.
     */
    public void setBeacons(List<SFBeacon> beaconList) {
        mBeacons = beaconList;
    }

}
