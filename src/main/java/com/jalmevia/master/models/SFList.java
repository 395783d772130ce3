/*
 * Holds a link entry's display text, image URL and target URL, filled by Gson from the display,
 * image_url and url keys; it has getters only.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * An entry of the links list.
 */
public class SFList {
    /**
     * Expose matters only to a Gson built to skip fields without it.
     */
    @Expose
    @SerializedName("display")
    private String display;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("url")
    private String url;

    public SFList() {
    }

    public String getDisplay() {
        return display;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Lists all three fields for logging and debugging.
        return new StrBuilder()
                .append("display=").append(display)
                .append(", imageUrl=").append(imageUrl)
                .append(", url=").append(url)
                .toString();
    }
}
