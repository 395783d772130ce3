/*
 * Holds the type and module strings of a home feed item, filled by Gson from the fields marked
 * Expose and passed between Android components as a Parcelable. Parceling writes type and then
 * module, and the Parcel constructor reads them back in that same order.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Gson fields of a home feed item: its type and the module it comes from.
 */
public class SFHomeGSON implements Parcelable {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("module")
    private String module;

    public SFHomeGSON() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; swapping them would put the
     * module into type.
     */
    protected SFHomeGSON(Parcel in) {
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.module = (String) in.readValue(String.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public String getModule() {
        return module;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("type=").append(type)
                .append(", module=").append(module)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(module);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the object from a Parcel through this field, which must stay public, static
     * and named CREATOR.
     */
    public static final Creator<SFHomeGSON> CREATOR = new Creator<SFHomeGSON>() {
        @Override
        public SFHomeGSON createFromParcel(Parcel in) {
            return new SFHomeGSON(in);
        }

        @Override
        public SFHomeGSON[] newArray(int size) {
            return new SFHomeGSON[size];
        }
    };
}
