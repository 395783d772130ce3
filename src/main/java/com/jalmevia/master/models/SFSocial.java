/*
 * Represents one social feed post as Gson reads it: eight exposed String fields mapped to their
 * JSON keys and read through getters, with no setters, so a post is not changed after parsing
 * except by reflection.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A post of the social feed.
 */
public class SFSocial {
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("user")
    private String user;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * Plain text; no set of allowed values is checked here, so any string from the JSON is
     * accepted.
     */
    @Expose
    @SerializedName("social_network")
    private String socialNetwork;
    @Expose
    @SerializedName("media_url")
    private String mediaUrl;
    @Expose
    @SerializedName("user_img")
    private String userImg;
    /**
     * Kept as raw text; nothing here parses or formats it.
     */
    @Expose
    @SerializedName("tx")
    private String tx;
    @Expose
    @SerializedName("user_url")
    private String userUrl;

    /**
     * Gson needs this constructor to create a post; all fields start null and stay null for keys
     * missing from the JSON.
     */
    public SFSocial() {
    }

    public String getUserName() {
        return userName;
    }

    public String getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public String getSocialNetwork() {
        return socialNetwork;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getTx() {
        return tx;
    }

    public String getUserUrl() {
        return userUrl;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("userName=").append(userName)
                .append(", user=").append(user)
                .append(", text=").append(text)
                .append(", socialNetwork=").append(socialNetwork)
                .append(", mediaUrl=").append(mediaUrl)
                .append(", userImg=").append(userImg)
                .append(", tx=").append(tx)
                .append(", userUrl=").append(userUrl)
                .toString();
    }
}
