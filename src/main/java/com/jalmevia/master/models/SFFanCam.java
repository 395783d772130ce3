/*
 * Extends the generated fan-cam model with four image paths of different sizes and a list of
 * actions, chooses one path for display, and is Parcelable. Separately, static methods keep a
 * sticker list in a private SharedPreferences file. setStickers stores a JSON array as text,
 * getStickers parses it back into SFArt objects with Gson, and clearStickers deletes it. The
 * sticker store does not depend on any instance, so all callers see the same list.
 */
package com.jalmevia.master.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmevia.master.models.generated.SFFanCamGSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;
import org.json.JSONArray;

public class SFFanCam extends SFFanCamGSON implements Parcelable {

    /**
     * Name of the preferences file that holds the sticker list; the three static sticker methods
     * all open it.
     */
    private static final String KEY_FANCAM_STORE_NAME = "com.jalmevia.master.fancam.";

    public static final String KEY_STICKERS_KEY = "KEY_STICKERS_KEY";

    public SFFanCam() {

    }

    private String mediaFullImagePath;
    private String mediaPreferImagePath;
    private String mediaMediumImagePath;
    private String mediaSmallImagePath;
    private List<SFAction> actions = null;

    public SFFanCam(String mediaFullImagePath, String mediaPreferImagePath, String mediaMediumImagePath, String mediaSmallImagePath, List<SFAction> actions) {
        this.mediaFullImagePath = mediaFullImagePath;
        this.mediaPreferImagePath = mediaPreferImagePath;
        this.mediaMediumImagePath = mediaMediumImagePath;
        this.mediaSmallImagePath = mediaSmallImagePath;
        this.actions = actions;
    }

    public String getMediaFullImagePath() {
        return mediaFullImagePath;
    }

    public void setMediaFullImagePath(String mediaFullImagePath) {
        this.mediaFullImagePath = mediaFullImagePath;
    }

    public String getMediaPreferImagePath() {
        return mediaPreferImagePath;
    }

    public void setMediaPreferImagePath(String mediaPreferImagePath) {
        this.mediaPreferImagePath = mediaPreferImagePath;
    }

    public String getMediaMediumImagePath() {
        return mediaMediumImagePath;
    }

    public void setMediaMediumImagePath(String mediaMediumImagePath) {
        this.mediaMediumImagePath = mediaMediumImagePath;
    }

    public String getMediaSmallImagePath() {
        return mediaSmallImagePath;
    }

    public void setMediaSmallImagePath(String mediaSmallImagePath) {
        this.mediaSmallImagePath = mediaSmallImagePath;
    }

    public List<SFAction> getActions() {
        return actions;
    }

    public void setActions(List<SFAction> actions) {
        this.actions = actions;
    }

    /**
     * Returns the first non-empty path in the order preferred, small, medium, full, or "" when all
     * are null or empty. Small is checked before medium, so with preferred "", small "s.jpg" and
     * medium "m.jpg" the result is "s.jpg".
     */
    public String getMediaPath() {
        if (getMediaPreferImagePath() != null && getMediaPreferImagePath().length() > 0) {
            return this.getMediaPreferImagePath();
        } else if (getMediaSmallImagePath() != null && getMediaSmallImagePath().length() > 0) {
            return this.getMediaSmallImagePath();
        } else if (getMediaMediumImagePath() != null && getMediaMediumImagePath().length() > 0) {
            return this.getMediaMediumImagePath();
        } else if (getMediaFullImagePath() != null && getMediaFullImagePath().length() > 0) {
            return this.getMediaFullImagePath();
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append(super.toString())
                .append(", mediaFullImagePath=").append(mediaFullImagePath)
                .append(", mediaPreferImagePath=").append(mediaPreferImagePath)
                .append(", actions=").append(actions)
                .toString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, then the four paths and the action list, matching the read
        // order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(mediaFullImagePath);
        dest.writeValue(mediaPreferImagePath);
        dest.writeValue(mediaMediumImagePath);
        dest.writeValue(mediaSmallImagePath);
        dest.writeList(actions);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SFFanCam> CREATOR = new Parcelable.Creator<SFFanCam>() {
        @Override
        public SFFanCam createFromParcel(Parcel in) {
            return new SFFanCam(in);
        }

        @Override
        public SFFanCam[] newArray(int size) {
            return new SFFanCam[size];
        }
    };

    /**
     * Reads the superclass, then the four paths in the order written; a swapped pair would
     * silently exchange two paths, since all four are strings.
     */
    protected SFFanCam(Parcel in) {
        super(in);
        mediaFullImagePath = (String) in.readValue(String.class.getClassLoader());
        mediaPreferImagePath = (String) in.readValue(String.class.getClassLoader());
        mediaMediumImagePath = (String) in.readValue(String.class.getClassLoader());
        mediaSmallImagePath = (String) in.readValue(String.class.getClassLoader());
        // readList only appends, so a fresh list is made; actions written as null come back as an
        // empty list.
        actions = new ArrayList<>();
        in.readList(actions, SFAction.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Replaces any stored list with the array's JSON text; value must not be null, and commit
     * writes synchronously.
     */
    public static void setStickers(Context context, JSONArray value) {
        SharedPreferences settings = context.getSharedPreferences(KEY_FANCAM_STORE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_STICKERS_KEY, value.toString());
        editor.commit();
    }

    public static List<SFArt> getStickers(Context context) {
        SharedPreferences settings = context.getSharedPreferences(KEY_FANCAM_STORE_NAME, context.MODE_PRIVATE);
        // The "[]" default means that with nothing stored, or after clearStickers, an empty list
        // is returned rather than null.
        String stickerJSONString = settings.getString(KEY_STICKERS_KEY, "[]");
        // The anonymous TypeToken subclass carries the full List<SFArt> type, so Gson builds SFArt
        // elements instead of generic maps.
        List<SFArt> stickerArray = new Gson().fromJson(stickerJSONString, new TypeToken<List<SFArt>>() {
        }.getType());

        return stickerArray;
    }

    /**
     * Removing the key makes the next getStickers fall back to an empty list.
     */
    public static void clearStickers(Context context) {
        SharedPreferences settings = context.getSharedPreferences(KEY_FANCAM_STORE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(KEY_STICKERS_KEY);
        editor.commit();
    }
}
