/*
 * Plain data holder for a reward award, filled by Gson from snake_case JSON keys and flattened
 * into an Android Parcel. Every field is a String, so values such as expires_unix or redeemable
 * stay as the raw text the JSON carried, and callers must parse them. writeToParcel and the Parcel
 * constructor move the same 25 fields in the same order. CREATOR calls that constructor, so the
 * two lists must change together. Getters and setters only read and store the fields, with no
 * checks.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalmevia.master.models.SFRewardProgress;

import org.apache.commons.text.StrBuilder;

public class SFRewardAwardGSON implements Parcelable {
    @Expose
    @SerializedName("cid")
    private String cid;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("aid")
    private String aid;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("receive_text")
    private String receiveText;
    @Expose
    @SerializedName("fine_print")
    private String finePrint;
    @Expose
    @SerializedName("expires")
    private String expires;
    /**
     * As with every String field here, a JSON number or boolean under this key is still accepted,
     * because Gson's String adapter stores its text; turning it into a number is left to callers.
     */
    @Expose
    @SerializedName("expires_unix")
    private String expiresUnix;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("tx")
    private String tx;
    @Expose
    @SerializedName("redeemable")
    private String redeemable;
    @Expose
    @SerializedName("barcode")
    private String barcode;
    @Expose
    @SerializedName("qr_hash")
    private String qrHash;
    @Expose
    @SerializedName("used")
    private String used;
    @Expose
    @SerializedName("used_tx")
    private String usedTx;
    @Expose
    @SerializedName("ud1")
    private String ud1;
    @Expose
    @SerializedName("ud2")
    private String ud2;
    @Expose
    @SerializedName("ud3")
    private String ud3;
    @Expose
    @SerializedName("ud4")
    private String ud4;
    @Expose
    @SerializedName("share_message")
    private String shareMessage;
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
     * Android looks up this public static CREATOR field by name to rebuild the object from a
     * Parcel. createFromParcel hands off to the protected Parcel constructor, so the read order
     * lives in one place.
     */
    public final static Parcelable.Creator<SFRewardAwardGSON> CREATOR = new Parcelable.Creator<SFRewardAwardGSON>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SFRewardAwardGSON createFromParcel(Parcel in) {
            return new SFRewardAwardGSON(in);
        }

        // Returns an array of the requested length in which every slot starts as null.
        public SFRewardAwardGSON[] newArray(int size) {
            return (new SFRewardAwardGSON[size]);
        }

    };

    /**
     * Reads the 25 values back in exactly the order writeToParcel wrote them. The Parcel stores no
     * field names, so adding, removing or swapping a line on only one side shifts every later
     * value into the wrong field. A value written as null comes back as null, and the String cast
     * holds because each slot was written from a String field.
     */
    protected SFRewardAwardGSON(Parcel in) {
        this.cid = ((String) in.readValue((String.class.getClassLoader())));
        this.uid = ((String) in.readValue((String.class.getClassLoader())));
        this.aid = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.receiveText = ((String) in.readValue((String.class.getClassLoader())));
        this.finePrint = ((String) in.readValue((String.class.getClassLoader())));
        this.expires = ((String) in.readValue((String.class.getClassLoader())));
        this.expiresUnix = ((String) in.readValue((String.class.getClassLoader())));
        this.icon = ((String) in.readValue((String.class.getClassLoader())));
        this.tx = ((String) in.readValue((String.class.getClassLoader())));
        this.redeemable = ((String) in.readValue((String.class.getClassLoader())));
        this.barcode = ((String) in.readValue((String.class.getClassLoader())));
        this.qrHash = ((String) in.readValue((String.class.getClassLoader())));
        this.used = ((String) in.readValue((String.class.getClassLoader())));
        this.usedTx = ((String) in.readValue((String.class.getClassLoader())));
        this.ud1 = ((String) in.readValue((String.class.getClassLoader())));
        this.ud2 = ((String) in.readValue((String.class.getClassLoader())));
        this.ud3 = ((String) in.readValue((String.class.getClassLoader())));
        this.ud4 = ((String) in.readValue((String.class.getClassLoader())));
        this.shareMessage = ((String) in.readValue((String.class.getClassLoader())));
        this.hearted = ((String) in.readValue((String.class.getClassLoader())));
        this.hkey = ((String) in.readValue((String.class.getClassLoader())));
        this.hvalue = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No-argument constructor that Gson uses to create the object before setting fields from JSON.
     * A key absent from the JSON leaves its field null.
     */
    public SFRewardAwardGSON() {
    }

    /**
     * Stores each argument into its matching field. The snake_case arguments, such as
     * receive_text, expires_unix, qr_hash and used_tx, go into the camelCase fields receiveText,
     * expiresUnix, qrHash and usedTx.
     */
    public SFRewardAwardGSON(String cid, String uid, String aid, String type, String name, String description, String receive_text, String finePrint, String expires, String expires_unix, String icon, String tx, String redeemable, String barcode, String qr_hash, String used, String used_tx, String ud1, String ud2, String ud3, String ud4, SFRewardProgress progress, String shareMessage, String hearted, String hkey, String hvalue) {
        super();
        this.cid = cid;
        this.uid = uid;
        this.aid = aid;
        this.type = type;
        this.name = name;
        this.description = description;
        this.receiveText = receive_text;
        this.finePrint = finePrint;
        this.expires = expires;
        this.expiresUnix = expires_unix;
        this.icon = icon;
        this.tx = tx;
        this.redeemable = redeemable;
        this.barcode = barcode;
        this.qrHash = qr_hash;
        this.used = used;
        this.usedTx = used_tx;
        this.ud1 = ud1;
        this.ud2 = ud2;
        this.ud3 = ud3;
        this.ud4 = ud4;
        this.shareMessage = shareMessage;
        this.hearted = hearted;
        this.hkey = hkey;
        this.hvalue = hvalue;
    }

    /**
     * Getters return the stored reference as is, so a field that was missing from the JSON or
     * never set reads as null.
     */
    public String getCid() {
        return cid;
    }

    /**
     * Setters store the value without checks. Null is accepted and later written to a Parcel as
     * null.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReceiveText() {
        return receiveText;
    }

    public void setReceiveText(String receiveText) {
        this.receiveText = receiveText;
    }

    public String getFinePrint() {
        return finePrint;
    }

    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    /**
     * Returns the raw text of the expires_unix key; nothing here converts it to a number or a
     * date.
     */
    public String getExpiresUnix() {
        return expiresUnix;
    }

    public void setExpiresUnix(String expiresUnix) {
        this.expiresUnix = expiresUnix;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    /**
     * Returns the redeemable value as text, not as a boolean, so callers must compare the string
     * themselves.
     */
    public String getRedeemable() {
        return redeemable;
    }

    public void setRedeemable(String redeemable) {
        this.redeemable = redeemable;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getQrHash() {
        return qrHash;
    }

    public void setQrHash(String qrHash) {
        this.qrHash = qrHash;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getUsedTx() {
        return usedTx;
    }

    public void setUsedTx(String usedTx) {
        this.usedTx = usedTx;
    }

    public String getUd1() {
        return ud1;
    }

    public void setUd1(String ud1) {
        this.ud1 = ud1;
    }

    public String getUd2() {
        return ud2;
    }

    public void setUd2(String ud2) {
        this.ud2 = ud2;
    }

    public String getUd3() {
        return ud3;
    }

    public void setUd3(String ud3) {
        this.ud3 = ud3;
    }

    public String getUd4() {
        return ud4;
    }

    public void setUd4(String ud4) {
        this.ud4 = ud4;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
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

    /**
     * hkey and hvalue are separate fields, and setting one neither changes nor checks the other.
     */
    public void setHvalue(String hvalue) {
        this.hvalue = hvalue;
    }

    /**
     * Builds one line of label=value pairs in field order. A null field prints as its bare label,
     * because StrBuilder appends nothing for null unless a null text has been set. For example,
     * with cid "7" and uid null, the text starts "cid=7, uid=, aid=".
     */
    @Override
    public String toString() {
        return new StrBuilder()
                .append("cid=").append(cid)
                .append(", uid=").append(uid)
                .append(", aid=").append(aid)
                .append(", type=").append(type)
                .append(", name=").append(name)
                .append(", description=").append(description)
                .append(", receiveText=").append(receiveText)
                .append(", finePrint=").append(finePrint)
                .append(", expires=").append(expires)
                .append(", expiresUnix=").append(expiresUnix)
                .append(", icon=").append(icon)
                .append(", tx=").append(tx)
                .append(", redeemable=").append(redeemable)
                .append(", barcode=").append(barcode)
                .append(", qrHash=").append(qrHash)
                .append(", used=").append(used)
                .append(", usedTx=").append(usedTx)
                .append(", ud1=").append(ud1)
                .append(", ud2=").append(ud2)
                .append(", ud3=").append(ud3)
                .append(", ud4=").append(ud4)
                .append(", shareMessage=").append(shareMessage)
                .append(", hearted=").append(hearted)
                .append(", hkey=").append(hkey)
                .append(", hvalue=").append(hvalue)
                .toString();
    }


    /**
     * Writes the same 25 fields in the same order the Parcel constructor reads them. writeValue
     * tags each value with its type, which is how a null field survives the trip. The flags
     * argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cid);
        dest.writeValue(uid);
        dest.writeValue(aid);
        dest.writeValue(type);
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(receiveText);
        dest.writeValue(finePrint);
        dest.writeValue(expires);
        dest.writeValue(expiresUnix);
        dest.writeValue(icon);
        dest.writeValue(tx);
        dest.writeValue(redeemable);
        dest.writeValue(barcode);
        dest.writeValue(qrHash);
        dest.writeValue(used);
        dest.writeValue(usedTx);
        dest.writeValue(ud1);
        dest.writeValue(ud2);
        dest.writeValue(ud3);
        dest.writeValue(ud4);
        dest.writeValue(shareMessage);
        dest.writeValue(hearted);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor, the only case the
     * Parcelable contract marks with CONTENTS_FILE_DESCRIPTOR.
     */
    public int describeContents() {
        return 0;
    }

}
