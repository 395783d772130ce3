/*
 * Each method opens the same private preferences file by name and reads or writes one key. Models
 * are written with a plain Gson. The current network is read back with a Gson that routes SFModule
 * through SFModuleDeserializer. Writes use commit, which stores the value synchronously before the
 * method returns. Getters return null, 0 or false for a key that was never written or was removed,
 * as clearCurrentUser does for the user.
 */
package com.jalmevia.master.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.deserializers.SFModuleDeserializer;

import java.util.UUID;

/**
 * Static helpers that keep the session state in a private SharedPreferences file. Models are
 * stored as plain Gson JSON, so fields without Expose (network info, modules, user stats and
 * meta) survive the round trip.
 */
public class SFPreferences {
    /**
     * The file name; changing it makes existing installs read an empty file, without the saved
     * user, login key or uuid.
     */
    private static final String KEY_PREFERENCES_STORE_NAME = "com.jalmevia.master.preferences.";

    /**
     * The key names are public; renaming one leaves values already stored under the old name
     * unread.
     */
    public static final String KEY_CURRENT_NETWORK = "KEY_CURRENT_NETWORK";
    public static final String KEY_CURRENT_USER = "KEY_CURRENT_USER";
    public static final String KEY_LOGIN_KEY = "KEY_LOGIN_KEY";
    public static final String KEY_SHOULD_INSTALL_NETWORK = "KEY_SHOULD_INSTALL_NETWORK";
    public static final String KEY_APP_TYPE = "KEY_APP_TYPE";
    public static final String KEY_TUTORIAL_COMPLETE = "KEY_TUTORIAL_COMPLETE";
    public static final String KEY_UUID = "KEY_UUID";

    private static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences(KEY_PREFERENCES_STORE_NAME, Context.MODE_PRIVATE);
    }

    public static SFNetwork getCurrentNetwork(Context context) {
        // The modules come back as their own classes (the ticketing module with its keys).
        Gson gson = new GsonBuilder().registerTypeAdapter(SFModule.class, new SFModuleDeserializer()).create();
        // With nothing stored the string is null and Gson returns null, so callers must handle a
        // missing network.
        return gson.fromJson(getSettings(context).getString(KEY_CURRENT_NETWORK, null), SFNetwork.class);
    }

    public static void setCurrentNetwork(Context context, SFNetwork network) {
        // Gson writes a null network as the text "null", which reads back as null.
        getSettings(context).edit().putString(KEY_CURRENT_NETWORK, new Gson().toJson(network)).commit();
    }

    public static SFUser getCurrentUser(Context context) {
        return new Gson().fromJson(getSettings(context).getString(KEY_CURRENT_USER, null), SFUser.class);
    }

    public static void setCurrentUser(Context context, SFUser user) {
        getSettings(context).edit().putString(KEY_CURRENT_USER, new Gson().toJson(user)).commit();
    }

    public static void clearCurrentUser(Context context) {
        // Removing the key makes getCurrentUser read null and return null.
        getSettings(context).edit().remove(KEY_CURRENT_USER).commit();
    }

    public static String getLoginKey(Context context) {
        return getSettings(context).getString(KEY_LOGIN_KEY, null);
    }

    public static void setLoginKey(Context context, String loginKey) {
        getSettings(context).edit().putString(KEY_LOGIN_KEY, loginKey).commit();
    }

    public static void setShouldInstallNetwork(Context context, boolean shouldInstall) {
        getSettings(context).edit().putBoolean(KEY_SHOULD_INSTALL_NETWORK, shouldInstall).commit();
    }

    public static int getAppType(Context context) {
        // 0 until setAppType has been called.
        return getSettings(context).getInt(KEY_APP_TYPE, 0);
    }

    public static void setAppType(Context context, int appType) {
        getSettings(context).edit().putInt(KEY_APP_TYPE, appType).commit();
    }

    public static boolean isTutorialComplete(Context context) {
        return getSettings(context).getBoolean(KEY_TUTORIAL_COMPLETE, false);
    }

    public static void setTutorialComplete(Context context, boolean complete) {
        getSettings(context).edit().putBoolean(KEY_TUTORIAL_COMPLETE, complete).commit();
    }

    /**
     * A random id made on first use and kept, sent as the device's uuid on login and register.
     */
    public static String getUUID(Context context) {
        // The first call generates and stores the id, and later calls return the stored one, so
        // the id stays fixed while the stored value remains.
        String uuid = getSettings(context).getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            getSettings(context).edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
