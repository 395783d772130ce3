// Stand-in for the part of the ticketing SDK that is not in the repository: the event list of an
// account, read from events.json beside PresenceSDK (account name to its events).
package com.dranotix.presencesdk.eventlist;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TmxEventListModel {

    static final String EVENTS_FILE = "/com/dranotix/presencesdk/events.json";

    /**
     * The account's events; none for an account the file doesn't hold.
     */
    public static List<EventInfo> getEvents(String account) {
        try (Reader reader = new InputStreamReader(
                TmxEventListModel.class.getResourceAsStream(EVENTS_FILE), StandardCharsets.UTF_8)) {
            Map<String, List<EventInfo>> events = new Gson().fromJson(reader,
                    new TypeToken<Map<String, List<EventInfo>>>() { }.getType());
            List<EventInfo> list = events.get(account);
            return list == null ? new ArrayList<EventInfo>() : list;
        } catch (IOException e) {
            throw new IllegalStateException(EVENTS_FILE + " can't be read", e);
        }
    }

    public static class EventInfo {
        @SerializedName("host_event_id")
        public String mHostEventId;
        @SerializedName("event_name")
        public String mEventName;
        @SerializedName("event_image_link")
        String mEventImageLink;
        @SerializedName("event_date")
        String mEventDate;
        @SerializedName("event_venue")
        String mEventVenue;
        @SerializedName("ticket_count")
        int mTicketCount;
        @SerializedName("transfer_count")
        int mTransferCount;
        @SerializedName("transfer_complete_count")
        int mTransferCompleteCount;
        @SerializedName("resale_count")
        int mResaleCount;
        @SerializedName("resale_sold_count")
        int mResaleSoldCount;
        @SerializedName("past_event")
        boolean mIsPastEvent;
        @SerializedName("event_status")
        String eventStatus;
        @SerializedName("third_party_resale")
        boolean mThirdPartyResale;
        @SerializedName("host_orders")
        List<TmxEventListResponseBody.HostOrder> mHostOrders;
    }
}
