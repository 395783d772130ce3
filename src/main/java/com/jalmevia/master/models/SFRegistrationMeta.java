/*
 * Describes one registration form field that Gson reads from JSON and that can be put in a Parcel
 * to pass between Android components. writeToParcel and the Parcel constructor handle name then
 * label in that same order, and CREATOR is what the platform calls to rebuild the object.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A field that the registration form asks for: the name it is sent under and its label.
 */
public class SFRegistrationMeta implements Parcelable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("label")
    private String label;

    public SFRegistrationMeta() {
    }

    /**
     * readValue returns whatever writeValue stored, null included, so a field missing from the
     * JSON stays null after the round trip.
     */
    protected SFRegistrationMeta(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.label = (String) in.readValue(String.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("name=").append(name)
                .append(", label=").append(label)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(label);
    }

    @Override
    public int describeContents() {
        // Zero reports that the flattened object holds no file descriptors.
        return 0;
    }

    /**
     * The platform looks this field up by the exact name CREATOR, so it has to stay public static
     * final; newArray returns an array whose entries are all null.
     */
    public static final Creator<SFRegistrationMeta> CREATOR = new Creator<SFRegistrationMeta>() {
        @Override
        public SFRegistrationMeta createFromParcel(Parcel in) {
            return new SFRegistrationMeta(in);
        }

        @Override
        public SFRegistrationMeta[] newArray(int size) {
            return new SFRegistrationMeta[size];
        }
    };
}
