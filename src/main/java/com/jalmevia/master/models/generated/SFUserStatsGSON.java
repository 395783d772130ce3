/*
 * Holds a list and eleven scalar values decoded by Gson from the JSON keys named in each
 * @SerializedName, ten kept as text and one as an Integer. As a Parcelable it is written field by
 * field in writeToParcel and rebuilt in the same order by the Parcel constructor through CREATOR.
 * The gallery list goes first, and a change to either side's order would put values into the wrong
 * fields or fail the String and Integer casts.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

public class SFUserStatsGSON implements Parcelable {

	@SerializedName("fancamGallery")
	@Expose
	private List<Object> fancamGallery = null;
	@SerializedName("pointsInt")
	@Expose
	private String pointsInt;
	@SerializedName("pointsFormatted")
	@Expose
	private String pointsFormatted;
	@SerializedName("placeInt")
	@Expose
	private String placeInt;
	@SerializedName("placeOrdinal")
	@Expose
	private String placeOrdinal;
	@SerializedName("placeCondensed")
	@Expose
	private String placeCondensed;
	@SerializedName("placeFormattedOrCondensed")
	@Expose
	private String placeFormattedOrCondensed;
	@SerializedName("fanCountInt")
	@Expose
	private String fanCountInt;
	@SerializedName("fanCountFormatted")
	@Expose
	private String fanCountFormatted;
	@SerializedName("rewardCountInt")
	@Expose
	private Integer rewardCountInt;
	@SerializedName("rewardCountFormatted")
	@Expose
	private String rewardCountFormatted;
	@SerializedName("countCheckins")
	@Expose
	private String countCheckins;

	/**
	 * Returns the held list itself, not a copy.
	 */
	public List<Object> getFancamGallery() {
		return fancamGallery;
	}

	public void setFancamGallery(List<Object> fancamGallery) {
		this.fancamGallery = fancamGallery;
	}

	public String getPointsInt() {
		return pointsInt;
	}

	public void setPointsInt(String pointsInt) {
		this.pointsInt = pointsInt;
	}

	public String getPointsFormatted() {
		return pointsFormatted;
	}

	public void setPointsFormatted(String pointsFormatted) {
		this.pointsFormatted = pointsFormatted;
	}

	public String getPlaceInt() {
		return placeInt;
	}

	public void setPlaceInt(String placeInt) {
		this.placeInt = placeInt;
	}

	public String getPlaceOrdinal() {
		return placeOrdinal;
	}

	public void setPlaceOrdinal(String placeOrdinal) {
		this.placeOrdinal = placeOrdinal;
	}

	public String getPlaceCondensed() {
		return placeCondensed;
	}

	public void setPlaceCondensed(String placeCondensed) {
		this.placeCondensed = placeCondensed;
	}

	public String getPlaceFormattedOrCondensed() {
		return placeFormattedOrCondensed;
	}

	public void setPlaceFormattedOrCondensed(String placeFormattedOrCondensed) {
		this.placeFormattedOrCondensed = placeFormattedOrCondensed;
	}

	public String getFanCountInt() {
		return fanCountInt;
	}

	public void setFanCountInt(String fanCountInt) {
		this.fanCountInt = fanCountInt;
	}

	public String getFanCountFormatted() {
		return fanCountFormatted;
	}

	public void setFanCountFormatted(String fanCountFormatted) {
		this.fanCountFormatted = fanCountFormatted;
	}

	public Integer getRewardCountInt() {
		return rewardCountInt;
	}

	public void setRewardCountInt(Integer rewardCountInt) {
		this.rewardCountInt = rewardCountInt;
	}

	public String getRewardCountFormatted() {
		return rewardCountFormatted;
	}

	public void setRewardCountFormatted(String rewardCountFormatted) {
		this.rewardCountFormatted = rewardCountFormatted;
	}

	public String getCountCheckins() {
		return countCheckins;
	}

	public void setCountCheckins(String countCheckins) {
		this.countCheckins = countCheckins;
	}

	/**
	 * With StrBuilder's default null handling a null field adds nothing after its name, so an
	 * absent gallery prints as "fancamGallery=, pointsInt=...".
	 */
	@Override
	public String toString() {
		// Same pairing as the other models: each name is followed by its value.
		return new StrBuilder()
				.append("fancamGallery=").append(fancamGallery)
				.append(", pointsInt=").append(pointsInt)
				.append(", pointsFormatted=").append(pointsFormatted)
				.append(", placeInt=").append(placeInt)
				.append(", placeOrdinal=").append(placeOrdinal)
				.append(", placeCondensed=").append(placeCondensed)
				.append(", placeFormattedOrCondensed=").append(placeFormattedOrCondensed)
				.append(", fanCountInt=").append(fanCountInt)
				.append(", fanCountFormatted=").append(fanCountFormatted)
				.append(", rewardCountInt=").append(rewardCountInt)
				.append(", rewardCountFormatted=").append(rewardCountFormatted)
				.append(", countCheckins=").append(countCheckins)
				.toString();
	}

	public SFUserStatsGSON() {
	}

    /**
     * Stores the list reference as given; the argument order matches the field order used in the
     * parcel.
     */
    public SFUserStatsGSON(List<Object> fancamGallery, String pointsInt, String pointsFormatted, String placeInt, String placeOrdinal, String placeCondensed, String placeFormattedOrCondensed, String fanCountInt, String fanCountFormatted, Integer rewardCountInt, String rewardCountFormatted, String countCheckins) {
        this.fancamGallery = fancamGallery;
        this.pointsInt = pointsInt;
        this.pointsFormatted = pointsFormatted;
        this.placeInt = placeInt;
        this.placeOrdinal = placeOrdinal;
        this.placeCondensed = placeCondensed;
        this.placeFormattedOrCondensed = placeFormattedOrCondensed;
        this.fanCountInt = fanCountInt;
        this.fanCountFormatted = fanCountFormatted;
        this.rewardCountInt = rewardCountInt;
        this.rewardCountFormatted = rewardCountFormatted;
        this.countCheckins = countCheckins;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written first, and the Parcel constructor reads it first; the remaining
        // eleven values follow in declaration order.
        dest.writeList(this.fancamGallery);
        dest.writeValue(this.pointsInt);
        dest.writeValue(this.pointsFormatted);
        dest.writeValue(this.placeInt);
        dest.writeValue(this.placeOrdinal);
        dest.writeValue(this.placeCondensed);
        dest.writeValue(this.placeFormattedOrCondensed);
        dest.writeValue(this.fanCountInt);
        dest.writeValue(this.fanCountFormatted);
        // writeValue records a type tag with each value, so a null rewardCountInt is written as a
        // null marker and comes back as null.
        dest.writeValue(this.rewardCountInt);
        dest.writeValue(this.rewardCountFormatted);
        dest.writeValue(this.countCheckins);
    }

    protected SFUserStatsGSON(Parcel in) {
        // readList appends into the given list, so it starts empty; a gallery that was null when
        // written comes back as an empty list, not null.
        this.fancamGallery = new ArrayList<Object>();
        in.readList(this.fancamGallery, Object.class.getClassLoader());
        this.pointsInt = (String) in.readValue(String.class.getClassLoader());
        this.pointsFormatted = (String) in.readValue(String.class.getClassLoader());
        this.placeInt = (String) in.readValue(String.class.getClassLoader());
        this.placeOrdinal = (String) in.readValue(String.class.getClassLoader());
        this.placeCondensed = (String) in.readValue(String.class.getClassLoader());
        this.placeFormattedOrCondensed = (String) in.readValue(String.class.getClassLoader());
        this.fanCountInt = (String) in.readValue(String.class.getClassLoader());
        this.fanCountFormatted = (String) in.readValue(String.class.getClassLoader());
        // The cast must match what was written: Integer here, String for every other scalar field.
        this.rewardCountInt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rewardCountFormatted = (String) in.readValue(String.class.getClassLoader());
        this.countCheckins = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * The platform calls createFromParcel to rebuild one instance and newArray to make typed
     * arrays of them.
     */
    public static final Creator<SFUserStatsGSON> CREATOR = new Creator<SFUserStatsGSON>() {
        @Override
        public SFUserStatsGSON createFromParcel(Parcel source) {
            return new SFUserStatsGSON(source);
        }

        @Override
        public SFUserStatsGSON[] newArray(int size) {
            return new SFUserStatsGSON[size];
        }
    };
}
