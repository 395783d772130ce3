/*
 * Plain value filled by Gson from the category, name and media keys; it has getters only, so
 * values come only from deserialization.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A fan cam sticker: its category, name and image.
 */
public class SFArt {
    /**
     * Expose matters only to a Gson built to skip fields without it.
     */
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("media")
    private String media;

    public SFArt() {
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getMedia() {
        return media;
    }

    @Override
    public String toString() {
        // Lists every field for logging and debugging.
        return new StrBuilder()
                .append("category=").append(category)
                .append(", name=").append(name)
                .append(", media=").append(media)
                .toString();
    }
}
