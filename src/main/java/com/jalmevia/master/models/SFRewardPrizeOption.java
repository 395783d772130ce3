/*
 * Holds one prize option as Gson parses it and lets it be passed in a Parcel. The three String
 * fields are written in the order id, optionName, availableInt and read back in that same order,
 * so a change to one side has to be made to the other.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * One option of a prize (e.g. a size) and how many are left.
 */
public class SFRewardPrizeOption implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("option_name")
    private String optionName;
    /**
     * The count stays text as received; nothing here parses it, so null or non-numeric text
     * reaches callers unchanged.
     */
    @Expose
    @SerializedName("available_int")
    private String availableInt;

    public SFRewardPrizeOption() {
    }

    /**
     * Each cast to String holds because writeToParcel only writes a String or null at these
     * positions.
     */
    protected SFRewardPrizeOption(Parcel in) {
        this.id = (String) in.readValue(String.class.getClassLoader());
        this.optionName = (String) in.readValue(String.class.getClassLoader());
        this.availableInt = (String) in.readValue(String.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getAvailableInt() {
        return availableInt;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("id=").append(id)
                .append(", optionName=").append(optionName)
                .append(", availableInt=").append(availableInt)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(optionName);
        dest.writeValue(availableInt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to size arrays of them; it has
     * to keep the name CREATOR.
     */
    public static final Creator<SFRewardPrizeOption> CREATOR = new Creator<SFRewardPrizeOption>() {
        @Override
        public SFRewardPrizeOption createFromParcel(Parcel in) {
            return new SFRewardPrizeOption(in);
        }

        @Override
        public SFRewardPrizeOption[] newArray(int size) {
            return new SFRewardPrizeOption[size];
        }
    };
}
