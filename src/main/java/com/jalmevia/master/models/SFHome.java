/*
 * Adds a list of actions and a free-form module object to the generated home model, and makes the
 * whole object Parcelable. The Parcel constructor reads the superclass fields first and then the
 * action list, in the same order that writeToParcel writes them. The module object is never
 * written to the parcel, so it is null after the object is rebuilt from one. The string constants
 * name home feed types, each with a singular spelling and a plural _ALT spelling.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmevia.master.models.generated.SFHomeGSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

public class SFHome extends SFHomeGSON implements Parcelable {
    private Object moduleObject;

    private List<SFAction> actions = null;

    public SFHome() {
    }

    /**
     * The votes argument is ignored, so only the actions list is stored.
     */
    public SFHome(List<SFFanPollAnswer> votes, List<SFAction> actions) {
        this.actions = actions;
    }

    public List<SFAction> getActions() {
        return actions;
    }

    public void setActions(List<SFAction> actions) {
        this.actions = actions;
    }

    public Object getModuleObject() {
        return moduleObject;
    }

    public void setModuleObject(Object moduleObject) {
        this.moduleObject = moduleObject;
    }

    @Override
    public String toString() {
        StrBuilder builder = new StrBuilder();
        builder.append(super.toString());
        // The list is appended even when it is null, which gives the text "actions=null".
        builder.append(", actions=").append(actions);
        return builder.toString();
    }

    /* Parcelable Implementation */
    protected SFHome(Parcel in) {
        super(in);
        // readList fills an existing list, so it must not be null
        actions = new ArrayList<>();
        in.readList(actions, SFAction.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a negative count, and readList then adds nothing, so a null
        // actions list is rebuilt as an empty list.
        dest.writeList(actions);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild SFHome objects from a
     * Parcel.
     */
    @SuppressWarnings("unused")
    public static final Creator<SFHome> CREATOR = new Creator<SFHome>() {
        @Override
        public SFHome createFromParcel(Parcel in) {
            return new SFHome(in);
        }

        @Override
        public SFHome[] newArray(int size) {
            return new SFHome[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no special objects such as file descriptors.
        return 0;
    }
    /* Parcelable Implementation end */

    public final static String HOME_FEED_TYPE_ADVERTISEMENT = "advertisement";
    public final static String HOME_FEED_TYPE_ADVERTISEMENT_ALT = "advertisements";
    public final static String HOME_FEED_TYPE_AWARD = "award";
    public final static String HOME_FEED_TYPE_AWARD_ALT = "awards";
    public final static String HOME_FEED_TYPE_FANCAM = "fancam";
    public final static String HOME_FEED_TYPE_FANCAM_ALT = "fancams";
    public final static String HOME_FEED_TYPE_FANPOLL = "fanpoll";
    public final static String HOME_FEED_TYPE_FANPOLL_ALT = "fanpolls";
    public final static String HOME_FEED_TYPE_PRIZE = "prize";
    public final static String HOME_FEED_TYPE_PRIZE_ALT = "prizes";
    public final static String HOME_FEED_TYPE_OFFER = "offer";
    public final static String HOME_FEED_TYPE_OFFER_ALT = "offers";
    public final static String HOME_FEED_TYPE_EVENT = "event";
    public final static String HOME_FEED_TYPE_EVENT_ALT = "events";
}
