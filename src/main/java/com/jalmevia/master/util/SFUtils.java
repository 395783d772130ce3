package com.jalmevia.master.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Patterns;

import com.jalmevia.master.receivers.ShareReceiver;
import com.jalmevia.master.ui.misc.SFWebActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: units, links, sharing, text checks and image brightness.
 */
public class SFUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Opens the URL on the in-app web page screen. An empty URL is ignored.
     */
    public static void openExternalUrl(Activity activity, String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        activity.startActivity(new Intent(activity, SFWebActivity.class).putExtra(Constants.EXTRA_WEB_URL, url));
    }

    public static boolean isVideoUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).matches(".*\\.(mp4|m4v|mov|3gp|webm|mkv)$");
    }

    /**
     * A chooser for sending the message as plain text, titled with the subject.
     */
    public static Intent getShareIntent(Context context, String subject, String message) {
        return Intent.createChooser(getSendIntent(subject, message), subject);
    }

    /**
     * The same chooser, which also tells ShareReceiver which app the event eid was shared to.
     */
    public static Intent getShareIntent(Context context, String subject, String message, String eid) {
        Intent receiverIntent = new Intent(context, ShareReceiver.class);
        receiverIntent.putExtra(Constants.EXTRA_EVENT_ID, eid);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return Intent.createChooser(getSendIntent(subject, message), subject, pendingIntent.getIntentSender());
    }

    private static Intent getSendIntent(String subject, String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        return sendIntent;
    }

    public static String getCurrentVersionString(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * How long ago the date was, in its largest whole unit ("now", "5m", "3h", "2d"); "" when the
     * date does not match the format.
     */
    public static String getTimeAgoSimple(String date, String format) {
        if (date == null) {
            return "";
        }
        Date then;
        try {
            then = new SimpleDateFormat(format, Locale.US).parse(date);
        } catch (ParseException e) {
            return "";
        }
        long minutes = Math.max(0, (System.currentTimeMillis() - then.getTime()) / 60000);
        if (minutes < 1) {
            return "now";
        } else if (minutes < 60) {
            return minutes + "m";
        } else if (minutes < 24 * 60) {
            return (minutes / 60) + "h";
        }
        return (minutes / (24 * 60)) + "d";
    }

    /**
     * True when the bitmap's average luminance is below the middle of the scale.
     */
    public static boolean isDark(Bitmap bitmap) {
        long sum = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = bitmap.getPixel(x, y);
                sum += (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000;
            }
        }
        return width * height > 0 && sum / (width * height) < 128;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
