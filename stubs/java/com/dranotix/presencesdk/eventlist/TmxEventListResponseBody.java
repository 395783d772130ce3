// Stand-in for the part of the ticketing SDK that is not in the repository: the parts of the event
// list response that the event list reads.
package com.dranotix.presencesdk.eventlist;

import com.google.gson.annotations.SerializedName;

public class TmxEventListResponseBody {
    public static class HostOrder {
        @SerializedName("order_status")
        String mOrderStatus;
    }
}
