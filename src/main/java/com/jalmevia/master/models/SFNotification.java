/*
 * Holds one notification as Gson reads it from JSON: five exposed String fields, each bound to its
 * JSON key by SerializedName and read through getters, with no setters or other constructor to
 * change them afterwards.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A notification sent to the user.
 */
public class SFNotification {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("full_message")
    private String fullMessage;
    @Expose
    @SerializedName("full_message_image")
    private String fullMessageImage;
    @Expose
    @SerializedName("tx_formatted")
    private String txFormatted;

    /**
     * Gson can use this no-argument constructor to create the object before filling fields by
     * reflection; every field starts null.
     */
    public SFNotification() {
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getFullMessage() {
        return fullMessage;
    }

    public String getFullMessageImage() {
        return fullMessageImage;
    }

    public String getTxFormatted() {
        return txFormatted;
    }

    @Override
    public String toString() {
        // With StrBuilder's default settings a null field adds no text, so a missing id prints as
        // "id=" followed directly by the comma.
        return new StrBuilder()
                .append("id=").append(id)
                .append(", message=").append(message)
                .append(", fullMessage=").append(fullMessage)
                .append(", fullMessageImage=").append(fullMessageImage)
                .append(", txFormatted=").append(txFormatted)
                .toString();
    }
}
