package com.jalmevia.master;

import android.app.Application;

import com.jalmevia.master.transport.SFDataManager;
import com.jalmevia.master.transport.SFSessionManager;

/**
 * The application: creates the session and data managers that the screens reach through the
 * static getters.
 */
public class SFApplication extends Application {

    private static SFSessionManager sSessionManager;
    private static SFDataManager sDataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sSessionManager = new SFSessionManager(this);
        sDataManager = new SFDataManager(this);
    }

    public static SFSessionManager getSessionManager() {
        return sSessionManager;
    }

    public static SFDataManager getDataManager() {
        return sDataManager;
    }
}
