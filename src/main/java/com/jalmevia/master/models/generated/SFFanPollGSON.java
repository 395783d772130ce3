/*
 * Holds a fan poll's id, question, the user's vote, a share message and the hkey and hvalue
 * strings, filled by Gson from the JSON fields marked Expose and carried between Android
 * components as a Parcelable. The Parcel constructor reads the six strings in exactly the order
 * writeToParcel writes them, and CREATOR connects that constructor to Android's unparceling. Only
 * vote has a setter, so it is the one field that can change after parsing.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Gson fields of a fan poll: the question and the user's vote. answers and results belong to
 * SFFanPoll, so no field here may use those JSON names.
 */
public class SFFanPollGSON implements Parcelable {
    /**
     * Gson leaves any of these fields null when its key is absent from the JSON, and the Parcel
     * keeps that null.
     */
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("question")
    private String question;
    /**
     * The vote set by setVote is the one a later Parcel copy carries, because writeToParcel reads
     * the field at that moment.
     */
    @Expose
    @SerializedName("vote")
    private String vote;
    @Expose
    @SerializedName("share_message")
    private String shareMessage;
    @Expose
    @SerializedName("hkey")
    private String hkey;
    @Expose
    @SerializedName("hvalue")
    private String hvalue;

    public SFFanPollGSON() {
    }

    /**
     * A Parcel is read in sequence, so these reads must match writeToParcel one for one; a field
     * added to one method must be added at the same position in the other.
     */
    protected SFFanPollGSON(Parcel in) {
        this.pid = (String) in.readValue(String.class.getClassLoader());
        this.question = (String) in.readValue(String.class.getClassLoader());
        this.vote = (String) in.readValue(String.class.getClassLoader());
        this.shareMessage = (String) in.readValue(String.class.getClassLoader());
        this.hkey = (String) in.readValue(String.class.getClassLoader());
        this.hvalue = (String) in.readValue(String.class.getClassLoader());
    }

    public String getPid() {
        return pid;
    }

    public String getQuestion() {
        return question;
    }

    public String getVote() {
        return vote;
    }

    /**
     * Records the user's choice on this object after parsing; nothing here sends it anywhere.
     */
    public void setVote(String vote) {
        this.vote = vote;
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

    @Override
    public String toString() {
        // StrBuilder appends no text for a null field by default, so a poll with only a question
        // prints as "pid=, question=Who wins?, vote=, ...".
        return new StrBuilder()
                .append("pid=").append(pid)
                .append(", question=").append(question)
                .append(", vote=").append(vote)
                .append(", shareMessage=").append(shareMessage)
                .append(", hkey=").append(hkey)
                .append(", hvalue=").append(hvalue)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pid);
        dest.writeValue(question);
        dest.writeValue(vote);
        dest.writeValue(shareMessage);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel; newArray
     * gives typed arrays for parcelled lists.
     */
    public static final Creator<SFFanPollGSON> CREATOR = new Creator<SFFanPollGSON>() {
        @Override
        public SFFanPollGSON createFromParcel(Parcel in) {
            return new SFFanPollGSON(in);
        }

        @Override
        public SFFanPollGSON[] newArray(int size) {
            return new SFFanPollGSON[size];
        }
    };
}
