/*
 * Models one roster player card: four fields Gson fills from JSON, plus mediaUrlString, which has
 * no Expose or SerializedName and is the only field with a setter, so it stays null until
 * setMediaUrlString is called after parsing.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A player card of a roster.
 */
public class SFRoster {
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("card_name")
    private String cardName;
    @Expose
    @SerializedName("short_bio")
    private String shortBio;
    /**
     * Kept as received; nothing here parses the HTML.
     */
    @Expose
    @SerializedName("full_bio_html")
    private String fullBioHtml;
    /**
     * The first media entry's media_url, set by hand; kept under its Java name when the roster is
     * passed on.
     */
    private String mediaUrlString;

    public SFRoster() {
    }

    public String getPhoto() {
        return photo;
    }

    public String getCardName() {
        return cardName;
    }

    public String getShortBio() {
        return shortBio;
    }

    public String getFullBioHtml() {
        return fullBioHtml;
    }

    public String getMediaUrlString() {
        return mediaUrlString;
    }

    /**
     * Accepts null, which clears the value.
     */
    public void setMediaUrlString(String mediaUrlString) {
        this.mediaUrlString = mediaUrlString;
    }

    @Override
    public String toString() {
        // fullBioHtml is printed whole, so a long biography makes a long log line.
        return new StrBuilder()
                .append("photo=").append(photo)
                .append(", cardName=").append(cardName)
                .append(", shortBio=").append(shortBio)
                .append(", fullBioHtml=").append(fullBioHtml)
                .append(", mediaUrlString=").append(mediaUrlString)
                .toString();
    }
}
