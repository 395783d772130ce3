/*
 * Holds an event's share text, filled by Gson from the "text" key and passed between screens as a
 * Parcelable. Its single field is written and read by writeValue and readValue, so null survives
 * the round trip.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * The share text of an event.
 */
public class SFEventSocial implements Parcelable {
    /**
     * Expose matters only to a Gson built to skip fields without it.
     */
    @Expose
    @SerializedName("text")
    private String text;

    public SFEventSocial() {
    }

    protected SFEventSocial(Parcel in) {
        // Reads the single value that writeToParcel wrote.
        this.text = (String) in.readValue(String.class.getClassLoader());
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("text=").append(text)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Used by the framework to rebuild instances; each createFromParcel reads one object from the
     * parcel's current position.
     */
    public static final Creator<SFEventSocial> CREATOR = new Creator<SFEventSocial>() {
        @Override
        public SFEventSocial createFromParcel(Parcel in) {
            return new SFEventSocial(in);
        }

        @Override
        public SFEventSocial[] newArray(int size) {
            return new SFEventSocial[size];
        }
    };
}
