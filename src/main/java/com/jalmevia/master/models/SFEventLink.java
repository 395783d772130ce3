/*
 * Pairs a link's URL with its display text, filled by Gson and passed between screens as a
 * Parcelable. The parcel constructor and writeToParcel must keep url before text in the same
 * order. Both are strings, so a mismatch would swap them silently instead of failing.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A link shown on the event details screen.
 */
public class SFEventLink implements Parcelable {
    /**
     * Expose matters only to a Gson built to skip fields without it.
     */
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("text")
    private String text;

    public SFEventLink() {
    }

    protected SFEventLink(Parcel in) {
        // Reads url first to match writeToParcel; readValue restores null values too.
        this.url = (String) in.readValue(String.class.getClassLoader());
        this.text = (String) in.readValue(String.class.getClassLoader());
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("url=").append(url)
                .append(", text=").append(text)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeValue(text);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Used by the framework to rebuild instances; each createFromParcel reads one link from the
     * parcel's current position.
     */
    public static final Creator<SFEventLink> CREATOR = new Creator<SFEventLink>() {
        @Override
        public SFEventLink createFromParcel(Parcel in) {
            return new SFEventLink(in);
        }

        @Override
        public SFEventLink[] newArray(int size) {
            return new SFEventLink[size];
        }
    };
}
