package com.jalmevia.master;

/**
 * The application under Robolectric (robolectric.properties names it): the real SFApplication,
 * after the stand-in server has started, so the app's SFClient reads the server's address, and
 * with nothing left of the earlier tests in this sandbox.
 */
public class SFTestApplication extends SFApplication {

    @Override
    public void onCreate() {
        AppTestSupport.startServer();
        AppTestSupport.forgetEarlierTests();
        super.onCreate();
    }
}
