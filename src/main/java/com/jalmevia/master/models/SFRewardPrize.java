/*
 * Adds display fields for progress text and percent, plus a pickup listener, to the generated
 * reward-prize model. Parceling is left entirely to the base class, so none of these added fields
 * survive a trip through a Parcel.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmevia.master.models.generated.SFRewardPrizeGSON;
import com.jalmevia.master.transport.SFApiListener;

public class SFRewardPrize extends SFRewardPrizeGSON implements Parcelable {

    protected SFRewardPrize(Parcel in) {
        super(in);
    }

    public SFRewardPrize() {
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

    public static final Creator<SFRewardPrize> CREATOR = new Creator<SFRewardPrize>() {
        @Override
        public SFRewardPrize createFromParcel(Parcel in) {
            return new SFRewardPrize(in);
        }

        @Override
        public SFRewardPrize[] newArray(int size) {
            return new SFRewardPrize[size];
        }
    };
    /* Parcelable Implementation end */

    private String progressText;
    /**
     * Neither progress field is parceled. After the object is rebuilt, progressText is null and
     * progressPercent is 0. The setter does not limit the percent to any range.
     */
    private int progressPercent;

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    /**
     * Set only through setOnPrizePickedUpListener and never parceled, so a prize rebuilt from a
     * Parcel has no listener.
     */
    private SFApiListener mOnPrizePickedUpListener;

    public void setOnPrizePickedUpListener(SFApiListener onPrizePickedUpListener) {
        this.mOnPrizePickedUpListener = onPrizePickedUpListener;
    }

    @Override
    public String toString() {
        // The progress fields come first, then the base class text. The listener is not included.
        String s = "SFRewardPrize{" +
                "progressText='" + progressText + '\'' +
                ", progressPercent=" + progressPercent +
                "} ";
        s += super.toString();
        return s;
    }
}
