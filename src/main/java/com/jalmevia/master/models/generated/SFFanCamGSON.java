package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Gson fields of a fan cam. "media" is not mapped here, because it is either an object of sizes
 * or a string; SFFanCam keeps the paths. heart_count may arrive as a number or a string and is
 * kept as its text.
 */
public class SFFanCamGSON implements Parcelable {
    @Expose
    @SerializedName("media_type")
    private String mediaType;
    @Expose
    @SerializedName("heart_count")
    private String heartCount;
    @Expose
    @SerializedName("share_message")
    private String shareMessage;
    @Expose
    @SerializedName("hkey")
    private String hkey;
    @Expose
    @SerializedName("hvalue")
    private String hvalue;

    public SFFanCamGSON() {
    }

    protected SFFanCamGSON(Parcel in) {
        this.mediaType = (String) in.readValue(String.class.getClassLoader());
        this.heartCount = (String) in.readValue(String.class.getClassLoader());
        this.shareMessage = (String) in.readValue(String.class.getClassLoader());
        this.hkey = (String) in.readValue(String.class.getClassLoader());
        this.hvalue = (String) in.readValue(String.class.getClassLoader());
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getHeartCount() {
        return heartCount;
    }

    public String getShareMessage() {
        return shareMessage;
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
                .append("mediaType=").append(mediaType)
                .append(", heartCount=").append(heartCount)
                .append(", shareMessage=").append(shareMessage)
                .append(", hkey=").append(hkey)
                .append(", hvalue=").append(hvalue)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mediaType);
        dest.writeValue(heartCount);
        dest.writeValue(shareMessage);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SFFanCamGSON> CREATOR = new Creator<SFFanCamGSON>() {
        @Override
        public SFFanCamGSON createFromParcel(Parcel in) {
            return new SFFanCamGSON(in);
        }

        @Override
        public SFFanCamGSON[] newArray(int size) {
            return new SFFanCamGSON[size];
        }
    };
}
