// Stand-in for the part of the ticketing SDK that is not in the repository: the login
// configuration of one backend.
package com.dranotix.presencesdk.login.config;

import com.dranotix.presencesdk.login.TMLoginApi;

public class TMLoginConfiguration {

    private final String mUwdApiKey;
    private final TMLoginApi.BackendName mBackendName;

    public TMLoginConfiguration(String uwdApiKey, TMLoginApi.BackendName backendName) {
        mUwdApiKey = uwdApiKey;
        mBackendName = backendName;
    }

    public String getUwdApiKey() {
        return mUwdApiKey;
    }

    public TMLoginApi.BackendName getBackendName() {
        return mBackendName;
    }
}
