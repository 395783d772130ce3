/*
 * Carries one offer parsed by Gson: eight exposed String fields mapped to the JSON keys in their
 * SerializedName, read through getters only, and listed by toString in declaration order for
 * logging.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * An offer of the network.
 */
public class SFOffer {
    /**
     * Expose matters only when Gson is built to exclude fields without it; with such a Gson, a
     * field added here without Expose stays null after parsing.
     */
    @Expose
    @SerializedName("oid")
    private String oid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("expires_formatted")
    private String expiresFormatted;
    @Expose
    @SerializedName("share_message")
    private String shareMessage;
    @Expose
    @SerializedName("hkey")
    private String hkey;
    @Expose
    @SerializedName("hvalue")
    private String hvalue;

    /**
     * Gson needs this to create the instance before setting fields; it leaves all eight fields
     * null.
     */
    public SFOffer() {
    }

    public String getOid() {
        return oid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getExpiresFormatted() {
        return expiresFormatted;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getHkey() {
        return hkey;
    }

    public String getHvalue() {
        return hvalue;
    }

    @Override
    public String toString() {
        // Prints hkey and hvalue like every other field, so the log shows them as received.
        return new StrBuilder()
                .append("oid=").append(oid)
                .append(", title=").append(title)
                .append(", description=").append(description)
                .append(", img=").append(img)
                .append(", expiresFormatted=").append(expiresFormatted)
                .append(", shareMessage=").append(shareMessage)
                .append(", hkey=").append(hkey)
                .append(", hvalue=").append(hvalue)
                .toString();
    }
}
