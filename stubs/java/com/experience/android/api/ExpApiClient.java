// Stand-in for the event-experience SDK, which can't be had: its API client.
package com.experience.android.api;

import com.experience.android.exception.ExperienceException;
import com.experience.android.model.TicketSystem;
import com.experience.android.model.UserInfo;
import com.experience.android.model.api.EventInfoResponse;

import java.util.List;

public interface ExpApiClient {
    List<EventInfoResponse> getEventInfos(List<String> apiEventCodes, TicketSystem ticketSystem, UserInfo userInfo)
            throws ExperienceException;
}
