/*
 * Holds a purchased prize's id, its used flag, its title and two formatted time texts, filled by
 * Gson and passed between Android components as a Parcelable. All five values stay strings, so
 * checking the used flag is a string comparison made by callers. writeToParcel and the Parcel
 * constructor handle the five fields in one shared order.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Gson fields of a purchased prize; used is "1" once the prize has been picked up.
 */
public class SFPurchasedPrizeGSON implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Kept as text, so a caller must compare it with "1" and not treat it as a number or a
     * boolean.
     */
    @Expose
    @SerializedName("used")
    private String used;
    @Expose
    @SerializedName("ps_title")
    private String psTitle;
    /**
     * Both formatted texts are kept exactly as received; nothing here parses or reformats them,
     * and either may be null.
     */
    @Expose
    @SerializedName("purchased_tx_formatted")
    private String purchasedTxFormatted;
    @Expose
    @SerializedName("used_tx_formatted")
    private String usedTxFormatted;

    public SFPurchasedPrizeGSON() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them (id, used, title, purchased text,
     * used text); the two methods must change together.
     */
    protected SFPurchasedPrizeGSON(Parcel in) {
        this.id = (String) in.readValue(String.class.getClassLoader());
        this.used = (String) in.readValue(String.class.getClassLoader());
        this.psTitle = (String) in.readValue(String.class.getClassLoader());
        this.purchasedTxFormatted = (String) in.readValue(String.class.getClassLoader());
        this.usedTxFormatted = (String) in.readValue(String.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getUsed() {
        return used;
    }

    public String getPsTitle() {
        return psTitle;
    }

    public String getPurchasedTxFormatted() {
        return purchasedTxFormatted;
    }

    public String getUsedTxFormatted() {
        return usedTxFormatted;
    }

    @Override
    public String toString() {
        // A null field prints with no text after its "=" because of StrBuilder's default null
        // handling.
        return new StrBuilder()
                .append("id=").append(id)
                .append(", used=").append(used)
                .append(", psTitle=").append(psTitle)
                .append(", purchasedTxFormatted=").append(purchasedTxFormatted)
                .append(", usedTxFormatted=").append(usedTxFormatted)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(used);
        dest.writeValue(psTitle);
        dest.writeValue(purchasedTxFormatted);
        dest.writeValue(usedTxFormatted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field to rebuild prizes from a Parcel and to make typed arrays of them.
     */
    public static final Creator<SFPurchasedPrizeGSON> CREATOR = new Creator<SFPurchasedPrizeGSON>() {
        @Override
        public SFPurchasedPrizeGSON createFromParcel(Parcel in) {
            return new SFPurchasedPrizeGSON(in);
        }

        @Override
        public SFPurchasedPrizeGSON[] newArray(int size) {
            return new SFPurchasedPrizeGSON[size];
        }
    };
}
