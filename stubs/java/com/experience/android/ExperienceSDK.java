// Stand-in for the event-experience SDK, which can't be had: nothing configures its client here,
// so the SDK reports that it is not configured.
package com.experience.android;

import com.experience.android.api.ExpApiClient;

public class ExperienceSDK {

    public static ExpApiClient getExpApiClient() {
        return null;
    }

    public static void logout() {
    }
}
