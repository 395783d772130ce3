/*
 * Carries every scalar field of an event as Gson reads it from JSON and flattens them into a
 * Parcel so an event can move between Android components. The Parcel constructor, writeToParcel
 * and toString all walk the 25 fields in declaration order; the first two have to match exactly,
 * because readValue simply takes the next value in the stream. Most fields are fixed after
 * parsing, but three setters let startstring, notes and numberOfCheckinsText be replaced, and the
 * replaced values are what gets parceled.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Gson fields of an event. Every value is kept as a String, so a number such as pointvalue
 * arrives as its text. venues, links, actions and social belong to SFEvent, so no field here may
 * use those JSON names.
 */
public class SFEventGSON implements Parcelable {
    /**
     * eid is the first value in the Parcel stream; the Parcel constructor reads it first, so
     * nothing may be written before it in writeToParcel.
     */
    @Expose
    @SerializedName("eid")
    private String eid;
    @Expose
    @SerializedName("eventname")
    private String eventname;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * starttime, starttimeFormatted and the two iso8601 fields arrive as separate JSON keys and
     * are stored independently; nothing here derives one from another or checks that they agree.
     */
    @Expose
    @SerializedName("starttime")
    private String starttime;
    @Expose
    @SerializedName("starttime_formatted")
    private String starttimeFormatted;
    /**
     * Held as raw text; nothing in this class parses it as an ISO 8601 date, so a malformed value
     * only shows up wherever it is parsed later.
     */
    @Expose
    @SerializedName("starttime_iso8601")
    private String starttime_iso8601;
    @Expose
    @SerializedName("endtime_iso8601")
    private String endtime_iso8601;
    @Expose
    @SerializedName("startstring")
    private String startstring;
    @Expose
    @SerializedName("notes")
    private String notes;
    /**
     * The JSON key is camel case, unlike the snake case keys around it; SerializedName has to keep
     * that exact spelling for Gson to fill the field.
     */
    @Expose
    @SerializedName("numberOfCheckinsText")
    private String numberOfCheckinsText;
    @Expose
    @SerializedName("event_tag")
    private String eventTag;
    /**
     * A caller that adds points has to parse this itself; null or non-numeric text is passed
     * through unchanged.
     */
    @Expose
    @SerializedName("pointvalue")
    private String pointvalue;
    @Expose
    @SerializedName("us_img")
    private String usImg;
    @Expose
    @SerializedName("opp_img")
    private String oppImg;
    @Expose
    @SerializedName("media")
    private String media;
    /**
     * ticketUrl, ticketLabelName and ticketLabelColor are separate strings; nothing checks that a
     * label exists when a URL does, or that the color text has any format.
     */
    @Expose
    @SerializedName("ticket_url")
    private String ticketUrl;
    @Expose
    @SerializedName("ticket_label_name")
    private String ticketLabelName;
    @Expose
    @SerializedName("ticket_label_color")
    private String ticketLabelColor;
    @Expose
    @SerializedName("share_message")
    private String shareMessage;
    @Expose
    @SerializedName("hkey")
    private String hkey;
    @Expose
    @SerializedName("hvalue")
    private String hvalue;
    /**
     * The three weather fields are independent; any of them is null when the JSON omits it.
     */
    @Expose
    @SerializedName("weather_icon")
    private String weatherIcon;
    @Expose
    @SerializedName("weather_temp")
    private String weatherTemp;
    @Expose
    @SerializedName("weather_description")
    private String weatherDescription;

    /**
     * Gson uses this to create the instance; each key missing from the JSON leaves its field null,
     * which the Parcel round trip keeps.
     */
    public SFEventGSON() {
    }

