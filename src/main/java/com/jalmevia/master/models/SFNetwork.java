/*
 * Adds network info, a gameday ad string and a list of registration meta fields to the generated
 * network model, and makes the object Parcelable. writeToParcel writes the superclass fields and
 * then info, gamedayAd and the meta list. The Parcel constructor reads them back in exactly that
 * order, and any change to one side must be matched on the other. toString adds only the fields
 * that are not null.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmevia.master.models.generated.SFNetworkGSON;

import java.util.List;

import org.apache.commons.text.StrBuilder;

public class SFNetwork extends SFNetworkGSON implements Parcelable {
    private SFNetworkInfo info;
    private String gamedayAd;
    private List<SFRegistrationMeta> registrationMetaFields = null;

    public SFNetwork() {
    }

    /**
     * The meta_fields list is stored by reference as registrationMetaFields.
     */
    public SFNetwork(SFNetworkInfo info, String gamedayAd, List<SFRegistrationMeta> meta_fields) {
        this.info = info;
        this.gamedayAd = gamedayAd;
        this.registrationMetaFields = meta_fields;
    }

    public SFNetworkInfo getNetworkInfo() {
        return info;
    }

    public void setNetworkInfo(SFNetworkInfo info) {
        this.info = info;
    }

    public String getGamedayAd() {
        return gamedayAd;
    }

    public void setGamedayAd(String gamedayAd) {
        this.gamedayAd = gamedayAd;
    }

    public List<SFRegistrationMeta> getRegistrationMetaFields() {
        return registrationMetaFields;
    }

    public void setRegistrationMetaFields(List<SFRegistrationMeta> registrationMetaFields) {
        this.registrationMetaFields = registrationMetaFields;
    }

    @Override
    public String toString() {
        StrBuilder builder = new StrBuilder();
        builder.append(super.toString());
        // Unlike SFHome, this method skips null fields, so a network with only base fields prints
        // just the superclass text.
        if(info !=null)
            builder.append(", ").append(info.toString());

        if(gamedayAd!=null)
            builder.append(", gamedayAd=").append(gamedayAd);

        if(registrationMetaFields !=null)
            builder.append(", registrationMetaFields=").append(registrationMetaFields);
        return builder.toString();
    }

    /* Parcelable Implementation */
    protected SFNetwork(Parcel in) {
        // writeToParcel writes the superclass fields first, so they are read first too.
        super(in);
        // readValue reads the type tag that writeValue wrote, so a null info comes back as null.
        info = (SFNetworkInfo) in.readValue(SFNetworkInfo.class.getClassLoader());
        // gamedayAd must be read second because writeToParcel writes it second.
        gamedayAd = (String) in.readValue(String.class.getClassLoader());
        // readArrayList creates the list itself and returns null when a null list was written.
        registrationMetaFields = in.readArrayList(SFRegistrationMeta.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The info is written with writeValue and read back with readValue, so both sides use the
        // same format. A null info is allowed.
        dest.writeValue(info);
        dest.writeValue(gamedayAd);
        // The list is written last, and the constructor reads it last with readArrayList.
        dest.writeList(registrationMetaFields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild SFNetwork objects from a
     * Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SFNetwork> CREATOR = new Parcelable.Creator<SFNetwork>() {
        @Override
        public SFNetwork createFromParcel(Parcel in) {
            return new SFNetwork(in);
        }

        @Override
        public SFNetwork[] newArray(int size) {
            return new SFNetwork[size];
        }
    };

    /* Parcelable Implementation end */
}
