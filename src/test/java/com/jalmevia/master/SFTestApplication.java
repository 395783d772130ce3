package com.jalmevia.master;

/**
 * The application under Robolectric (robolectric.properties names it): the real SFApplication,
 * after the stand-in server has started, so the app's SFClient reads the server's address.
 */
public class SFTestApplication extends SFApplication {

    @Override
    public void onCreate() {
        AppTestSupport.startServer();
        super.onCreate();
    }
}
