/*
 * Stores a reward's progress value and caption, filled by Gson and passable through a Parcel, with
 * percent written and read first and text second.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A user's progress towards a reward: percent as text (e.g. "40") and a caption.
 */
public class SFRewardProgress implements Parcelable {
    /**
     * Nothing here parses or range-checks this value, so an empty, null or over-100 string reaches
     * callers as received.
     */
    @Expose
    @SerializedName("percent")
    private String percent;
    @Expose
    @SerializedName("text")
    private String text;

    public SFRewardProgress() {
    }

    /**
     * Reads percent before text, mirroring writeToParcel; swapping either side would put the
     * caption into percent.
     */
    protected SFRewardProgress(Parcel in) {
        this.percent = (String) in.readValue(String.class.getClassLoader());
        this.text = (String) in.readValue(String.class.getClassLoader());
    }

    public String getPercent() {
        return percent;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("percent=").append(percent)
                .append(", text=").append(text)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(percent);
        dest.writeValue(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Has to keep the name CREATOR for the platform to unparcel this class.
     */
    public static final Creator<SFRewardProgress> CREATOR = new Creator<SFRewardProgress>() {
        @Override
        public SFRewardProgress createFromParcel(Parcel in) {
            return new SFRewardProgress(in);
        }

        @Override
        public SFRewardProgress[] newArray(int size) {
            return new SFRewardProgress[size];
        }
    };
}
