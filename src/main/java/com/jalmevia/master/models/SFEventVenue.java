/*
 * Holds a venue's name, filled by Gson from the "name" key and passed between screens as a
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
 * A venue of an event.
 */
public class SFEventVenue implements Parcelable {
    /**
     * Expose matters only to a Gson built to skip fields without it.
     */
    @Expose
    @SerializedName("name")
    private String name;

    public SFEventVenue() {
    }

    protected SFEventVenue(Parcel in) {
        // Reads the single value that writeToParcel wrote.
        this.name = (String) in.readValue(String.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("name=").append(name)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Used by the framework to rebuild instances; each createFromParcel reads one venue from the
     * parcel's current position.
     */
    public static final Creator<SFEventVenue> CREATOR = new Creator<SFEventVenue>() {
        @Override
        public SFEventVenue createFromParcel(Parcel in) {
            return new SFEventVenue(in);
        }

        @Override
        public SFEventVenue[] newArray(int size) {
            return new SFEventVenue[size];
        }
    };
}
