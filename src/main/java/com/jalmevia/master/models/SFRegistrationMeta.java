package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmevia.master.models.generated.SFUserMetaGSON;

/**
 * A field that the registration form asks for. It has the shape of a profile meta field (name,
 * label, field_type, options, placeholder, value), so it reuses those generated fields.
 */
public class SFRegistrationMeta extends SFUserMetaGSON implements Parcelable {

    public SFRegistrationMeta() {
    }

    protected SFRegistrationMeta(Parcel in) {
        super(in);
    }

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
