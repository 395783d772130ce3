package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A user found by the friend search. uid uses the same JSON name as in SFLeader, which the
 * profile screen reads it as.
 */
public class SFSearchList {
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("profile_pic_cropped")
    private String profilePicCropped;

    public SFSearchList() {
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePicCropped() {
        return profilePicCropped;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("uid=").append(uid)
                .append(", username=").append(username)
                .append(", profilePicCropped=").append(profilePicCropped)
                .toString();
    }
}
