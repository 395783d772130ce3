/*
 * Wraps ExperienceSDK so a caller can fetch event info for a list of event codes without blocking.
 * The constructor builds a UserInfo from an email and an account id. getEventInfos runs the API
 * call on a new thread with that UserInfo, and the result or error reaches the registered
 * ExperienceServiceListener. The listener is read only when the thread runs, so set it before
 * calling getEventInfos; with a null listener both results and errors are dropped.
 */
package com.dranotix.presencesdk.sal;

import com.experience.android.ExperienceSDK;
import com.experience.android.api.ExpApiClient;
import com.experience.android.exception.ExperienceException;
import com.experience.android.model.TicketSystem;
import com.experience.android.model.UserInfo;
import com.experience.android.model.api.EventInfoResponse;
import com.dranotix.presencesdk.util.Log;

import java.util.List;

public class ExperienceService {
    private static final String TAG = ExperienceService.class.getSimpleName();
    private ExperienceSDK experienceSDK;
    private ExperienceServiceListener listener;
    /**
     * Built once in the constructor and sent with every event-info request.
     */
    private UserInfo userInfo;

    private ExperienceService() {
    }

    public ExperienceService(
        final ExperienceSDK experienceSDK,
        final String userEmail,
        final String tmUserId) {
        this.experienceSDK = experienceSDK;
        userInfo = new UserInfo();
        userInfo.setEmail(userEmail);
        userInfo.setUserAccountId(tmUserId);
    }

    public void setListener(ExperienceServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once. Both listener callbacks run on the worker thread, not on the caller's
     * thread.
     */
    public void getEventInfos(
        final List<String> apiEventCodes,
        final TicketSystem ticketSystem) {
        new Thread(){
            public void run() {
                try {
                    // The client comes from a static ExperienceSDK accessor, not from the instance
                    // passed to the constructor. A null client is reported to the listener as an
                    // error instead of being thrown.
                    ExpApiClient mApiClient = ExperienceSDK.getExpApiClient();
                    if (mApiClient != null) {
                        List<EventInfoResponse> infoDetailResponses =
                            mApiClient.getEventInfos(
                                apiEventCodes,
                                ticketSystem,
                                userInfo);
                        if (listener != null) {
                            listener.onEventInfosResult(infoDetailResponses);
                        }
                    } else {
                        Log.e(TAG, "Experience API client is not configured");
                        if (listener != null) {
                            listener.onExperienceError("Experience API client is not configured");
                        }
                    }
                } catch (ExperienceException expErr) {
                    if (listener != null) {
                        listener.onExperienceError(expErr.getMessage());
                    }
                }
            }
        }.start();
    }

    /**
     * Static and tied to no instance; it delegates straight to ExperienceSDK.
     */
    public static void logout() {
        ExperienceSDK.logout();
    }

    public interface ExperienceServiceListener {
        void onEventInfosResult(List<EventInfoResponse> result);
        void onExperienceError(String errorMsg);
    }
}
