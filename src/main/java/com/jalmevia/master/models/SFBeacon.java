/*
 * Holds a beacon's short message, full message and full-message image, filled by Gson; it has
 * getters only and no setters.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A beacon and the message shown near it.
 */
public class SFBeacon {
    @Expose
    @SerializedName("bmessage")
    private String bmessage;
    /**
     * The snake_case keys bmessage_full and bmessage_full_img map onto the camelCase fields
     * through SerializedName.
     */
    @Expose
    @SerializedName("bmessage_full")
    private String bmessageFull;
    @Expose
    @SerializedName("bmessage_full_img")
    private String bmessageFullImg;

    public SFBeacon() {
    }

    public String getBmessage() {
        return bmessage;
    }

    public String getBmessageFull() {
        return bmessageFull;
    }

    public String getBmessageFullImg() {
        return bmessageFullImg;
    }

    @Override
    public String toString() {
        // Lists all three fields for logging and debugging.
        return new StrBuilder()
                .append("bmessage=").append(bmessage)
                .append(", bmessageFull=").append(bmessageFull)
                .append(", bmessageFullImg=").append(bmessageFullImg)
                .toString();
    }
}
