/*
 * Holds a trophy, either filled by Gson through the no-argument constructor or built directly with
 * the four-argument one; neither path leaves setters to change it afterwards.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A trophy of a user; unlocked is "1" or "0".
 */
public class SFUserTrophy {
    @Expose
    @SerializedName("media")
    private String media;
    /**
     * Being text, a key absent from the JSON leaves this null, which is neither "1" nor "0", so a
     * comparison should call equals on the literal.
     */
    @Expose
    @SerializedName("unlocked")
    private String unlocked;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("message")
    private String message;

    public SFUserTrophy() {
    }

    public String getMedia() {
        return media;
    }

    public String getUnlocked() {
        return unlocked;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Parameter order is media, unlocked, title, message; all four are Strings, so swapped
     * arguments still compile.
     */
    public SFUserTrophy(String media, String unlocked, String title, String message) {
        this.media = media;
        this.unlocked = unlocked;
        this.title = title;
        this.message = message;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("media=").append(media)
                .append(", unlocked=").append(unlocked)
                .append(", title=").append(title)
                .append(", message=").append(message)
                .toString();
    }
}
