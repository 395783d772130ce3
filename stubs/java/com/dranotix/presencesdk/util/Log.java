// Stand-in for the part of the ticketing SDK that is not in the repository: its logger, on the
// platform's.
package com.dranotix.presencesdk.util;

public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
