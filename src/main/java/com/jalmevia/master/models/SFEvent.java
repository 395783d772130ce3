/*
 * Extends the generated event model with venue, link, action and social data, four status enums,
 * and helpers that turn the event into a ticket action bar JSON object or a calendar insert
 * Intent. setupEnums derives the enum fields from a raw JSON response; apart from it, only their
 * setters assign them. Parcelling writes the superclass first, then actions, venues, links and
 * social. The Parcel constructor reads them back in that order.
 */
package com.jalmevia.master.models;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract;

import com.jalmevia.master.models.generated.SFEventGSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.text.StrBuilder;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class SFEvent extends SFEventGSON implements Parcelable {

    public enum RSVPAvailability {
        Unavailable, Available
    }

    public enum RSVP {
        NoAnswer, NoRSVP, YesRSVP
    }

    public enum CheckInAvailability {
        Unavailable, Available,
    }

    public enum CheckedIn {
        HasNotCheckedIn, CheckedIn
    }

    public SFEvent() {

    }

    public SFEvent(String value, List<SFAction> actions, List<SFEventVenue> venues, List<SFEventLink> links,
            SFEventSocial social) {
        this.actions = actions;
        this.venues = venues;
        this.links = links;
        this.social = social;
    }

    public SFEventSocial social;
    public RSVPAvailability rsvpAvailability;
    public RSVP rsvp;
    public CheckInAvailability checkInAvailability;
    public CheckedIn checkedIn;

    /**
     * Each flag defaults to false when its part of the JSON is missing or null. Check-in
     * availability comes from the string isitnow inside the nested event object, compared with
     * "true" ignoring case, so {"event":{"isitnow":"TRUE"}} gives Available. RSVP availability
     * comes from the boolean can_rsvp in that same object.
     */
    public void setupEnums(JSONObject eventJson) {
        boolean available = eventJson.has("event") && !eventJson.isNull("event")
                ? eventJson.optJSONObject("event").optString("isitnow").equalsIgnoreCase("true")
                : false;
        boolean rsvpAvailable = eventJson.has("event") && !eventJson.isNull("event")
                ? eventJson.optJSONObject("event").optBoolean("can_rsvp")
                : false;
        String rsvpStatus = eventJson.has("rsvpResponse") && !eventJson.isNull("rsvpResponse")
                ? eventJson.optString("rsvpResponse", "")
                : "";
        // Needs a nested object under checkedIn whose own checkedIn field reads "true". For
        // example, {"checkedIn":{"checkedIn":"true"}} gives CheckedIn, while a non-object value
        // under checkedIn makes optJSONObject return null and so gives false.
        boolean checkedIn = eventJson.has("checkedIn") && !eventJson.isNull("checkedIn")
                ? eventJson.optJSONObject("checkedIn") != null && !eventJson.optJSONObject("checkedIn").isNull("checkedIn")
                ? eventJson.optJSONObject("checkedIn").optString("checkedIn").equalsIgnoreCase("true")
                        : false:false;

        // Only "No answer", "No" and "Yes", in any case, change rsvp; any other status, including
        // the empty default, keeps the previous value, which is null on a new object.
        if (rsvpStatus.equalsIgnoreCase("No answer")) {
            this.rsvp = RSVP.NoAnswer;
        } else if (rsvpStatus.equalsIgnoreCase("No")) {
            this.rsvp = RSVP.NoRSVP;
        } else if (rsvpStatus.equalsIgnoreCase("Yes")) {
            this.rsvp = RSVP.YesRSVP;
        }
        // Unlike rsvp, these three fields are overwritten on every call.
        this.rsvpAvailability = rsvpAvailable ? RSVPAvailability.Available:RSVPAvailability.Unavailable;
        this.checkInAvailability = available ? CheckInAvailability.Available:CheckInAvailability.Unavailable;
        this.checkedIn = checkedIn ? CheckedIn.CheckedIn:CheckedIn.HasNotCheckedIn;
    }

    /**
     * Null until set or unparcelled; the Parcel constructor always replaces them with lists.
     */
    private List<SFEventVenue> venues = null;
    private List<SFEventLink> links = null;
    private List<SFAction> actions = null;

    public List<SFEventVenue> getVenues() {
        return venues;
    }

    public void setVenues(List<SFEventVenue> venues) {
        this.venues = venues;
    }

    public List<SFEventLink> getLinks() {
        return links;
    }

    public void setLinks(List<SFEventLink> links) {
        this.links = links;
    }

    public List<SFAction> getActions() {
        return actions;
    }

    public void setActions(List<SFAction> actions) {
        this.actions = actions;
    }

    @Override
    public String toString() {
        StrBuilder strBuilder = new StrBuilder();
        strBuilder.append(super.toString())
                .append(", actions=").append(actions)
                .append(", venues=").append(venues)
                .append(", links=").append(links)
                .toString();

        // The social part is appended only when present, after the three lists.
        if (social != null) {
            strBuilder.append(", ").append(social.toString());
        }
        return strBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass goes first because the Parcel constructor calls super(in) before reading
        // anything here.
        super.writeToParcel(dest, flags);
        dest.writeList(actions);
        dest.writeList(venues);
        dest.writeList(links);
        // writeParcelable records the object's class name, so readParcelable can rebuild it with
        // the given class loader; a null social is written and read back as null.
        dest.writeParcelable(social, flags);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SFEvent> CREATOR = new Parcelable.Creator<SFEvent>() {
        @Override
        public SFEvent createFromParcel(Parcel in) {
            return new SFEvent(in);
        }

        @Override
        public SFEvent[] newArray(int size) {
            return new SFEvent[size];
        }
    };

    protected SFEvent(Parcel in) {
        super(in);

        // Fresh lists are needed because readList only appends; a list written as null comes back
        // empty.
        actions = new ArrayList<>();
        in.readList(actions, SFAction.class.getClassLoader());
        venues = new ArrayList<>();
        in.readList(venues, SFEventVenue.class.getClassLoader());
        links = new ArrayList<>();
        in.readList(links, SFEventLink.class.getClassLoader());
        social = in.readParcelable(SFEventSocial.class.getClassLoader());
    }

    /**
     * Describes a right-side tickets entry for an action bar; a null label name, colour or URL is
     * written as "", so all five keys are always present.
     */
    public JSONObject getTicketActionBarJSONObject() throws JSONException {
        JSONObject actionBarJSONObject = new JSONObject();
        actionBarJSONObject.put("name", "tickets");
        actionBarJSONObject.put("position", "right");
        actionBarJSONObject.put("ticket_label_name", getTicketLabelName() != null ? getTicketLabelName() : "");
        actionBarJSONObject.put("ticket_label_color", getTicketLabelColor() != null ? getTicketLabelColor() : "");
        actionBarJSONObject.put("ticket_url", getTicketUrl() != null ? getTicketUrl() : "");

        return actionBarJSONObject;
    }

    public Intent getCalendarEventCreationIntent() {
        // Prefers eventname, then title, and uses "" when both are null or empty.
        String title = (getEventname() != null && getEventname().length() > 0) ? getEventname() : (getTitle() != null && getTitle().length() > 0) ? getTitle() : "";
        String description = (getDescription() != null && getDescription().length() > 0) ? getDescription() : "";
        long startTime = 0;
        long endTime = 0;

        try {
            String eventStarttime = getStarttime_iso8601();
            String eventEndtime = getEndtime_iso8601();
            SimpleDateFormat eventDateFormat;

            // Times are milliseconds since the epoch. A start of 2020-01-01T10:00:00Z with no end
            // gives start 1577872800000 and end 1577876400000. With neither start nor end, start
            // stays 0 and end becomes 3600000.
            if (eventStarttime != null && eventStarttime.length() > 0) {
                // ZZ accepts offsets such as +0000, so a trailing Z as in 2020-01-01T10:00:00Z is
                // rewritten as +0000 before parsing under SimpleDateFormat.
                eventDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
                Date startTimeDate = eventDateFormat.parse(eventStarttime.replaceFirst("Z$", "+0000"));
                startTime = startTimeDate.getTime();
            }

            if (eventEndtime != null && eventEndtime.length() > 0) {
                eventDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
                Date endTimeDate = eventDateFormat.parse(eventEndtime.replaceFirst("Z$", "+0000"));
                endTime = endTimeDate.getTime();
            } else {
                // Without an end time the event lasts one hour
                endTime = startTime + 60 * 60 * 1000;
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and values computed before it stay. A bad start
            // leaves both times at 0, because the end is never reached. A bad end keeps the parsed
            // start and leaves the end at 0.
            e.printStackTrace();
        }

        // ACTION_INSERT with the calendar event item type asks a calendar app to open a new,
        // prefilled, timed event marked busy and private.
        return new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
    }

    public RSVPAvailability getRsvpAvailability() {
        return rsvpAvailability;
    }

    public void setRsvpAvailability(RSVPAvailability rsvpAvailability) {
        this.rsvpAvailability = rsvpAvailability;
    }

    public RSVP getRsvp() {
        return rsvp;
    }

    public void setRsvp(RSVP rsvp) {
        this.rsvp = rsvp;
    }

    public CheckInAvailability getCheckInAvailability() {
        return checkInAvailability;
    }

    public void setCheckInAvailability(CheckInAvailability checkInAvailability) {
        this.checkInAvailability = checkInAvailability;
    }

    public CheckedIn getCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(CheckedIn checkedIn) {
        this.checkedIn = checkedIn;
    }

    public SFEventSocial getSocial() {
        return social;
    }

    public void setSocial(SFEventSocial social) {
        this.social = social;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
