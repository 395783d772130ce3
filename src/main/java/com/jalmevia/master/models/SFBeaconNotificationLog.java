/*
 * Holds a beacon identifier, a message, a last post time and a post count as a plain data object.
 * Gson can read and write it through the exposed, serialized fields, and Android can pass it in a
 * Parcel. The four fields are written to the Parcel in a fixed order and read back by the Parcel
 * constructor in that same order.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SFBeaconNotificationLog implements Parcelable {

    @Expose
    @SerializedName("beaconUUID")
    private String beaconUUID;

    @Expose
    @SerializedName("beaconMessage")
    private String beaconMessage;

    @Expose
    @SerializedName("lastPostDate")
    private long lastPostDate;

    @Expose
    @SerializedName("postCount")
    private int postCount;

    /**
     * Leaves both strings null and both numbers 0 until the setters fill them.
     */
    public SFBeaconNotificationLog(){

    }

    public SFBeaconNotificationLog(String beaconUUID, String beaconMessage, long lastPostDate, int postCount) {
        this.beaconUUID = beaconUUID;
        this.beaconMessage = beaconMessage;
        this.lastPostDate = lastPostDate;
        this.postCount = postCount;
    }

    public String getBeaconUUID() {
        return beaconUUID;
    }

    public void setBeaconUUID(String beaconUUID) {
        this.beaconUUID = beaconUUID;
    }

    public String getBeaconMessage() {
        return beaconMessage;
    }

    public void setBeaconMessage(String beaconMessage) {
        this.beaconMessage = beaconMessage;
    }

    public long getLastPostDate() {
        return lastPostDate;
    }

    public void setLastPostDate(long lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    @Override
    public String toString() {
        return "SFBeaconNotificationLog{" +
                "beaconUUID='" + beaconUUID + '\'' +
                ", beaconMessage='" + beaconMessage + '\'' +
                ", lastPostDate='" + lastPostDate + '\'' +
                ", postCount='" + postCount + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(beaconUUID);
        dest.writeValue(beaconMessage);
        // writeValue boxes the long into a Long and the int below into an Integer, each with a
        // type tag, which is why the Parcel constructor casts to those wrapper types.
        dest.writeValue(lastPostDate);
        dest.writeValue(postCount);
    }

    @SuppressWarnings("unused")
    public static final Creator<SFBeaconNotificationLog> CREATOR = new Creator<SFBeaconNotificationLog>() {
        @Override
        public SFBeaconNotificationLog createFromParcel(Parcel in) {
            return new SFBeaconNotificationLog(in);
        }

        @Override
        public SFBeaconNotificationLog[] newArray(int size) {
            return new SFBeaconNotificationLog[size];
        }
    };

    /**
     * Reads the four values in the order writeToParcel wrote them; a different order would cast a
     * String tag to Long and fail.
     */
    protected SFBeaconNotificationLog(Parcel in) {
        this.beaconUUID = (String) in.readValue(String.class.getClassLoader());
        this.beaconMessage = (String) in.readValue(String.class.getClassLoader());
        // Unboxing a null here would throw, but writeToParcel always writes the two numbers as
        // boxed non-null values, so parcels made by this class read back cleanly.
        this.lastPostDate = (Long) in.readValue(Long.class.getClassLoader());
        this.postCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
