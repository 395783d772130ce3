package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

/**
 * A network's settings: home screen and login art, the single sign-on flag, the menu modules and
 * the dynamic home screen values of the login response. Only the art and sso come from the
 * Expose-only Gson; the modules and the dynamic values are set by hand and kept under their Java
 * names when the network is stored.
 */
public class SFNetworkInfo implements Parcelable {
    @Expose
    @SerializedName("homescreen_image")
    private String homescreenImage;
    @Expose
    @SerializedName("homescreen_video")
    private String homescreenVideo;
    @Expose
    @SerializedName("login_image")
    private String loginImage;
    @Expose
    @SerializedName("sso")
    private String sso;
    private List<SFModule> modules = null;
    private String dynamicHomescreenImage;
    private String dynamicHomeTouchUrl;

    public SFNetworkInfo() {
    }

    protected SFNetworkInfo(Parcel in) {
        this.homescreenImage = (String) in.readValue(String.class.getClassLoader());
        this.homescreenVideo = (String) in.readValue(String.class.getClassLoader());
        this.loginImage = (String) in.readValue(String.class.getClassLoader());
        this.sso = (String) in.readValue(String.class.getClassLoader());
        this.modules = new ArrayList<>();
        in.readList(this.modules, SFModule.class.getClassLoader());
        this.dynamicHomescreenImage = (String) in.readValue(String.class.getClassLoader());
        this.dynamicHomeTouchUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public String getHomescreenImage() {
        return homescreenImage;
    }

    public String getHomescreenVideo() {
        return homescreenVideo;
    }

    public String getLoginImage() {
        return loginImage;
    }

    public String getSso() {
        return sso;
    }

    public List<SFModule> getModules() {
        return modules;
    }

    public void setModules(List<SFModule> modules) {
        this.modules = modules;
    }

    public String getDynamicHomescreenImage() {
        return dynamicHomescreenImage;
    }

    public void setDynamicHomescreenImage(String dynamicHomescreenImage) {
        this.dynamicHomescreenImage = dynamicHomescreenImage;
    }

    public String getDynamicHomeTouchUrl() {
        return dynamicHomeTouchUrl;
    }

    public void setDynamicHomeTouchUrl(String dynamicHomeTouchUrl) {
        this.dynamicHomeTouchUrl = dynamicHomeTouchUrl;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("homescreenImage=").append(homescreenImage)
                .append(", homescreenVideo=").append(homescreenVideo)
                .append(", loginImage=").append(loginImage)
                .append(", sso=").append(sso)
                .append(", modules=").append(modules)
                .append(", dynamicHomescreenImage=").append(dynamicHomescreenImage)
                .append(", dynamicHomeTouchUrl=").append(dynamicHomeTouchUrl)
                .toString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; the modules go as a list of
     * Serializable values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(homescreenImage);
        dest.writeValue(homescreenVideo);
        dest.writeValue(loginImage);
        dest.writeValue(sso);
        dest.writeList(modules);
        dest.writeValue(dynamicHomescreenImage);
        dest.writeValue(dynamicHomeTouchUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SFNetworkInfo> CREATOR = new Creator<SFNetworkInfo>() {
        @Override
        public SFNetworkInfo createFromParcel(Parcel in) {
            return new SFNetworkInfo(in);
        }

        @Override
        public SFNetworkInfo[] newArray(int size) {
            return new SFNetworkInfo[size];
        }
    };
}
