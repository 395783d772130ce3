package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A fan cam of a user's gallery.
 */
public class SFUserFanCam {
    @Expose
    @SerializedName("media_type")
    private String mediaType;
    /**
     * The original image, read by hand from the gallery entry.
     */
    private String orig;

    public SFUserFanCam() {
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getOrig() {
        return orig;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("mediaType=").append(mediaType)
                .append(", orig=").append(orig)
                .toString();
    }
}
