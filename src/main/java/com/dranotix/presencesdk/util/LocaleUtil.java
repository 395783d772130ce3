/*
 * Builds an Accept-Language value from the device's default locale, turning Java's underscore form
 * into hyphens (en_US becomes en-US). It falls back to en-us when the locale string is empty.
 */
package com.dranotix.presencesdk.util;

import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtil {
    private static final String TMX_HEADER_ACCEPT_LANGUAGE_VALUE = "en-us";

    public static String getAcceptLanguageHeader() {
        String localLanguage = Locale.getDefault().toString();
        if (localLanguage.contains("_")) {
            localLanguage = localLanguage.replace("_", "-");
        }
        return TextUtils.isEmpty(localLanguage) ? TMX_HEADER_ACCEPT_LANGUAGE_VALUE : localLanguage;
    }
}
