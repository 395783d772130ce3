/*
 * Holds a network's id, name and image text as Gson reads them, and moves them between Android
 * components as a Parcelable. writeToParcel writes nid, name and img in that order, and the Parcel
 * constructor reads them back in the same order, with any null field staying null.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Gson fields of a network: its id, name and image. All are exposed, because the network is
 * read with the Expose-only Gson.
 */
public class SFNetworkGSON implements Parcelable {
    /**
     * The network id is kept as text as it appears in the JSON, and nothing here turns it into a
     * number.
     */
    @Expose
    @SerializedName("nid")
    private String nid;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The image value is stored as received; nothing here loads or checks it.
     */
    @Expose
    @SerializedName("img")
    private String img;

    public SFNetworkGSON() {
    }

    /**
     * The three reads must keep the order of writeToParcel, because a Parcel has no field names,
     * only a sequence of values.
     */
    protected SFNetworkGSON(Parcel in) {
        this.nid = (String) in.readValue(String.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.img = (String) in.readValue(String.class.getClassLoader());
    }

    public String getNid() {
        return nid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("nid=").append(nid)
                .append(", name=").append(name)
                .append(", img=").append(img)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(nid);
        dest.writeValue(name);
        dest.writeValue(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the entry point Android uses to rebuild the object from a Parcel.
     */
    public static final Creator<SFNetworkGSON> CREATOR = new Creator<SFNetworkGSON>() {
        @Override
        public SFNetworkGSON createFromParcel(Parcel in) {
            return new SFNetworkGSON(in);
        }

        @Override
        public SFNetworkGSON[] newArray(int size) {
            return new SFNetworkGSON[size];
        }
    };
}
