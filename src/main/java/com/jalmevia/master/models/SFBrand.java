/*
 * Stores the brand's primary and secondary colours as strings in one private SharedPreferences
 * file and reads them back. The getters return them parsed into an Android colour int, or, for the
 * secondary colour, also as the raw string. Setters save with commit, so the value is on disk
 * before they return. Getters fall back to "#000000" when nothing has been stored.
 */
package com.jalmevia.master.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SFBrand {
    /**
     * Name of the preferences file that every method here opens; changing it loses all stored
     * colours.
     */
    private static final String KEY_BRAND_STORE_NAME = "com.jalmevia.master.brand.";

    public static final String KEY_PRIMARY_COLOR_KEY = "KEY_PRIMARY_COLOR_KEY";
    public static final String KEY_SECONDARY_COLOR_KEY = "KEY_SECONDARY_COLOR_KEY";


    public static void setPrimaryColor(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(KEY_BRAND_STORE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_PRIMARY_COLOR_KEY, value);
        editor.commit();
    }

    public static int getPrimaryColor(Context context) {
        SharedPreferences settings = context.getSharedPreferences(KEY_BRAND_STORE_NAME, context.MODE_PRIVATE);
        // The setters store any string unchecked, so a value Color.parseColor cannot read throws
        // IllegalArgumentException here, at read time, not when saved.
        return Color.parseColor(settings.getString(KEY_PRIMARY_COLOR_KEY, "#000000"));
    }

    public static void setSecondaryColor(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(KEY_BRAND_STORE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_SECONDARY_COLOR_KEY, value);
        editor.commit();
    }

    public static int getSecondaryColor(Context context) {
        SharedPreferences settings = context.getSharedPreferences(KEY_BRAND_STORE_NAME, context.MODE_PRIVATE);
        return  Color.parseColor(settings.getString(KEY_SECONDARY_COLOR_KEY, "#000000"));
    }

    public static String getSecondaryColorString(Context context) {
        SharedPreferences settings = context.getSharedPreferences(KEY_BRAND_STORE_NAME, context.MODE_PRIVATE);
        return  settings.getString(KEY_SECONDARY_COLOR_KEY, "#000000");
    }
}
