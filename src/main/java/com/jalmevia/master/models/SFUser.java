package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.text.StrBuilder;

/**
 * A user's profile. The exposed fields come from the "profile" object with the Expose-only Gson;
 * stats, meta fields and the follow state are set by hand from the rest of the response and kept
 * under their Java names when the user is stored. uid uses the same JSON name as in SFLeader,
 * which the profile screen reads a passed user as.
 */
public class SFUser {
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("profile_pic_small")
    private String profilePicSmall;
    @Expose
    @SerializedName("profile_pic_medium")
    private String profilePicMedium;
    @Expose
    @SerializedName("trophies")
    private List<SFUserTrophy> trophies = null;
    private SFUserStats stats;
    private List<SFUserMeta> userMeta = null;
    private boolean following;

    public SFUser() {
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getProfilePicSmall() {
        return profilePicSmall;
    }

    public String getProfilePicMedium() {
        return profilePicMedium;
    }

    public List<SFUserTrophy> getTrophies() {
        return trophies;
    }

    public SFUserStats getStats() {
        return stats;
    }

    public void setStats(SFUserStats stats) {
        this.stats = stats;
    }

    public List<SFUserMeta> getUserMeta() {
        return userMeta;
    }

    public void setUserMeta(List<SFUserMeta> userMeta) {
        this.userMeta = userMeta;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("uid=").append(uid)
                .append(", username=").append(username)
                .append(", name=").append(name)
                .append(", profilePicSmall=").append(profilePicSmall)
                .append(", profilePicMedium=").append(profilePicMedium)
                .append(", trophies=").append(trophies)
                .append(", stats=").append(stats)
                .append(", userMeta=").append(userMeta)
                .append(", following=").append(following)
                .toString();
    }
}
