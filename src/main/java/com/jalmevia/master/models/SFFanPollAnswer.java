/*
 * Holds one poll choice's text and its type string, filled by Gson and passed between screens as a
 * Parcelable. The parcel constructor and writeToParcel must keep answer before type in the same
 * order. Both are strings, so a mismatch would swap them silently instead of failing.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * One choice of a fan poll; type "correct" marks the right answer.
 */
public class SFFanPollAnswer implements Parcelable {
    /**
     * Expose matters only to a Gson built to skip fields without it.
     */
    @Expose
    @SerializedName("answer")
    private String answer;
    /**
     * Kept as the raw string from the JSON; nothing here checks its value.
     */
    @Expose
    @SerializedName("type")
    private String type;

    public SFFanPollAnswer() {
    }

    protected SFFanPollAnswer(Parcel in) {
        // Reads answer first to match writeToParcel; readValue restores null values too.
        this.answer = (String) in.readValue(String.class.getClassLoader());
        this.type = (String) in.readValue(String.class.getClassLoader());
    }

    public String getAnswer() {
        return answer;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("answer=").append(answer)
                .append(", type=").append(type)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(answer);
        dest.writeValue(type);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Used by the framework to rebuild instances; each createFromParcel reads one answer from the
     * parcel's current position.
     */
    public static final Creator<SFFanPollAnswer> CREATOR = new Creator<SFFanPollAnswer>() {
        @Override
        public SFFanPollAnswer createFromParcel(Parcel in) {
            return new SFFanPollAnswer(in);
        }

        @Override
        public SFFanPollAnswer[] newArray(int size) {
            return new SFFanPollAnswer[size];
        }
    };
}
