/*
 * Adds a full-size image path and a list of actions to the generated advertisement model, and
 * makes the whole object Parcelable. writeToParcel lets the superclass write its fields first,
 * then appends the path and the action list. The Parcel constructor reads the same three parts
 * back in that same order, so the two methods must change together.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmevia.master.models.generated.SFAdvertisementGSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

public class SFAdvertisement extends SFAdvertisementGSON implements Parcelable {

    private String mediaFullImagePath;
    private List<SFAction> actions = null;

    public SFAdvertisement() {
    }

    public SFAdvertisement(String mediaFullImagePath, List<SFAction> actions) {
        this.mediaFullImagePath = mediaFullImagePath;
        this.actions = actions;
    }

    public String getMediaFullImagePath() {
        return mediaFullImagePath;
    }

    public void setMediaFullImagePath(String mediaFullImagePath) {
        this.mediaFullImagePath = mediaFullImagePath;
    }

    public List<SFAction> getActions() {
        return actions;
    }

    public void setActions(List<SFAction> actions) {
        this.actions = actions;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append(super.toString())
                .append(", mediaFullImagePath=").append(mediaFullImagePath)
                .append(", actions=").append(actions)
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags the value with its type, so a null path is written and read back as
        // null.
        dest.writeValue(mediaFullImagePath);
        dest.writeList(actions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SFAdvertisement> CREATOR = new Parcelable.Creator<SFAdvertisement>() {
        @Override
        public SFAdvertisement createFromParcel(Parcel in) {
            return new SFAdvertisement(in);
        }

        @Override
        public SFAdvertisement[] newArray(int size) {
            return new SFAdvertisement[size];
        }
    };

    /**
     * Reached through CREATOR; the read order here must mirror writeToParcel, or every later field
     * is read from the wrong bytes.
     */
    protected SFAdvertisement(Parcel in) {
        super(in);
        mediaFullImagePath = (String) in.readValue(String.class.getClassLoader());
        // readList only fills an existing list, so one is created first; a list written as null
        // comes back here as an empty list, not null.
        actions = new ArrayList<>();
        in.readList(actions, SFAction.class.getClassLoader());
    }
}
