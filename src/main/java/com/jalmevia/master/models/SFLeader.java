package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A leaderboard entry. uid uses the same JSON name as in SFUser and SFSearchList, because
 * the profile screen reads any of them as an SFLeader.
 */
public class SFLeader {
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("profile_pic")
    private String profilePic;
    @Expose
    @SerializedName("total_points_formatted")
    private String totalPointsFormatted;

    public SFLeader() {
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getTotalPointsFormatted() {
        return totalPointsFormatted;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("uid=").append(uid)
                .append(", username=").append(username)
                .append(", profilePic=").append(profilePic)
                .append(", totalPointsFormatted=").append(totalPointsFormatted)
                .toString();
    }
}
