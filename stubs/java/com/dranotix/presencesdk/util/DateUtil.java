// Stand-in for the part of the ticketing SDK that is not in the repository: formats an event's
// date, given as yyyy-MM-dd'T'HH:mm, for the event list.
package com.dranotix.presencesdk.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    /**
     * Empty when the date is missing or can't be read.
     */
    public static String getFormattedDate(Context context, String date) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(date));
        } catch (ParseException e) {
            return "";
        }
    }
}
