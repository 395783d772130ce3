package com.jalmevia.master.models;

import com.jalmevia.master.models.generated.SFUserStatsGSON;

/**
 * A user's points, place, fans, rewards and check-ins, read from the top level of a login or
 * profile response.
 */
public class SFUserStats extends SFUserStatsGSON {

    public SFUserStats() {
    }
}
