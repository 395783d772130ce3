/*
 * Adds an in-memory reward progress value to the generated award model, and makes it Parcelable by
 * leaving all reading and writing to the base class.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmevia.master.models.generated.SFRewardAwardGSON;

public class SFRewardAward extends SFRewardAwardGSON implements Parcelable {
    private SFRewardProgress progress;

    protected SFRewardAward(Parcel in) {
        super(in);
    }

    public SFRewardAward() {

    }

    /* Parcelable Implementation */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SFRewardAward> CREATOR = new Creator<SFRewardAward>() {
        @Override
        public SFRewardAward createFromParcel(Parcel in) {
            return new SFRewardAward(in);
        }

        @Override
        public SFRewardAward[] newArray(int size) {
            return new SFRewardAward[size];
        }
    };

    public SFRewardProgress getProgress() {
        return progress;
    }

    public void setProgress(SFRewardProgress progress) {
        this.progress = progress;
    }
    /* Parcelable Implementation end */

    @Override
    public String toString() {
        // Returns only the base class text; progress is not included.
        String s = "";
        s += super.toString();
        return s;
    }
}
