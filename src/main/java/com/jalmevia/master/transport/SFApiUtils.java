package com.jalmevia.master.transport;

import android.app.Activity;
import android.content.Context;

/**
 * The two ways the screens reach SFApiService: secure calls carry the stored login key,
 * unsecure ones (login, register, forgot password, networks) carry none.
 */
public class SFApiUtils {

    public static SFApiService getSecureService(Context context) {
        return SFClient.createService(null, context, SFApiService.class, true);
    }

    public static SFApiService getUnsecureService(Activity activity) {
        return SFClient.createService(activity, SFApiService.class, false);
    }
}
