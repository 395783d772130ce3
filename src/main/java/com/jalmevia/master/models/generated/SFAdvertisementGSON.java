/*
 * Holds a banner ad as Gson reads it and lets it be passed as a Parcelable. The Parcel constructor
 * and writeToParcel keep the same field order, media, url, hkey, hvalue, and CREATOR rebuilds an
 * instance by calling that constructor.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Gson fields of a banner ad: its image (media), its link and its heart key and value.
 */
public class SFAdvertisementGSON implements Parcelable {
    @Expose
    @SerializedName("media")
    private String media;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("hkey")
    private String hkey;
    @Expose
    @SerializedName("hvalue")
    private String hvalue;

    public SFAdvertisementGSON() {
    }

    /**
     * Protected so a subclass can rebuild its inherited part from the same Parcel; that subclass
     * has to read its own fields after these four, in the order it writes them.
     */
    protected SFAdvertisementGSON(Parcel in) {
        this.media = (String) in.readValue(String.class.getClassLoader());
        this.url = (String) in.readValue(String.class.getClassLoader());
        this.hkey = (String) in.readValue(String.class.getClassLoader());
        this.hvalue = (String) in.readValue(String.class.getClassLoader());
    }

    public String getMedia() {
        return media;
    }

    public String getUrl() {
        return url;
    }

    public String getHkey() {
        return hkey;
    }

    public String getHvalue() {
        return hvalue;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("media=").append(media)
                .append(", url=").append(url)
                .append(", hkey=").append(hkey)
                .append(", hvalue=").append(hvalue)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so null fields are written as null and
        // come back as null.
        dest.writeValue(media);
        dest.writeValue(url);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel here always returns the base class, so a subclass that should come back
     * from a Parcel as itself needs its own CREATOR.
     */
    public static final Creator<SFAdvertisementGSON> CREATOR = new Creator<SFAdvertisementGSON>() {
        @Override
        public SFAdvertisementGSON createFromParcel(Parcel in) {
            return new SFAdvertisementGSON(in);
        }

        @Override
        public SFAdvertisementGSON[] newArray(int size) {
            return new SFAdvertisementGSON[size];
        }
    };
}
