package com.jalmevia.master.transport;

import android.content.Context;

/**
 * The interceptor of the older services (SFClient.createOldService): it sends the stored login
 * key the same way.
 */
public class OldAuthenticationInterceptor extends AuthenticationInterceptor {

    public OldAuthenticationInterceptor(Context context) {
        super(context);
    }
}
