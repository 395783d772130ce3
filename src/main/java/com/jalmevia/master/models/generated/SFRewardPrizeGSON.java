/*
 * Plain data holder for a reward prize, filled by Gson from snake_case JSON keys and flattened
 * into an Android Parcel. Most fields are Strings kept as raw JSON text. expiresTxUnix is an
 * untyped Object, options is a list of SFRewardPrizeOption, and progress is a nested
 * SFRewardProgress. writeToParcel and the Parcel constructor move the same 22 entries in the same
 * order, with options written as a list in the middle. CREATOR sends every rebuild through that
 * constructor, and getters and setters store and return references without checks or copies.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalmevia.master.models.SFRewardPrizeOption;
import com.jalmevia.master.models.SFRewardProgress;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

public class SFRewardPrizeGSON implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("points_needed")
    private String pointsNeeded;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description_outside")
    private String descriptionOutside;
    @Expose
    @SerializedName("description_inside")
    private String descriptionInside;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("img_inside")
    private String imgInside;
    @Expose
    @SerializedName("img_inside_unlocked")
    private String imgInsideUnlocked;
    @Expose
    @SerializedName("available_int")
    private String availableInt;
    @Expose
    @SerializedName("limit_per")
    private String limitPer;
    @Expose
    @SerializedName("expires_tx")
    private String expiresTx;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives under expires_tx_unix: for
     * example a Double for a number, a String for a string, or null. Callers must check the
     * runtime type before using it.
     */
    @Expose
    @SerializedName("expires_tx_unix")
    private Object expiresTxUnix;
    @Expose
    @SerializedName("prize_count")
    private String prizeCount;
    @Expose
    @SerializedName("is_redeemable")
    private String isRedeemable;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("points_needed_formatted")
    private String pointsNeededFormatted;
    @Expose
    @SerializedName("share_message")
    private String shareMessage;
    /**
     * Starts as null and stays null when the JSON has no options key. Gson replaces it with a list
     * of SFRewardPrizeOption when the key holds an array.
     */
    @Expose
    @SerializedName("options")
    private List<SFRewardPrizeOption> options = null;
    /**
     * Read by Gson from a nested JSON object; it stays null when the progress key is absent.
     */
    @Expose
    @SerializedName("progress")
    private SFRewardProgress progress;
    @Expose
    @SerializedName("hearted")
    private String hearted;
    @Expose
    @SerializedName("hkey")
    private String hkey;
    @Expose
    @SerializedName("hvalue")
    private String hvalue;

    /**
     * Android finds this static CREATOR by name. createFromParcel goes through the protected
     * Parcel constructor, so all read logic sits there.
     */
    public final static Parcelable.Creator<SFRewardPrizeGSON> CREATOR = new Parcelable.Creator<SFRewardPrizeGSON>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SFRewardPrizeGSON createFromParcel(Parcel in) {
            return new SFRewardPrizeGSON(in);
        }

        // Returns a new array of the requested size whose slots all start as null.
        public SFRewardPrizeGSON[] newArray(int size) {
            return (new SFRewardPrizeGSON[size]);
        }

    };

    /**
     * No-argument constructor that Gson uses before filling fields. Here options stays null unless
     * the JSON supplies it, unlike the Parcel path, which always builds a list.
     */
    public SFRewardPrizeGSON() {
    }

    /**
     * Reads entries in exactly the order writeToParcel writes them. The Parcel holds no names, so
     * any change on one side must be mirrored on the other, or every later field is misread.
     */
    protected SFRewardPrizeGSON(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.pointsNeeded = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.descriptionOutside = ((String) in.readValue((String.class.getClassLoader())));
        this.descriptionInside = ((String) in.readValue((String.class.getClassLoader())));
        this.img = ((String) in.readValue((String.class.getClassLoader())));
        this.imgInside = ((String) in.readValue((String.class.getClassLoader())));
        this.imgInsideUnlocked = ((String) in.readValue((String.class.getClassLoader())));
        this.availableInt = ((String) in.readValue((String.class.getClassLoader())));
        this.limitPer = ((String) in.readValue((String.class.getClassLoader())));
        this.expiresTx = ((String) in.readValue((String.class.getClassLoader())));
        // readValue returns whatever type the tag written by writeValue names, so a String stays a
        // String and a Double stays a Double.
        this.expiresTxUnix = ((Object) in.readValue((Object.class.getClassLoader())));
        this.prizeCount = ((String) in.readValue((String.class.getClassLoader())));
        this.isRedeemable = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.pointsNeededFormatted = ((String) in.readValue((String.class.getClassLoader())));
        this.shareMessage = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills an existing list, so it must not be null
        this.options = new ArrayList<>();
        // A null options list was written by writeList as a length of -1, so it comes back from
        // the Parcel as an empty list rather than null.
        in.readList(this.options, (SFRewardPrizeOption.class.getClassLoader()));
        // The SFRewardProgress class loader lets readValue find that class when it rebuilds the
        // nested progress value.
        this.progress = ((SFRewardProgress) in.readValue((SFRewardProgress.class.getClassLoader())));
        this.hearted = ((String) in.readValue((String.class.getClassLoader())));
        this.hkey = ((String) in.readValue((String.class.getClassLoader())));
        this.hvalue = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Keeps the given options list and progress object by reference, not as copies, so later
     * changes made by the caller show through this object.
     */
    public SFRewardPrizeGSON(String id, String pointsNeeded, String title, String descriptionOutside, String descriptionInside, String img, String imgInside, String imgInsideUnlocked, String availableInt, String limitPer, String expiresTx, Object expiresTxUnix, String prizeCount, String isRedeemable, String description, String pointsNeededFormatted, String shareMessage, List<SFRewardPrizeOption> options, SFRewardProgress progress, String hearted, String hkey, String hvalue) {
        super();
        this.id = id;
        this.pointsNeeded = pointsNeeded;
        this.title = title;
        this.descriptionOutside = descriptionOutside;
        this.descriptionInside = descriptionInside;
        this.img = img;
        this.imgInside = imgInside;
        this.imgInsideUnlocked = imgInsideUnlocked;
        this.availableInt = availableInt;
        this.limitPer = limitPer;
        this.expiresTx = expiresTx;
        this.expiresTxUnix = expiresTxUnix;
        this.prizeCount = prizeCount;
        this.isRedeemable = isRedeemable;
        this.description = description;
        this.pointsNeededFormatted = pointsNeededFormatted;
        this.shareMessage = shareMessage;
        this.options = options;
        this.progress = progress;
        this.hearted = hearted;
        this.hkey = hkey;
        this.hvalue = hvalue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPointsNeeded() {
        return pointsNeeded;
    }

    public void setPointsNeeded(String pointsNeeded) {
        this.pointsNeeded = pointsNeeded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionOutside() {
        return descriptionOutside;
    }

    public void setDescriptionOutside(String descriptionOutside) {
        this.descriptionOutside = descriptionOutside;
    }

    public String getDescriptionInside() {
        return descriptionInside;
    }

    public void setDescriptionInside(String descriptionInside) {
        this.descriptionInside = descriptionInside;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgInside() {
        return imgInside;
    }

    public void setImgInside(String imgInside) {
        this.imgInside = imgInside;
    }

    public String getImgInsideUnlocked() {
        return imgInsideUnlocked;
    }

    public void setImgInsideUnlocked(String imgInsideUnlocked) {
        this.imgInsideUnlocked = imgInsideUnlocked;
    }

    public String getAvailableInt() {
        return availableInt;
    }

    public void setAvailableInt(String availableInt) {
        this.availableInt = availableInt;
    }

    public String getLimitPer() {
        return limitPer;
    }

    public void setLimitPer(String limitPer) {
        this.limitPer = limitPer;
    }

    public String getExpiresTx() {
        return expiresTx;
    }

    public void setExpiresTx(String expiresTx) {
        this.expiresTx = expiresTx;
    }

    /**
     * Returns the untyped expires_tx_unix value. Its runtime class depends on the JSON or on what
     * setExpiresTxUnix last stored.
     */
    public Object getExpiresTxUnix() {
        return expiresTxUnix;
    }

    public void setExpiresTxUnix(Object expiresTxUnix) {
        this.expiresTxUnix = expiresTxUnix;
    }

    public String getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(String prizeCount) {
        this.prizeCount = prizeCount;
    }

    /**
     * Returns is_redeemable as raw text, not as a boolean, so callers must compare the string
     * themselves.
     */
    public String getIsRedeemable() {
        return isRedeemable;
    }

    public void setIsRedeemable(String isRedeemable) {
        this.isRedeemable = isRedeemable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPointsNeededFormatted() {
        return pointsNeededFormatted;
    }

    public void setPointsNeededFormatted(String pointsNeededFormatted) {
        this.pointsNeededFormatted = pointsNeededFormatted;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    /**
     * Returns the live list, not a copy, so adding or removing options through it changes this
     * object and what writeToParcel writes. It may be null after Gson reads JSON that has no
     * options key.
     */
    public List<SFRewardPrizeOption> getOptions() {
        return options;
    }

    /**
     * Stores the list reference as given. Null is allowed and becomes an empty list after a Parcel
     * round trip.
     */
    public void setOptions(List<SFRewardPrizeOption> options) {
        this.options = options;
    }

    public SFRewardProgress getProgress() {
        return progress;
    }

    public void setProgress(SFRewardProgress progress) {
        this.progress = progress;
    }

    public String getHearted() {
        return hearted;
    }

    public void setHearted(String hearted) {
        this.hearted = hearted;
    }

    public String getHkey() {
        return hkey;
    }

    public void setHkey(String hkey) {
        this.hkey = hkey;
    }

    public String getHvalue() {
        return hvalue;
    }

    public void setHvalue(String hvalue) {
        this.hvalue = hvalue;
    }

    /**
     * Builds one line of label=value pairs in field order. options and progress print through
     * their own toString, and a null field prints as its bare label, because StrBuilder appends
     * nothing for null by default.
     */
    @Override
    public String toString() {
        return new StrBuilder()
                .append("id=").append(id)
                .append(", pointsNeeded=").append(pointsNeeded)
                .append(", title=").append(title)
                .append(", descriptionOutside=").append(descriptionOutside)
                .append(", descriptionInside=").append(descriptionInside)
                .append(", img=").append(img)
                .append(", imgInside=").append(imgInside)
                .append(", imgInsideUnlocked=").append(imgInsideUnlocked)
                .append(", availableInt=").append(availableInt)
                .append(", limitPer=").append(limitPer)
                .append(", expiresTx=").append(expiresTx)
                .append(", expiresTxUnix=").append(expiresTxUnix)
                .append(", prizeCount=").append(prizeCount)
                .append(", isRedeemable=").append(isRedeemable)
                .append(", description=").append(description)
                .append(", pointsNeededFormatted=").append(pointsNeededFormatted)
                .append(", shareMessage=").append(shareMessage)
                .append(", options=").append(options)
                .append(", progress=").append(progress)
                .append(", hearted=").append(hearted)
                .append(", hkey=").append(hkey)
                .append(", hvalue=").append(hvalue)
                .toString();
    }

    /**
     * Writes the 22 entries in the order the Parcel constructor reads them. writeList writes the
     * options size and then each element, and writeValue tags every other value with its type. The
     * flags argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(pointsNeeded);
        dest.writeValue(title);
        dest.writeValue(descriptionOutside);
        dest.writeValue(descriptionInside);
        dest.writeValue(img);
        dest.writeValue(imgInside);
        dest.writeValue(imgInsideUnlocked);
        dest.writeValue(availableInt);
        dest.writeValue(limitPer);
        dest.writeValue(expiresTx);
        dest.writeValue(expiresTxUnix);
        dest.writeValue(prizeCount);
        dest.writeValue(isRedeemable);
        dest.writeValue(description);
        dest.writeValue(pointsNeededFormatted);
        dest.writeValue(shareMessage);
        dest.writeList(options);
        dest.writeValue(progress);
        dest.writeValue(hearted);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor, so no CONTENTS_FILE_DESCRIPTOR
     * flag is set.
     */
    public int describeContents() {
        return 0;
    }

}
