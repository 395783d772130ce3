/*
 * Holds the name of one action entry, read by Gson and carried between components as a Parcelable.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * One entry of a feed item's "action" array.
 */
public class SFAction implements Parcelable {
    /**
     * Expose matters only to a Gson built to skip fields without it; the JSON key is "name".
     */
    @Expose
    @SerializedName("name")
    private String name;

    public SFAction() {
    }

    protected SFAction(Parcel in) {
        // readValue gives back what writeValue wrote, including null, so a missing name survives
        // the round trip.
        this.name = (String) in.readValue(String.class.getClassLoader());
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
     * Used by the framework to rebuild instances; each createFromParcel reads one object from the
     * parcel's current position.
     */
    public static final Creator<SFAction> CREATOR = new Creator<SFAction>() {
        @Override
        public SFAction createFromParcel(Parcel in) {
            return new SFAction(in);
        }

        @Override
        public SFAction[] newArray(int size) {
            return new SFAction[size];
        }
    };
}