    /**
     * The casts to String hold only while writeToParcel writes a String or null at each position,
     * so inserting a field means adding it at the same place in both methods.
     */
    protected SFEventGSON(Parcel in) {
        this.eid = (String) in.readValue(String.class.getClassLoader());
        this.eventname = (String) in.readValue(String.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.starttime = (String) in.readValue(String.class.getClassLoader());
        this.starttimeFormatted = (String) in.readValue(String.class.getClassLoader());
        this.starttime_iso8601 = (String) in.readValue(String.class.getClassLoader());
        this.endtime_iso8601 = (String) in.readValue(String.class.getClassLoader());
        this.startstring = (String) in.readValue(String.class.getClassLoader());
        this.notes = (String) in.readValue(String.class.getClassLoader());
        this.numberOfCheckinsText = (String) in.readValue(String.class.getClassLoader());
        this.eventTag = (String) in.readValue(String.class.getClassLoader());
        this.pointvalue = (String) in.readValue(String.class.getClassLoader());
        this.usImg = (String) in.readValue(String.class.getClassLoader());
        this.oppImg = (String) in.readValue(String.class.getClassLoader());
        this.media = (String) in.readValue(String.class.getClassLoader());
        this.ticketUrl = (String) in.readValue(String.class.getClassLoader());
        this.ticketLabelName = (String) in.readValue(String.class.getClassLoader());
        this.ticketLabelColor = (String) in.readValue(String.class.getClassLoader());
        this.shareMessage = (String) in.readValue(String.class.getClassLoader());
        this.hkey = (String) in.readValue(String.class.getClassLoader());
        this.hvalue = (String) in.readValue(String.class.getClassLoader());
        this.weatherIcon = (String) in.readValue(String.class.getClassLoader());
        this.weatherTemp = (String) in.readValue(String.class.getClassLoader());
        // The last value read; a subclass that parcels fields of its own has to read them after
        // this constructor returns.
        this.weatherDescription = (String) in.readValue(String.class.getClassLoader());
    }

    public String getEid() {
        return eid;
    }

    public String getEventname() {
        return eventname;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStarttimeFormatted() {
        return starttimeFormatted;
    }

    public String getStarttime_iso8601() {
        return starttime_iso8601;
    }

    public String getEndtime_iso8601() {
        return endtime_iso8601;
    }

    public String getStartstring() {
        return startstring;
    }

    /**
     * startstring, notes and numberOfCheckinsText are the only fields with setters, so code can
     * replace them after parsing; a later writeToParcel carries the new value.
     */
    public void setStartstring(String startstring) {
        this.startstring = startstring;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNumberOfCheckinsText() {
        return numberOfCheckinsText;
    }

    public void setNumberOfCheckinsText(String numberOfCheckinsText) {
        this.numberOfCheckinsText = numberOfCheckinsText;
    }

    public String getEventTag() {
        return eventTag;
    }

    public String getPointvalue() {
        return pointvalue;
    }

    public String getUsImg() {
        return usImg;
    }

    public String getOppImg() {
        return oppImg;
    }

    public String getMedia() {
        return media;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public String getTicketLabelName() {
        return ticketLabelName;
    }

    public String getTicketLabelColor() {
        return ticketLabelColor;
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

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeatherTemp() {
        return weatherTemp;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    @Override
    public String toString() {
        // With StrBuilder's default settings a null field prints as its label with nothing after
        // the equals sign, e.g. "notes=, numberOfCheckinsText=".
        return new StrBuilder()
                .append("eid=").append(eid)
                .append(", eventname=").append(eventname)
                .append(", title=").append(title)
                .append(", description=").append(description)
                .append(", starttime=").append(starttime)
                .append(", starttimeFormatted=").append(starttimeFormatted)
                .append(", starttime_iso8601=").append(starttime_iso8601)
                .append(", endtime_iso8601=").append(endtime_iso8601)
                .append(", startstring=").append(startstring)
                .append(", notes=").append(notes)
                .append(", numberOfCheckinsText=").append(numberOfCheckinsText)
                .append(", eventTag=").append(eventTag)
                .append(", pointvalue=").append(pointvalue)
                .append(", usImg=").append(usImg)
                .append(", oppImg=").append(oppImg)
                .append(", media=").append(media)
                .append(", ticketUrl=").append(ticketUrl)
                .append(", ticketLabelName=").append(ticketLabelName)
                .append(", ticketLabelColor=").append(ticketLabelColor)
                .append(", shareMessage=").append(shareMessage)
                .append(", hkey=").append(hkey)
                .append(", hvalue=").append(hvalue)
                .append(", weatherIcon=").append(weatherIcon)
                .append(", weatherTemp=").append(weatherTemp)
                .append(", weatherDescription=").append(weatherDescription)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue stores a type tag before the value, so a null field is written as null
        // rather than failing; the flags argument is not used.
        dest.writeValue(eid);
        dest.writeValue(eventname);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(starttime);
        dest.writeValue(starttimeFormatted);
        dest.writeValue(starttime_iso8601);
        dest.writeValue(endtime_iso8601);
        dest.writeValue(startstring);
        dest.writeValue(notes);
        dest.writeValue(numberOfCheckinsText);
        dest.writeValue(eventTag);
        dest.writeValue(pointvalue);
        dest.writeValue(usImg);
        dest.writeValue(oppImg);
        dest.writeValue(media);
        dest.writeValue(ticketUrl);
        dest.writeValue(ticketLabelName);
        dest.writeValue(ticketLabelColor);
        dest.writeValue(shareMessage);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
        dest.writeValue(weatherIcon);
        dest.writeValue(weatherTemp);
        dest.writeValue(weatherDescription);
    }

    @Override
    public int describeContents() {
        // Zero reports that no file descriptors are among the written values, which holds since
        // all of them are Strings.
        return 0;
    }

    /**
     * The platform finds this field by the name CREATOR; createFromParcel always builds
     * SFEventGSON itself, so a subclass needs its own creator to come back as that subclass.
     */
    public static final Creator<SFEventGSON> CREATOR = new Creator<SFEventGSON>() {
        @Override
        public SFEventGSON createFromParcel(Parcel in) {
            return new SFEventGSON(in);
        }

        @Override
        public SFEventGSON[] newArray(int size) {
            // Returns an array of the requested size with every entry null.
            return new SFEventGSON[size];
        }
    };
}
