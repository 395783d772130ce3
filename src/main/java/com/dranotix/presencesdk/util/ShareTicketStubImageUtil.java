/*
 * Captures a ticket view as an image for sharing. generateBitmap hides the ticket-state view,
 * snapshots the fragment view through its drawing cache, crops off the bottom 40% and writes a PNG
 * under the app cache directory. generateTicketStubShareImageIntent wraps that same file in a
 * FileProvider content URI inside an ACTION_SEND intent, so the image has to be written first.
 * getShareAnalyticEventIntent builds a separate intent that carries the directory name, the file
 * name and event details.
 */
package com.dranotix.presencesdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.eventlist.TmxEventListModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareTicketStubImageUtil {
    /**
     * Begins with a slash because generateBitmap joins it to the directory by string
     * concatenation. new File(directory, name) in the share intent resolves to the same file.
     */
    private final static String IMAGE_FILENAME = "/stub.png";
    private final static String IMAGE_DIR = "tmx-stubs";

    private ShareTicketStubImageUtil() {
    }

    public static void generateBitmap(Context context, View fragmentView) {
        View ticketStateView = fragmentView.findViewById(R.id.presence_sdk_fl_ticket_state);
        // The ticket-state overlay is hidden only for the capture and is restored in the finally
        // block, even when writing fails.
        ticketStateView.setVisibility(View.INVISIBLE);

        Bitmap bitmap = generateBitmap(fragmentView);

        try {
            File directory = new File(context.getCacheDir(), IMAGE_DIR);
            // The return value is ignored; mkdirs returns false when the directory already exists,
            // and that case is harmless.
            directory.mkdirs();
            FileOutputStream fOut = new FileOutputStream(directory + IMAGE_FILENAME);
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (IOException e) {
            Log.e("IOException", "Message:" + e.getLocalizedMessage());
        } finally {
            ticketStateView.setVisibility(View.VISIBLE);
            // Turns off the drawing cache that the capture helper enabled.
            fragmentView.setDrawingCacheEnabled(false);
        }
    }

    static Bitmap generateBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        // Crop the bottom 40% off the captured view
        int bottomCropPercent = 40;
        // For a capture 1000 pixels high, bottomCrop is round(1000 × 0.40) = 400, leaving rows 0
        // to 599 at full width from the top.
        int bottomCrop = (int) Math.round(bitmap.getHeight() * ((double) (bottomCropPercent) / 100));
        int remainingHeight = bitmap.getHeight() - bottomCrop;

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), remainingHeight);
        return bitmap;
    }

    public static Intent getShareAnalyticEventIntent(TmxEventListModel.EventInfo eventInfo) {
        Intent intent =
                new Intent("com.dranotix.presencesdk.eventanalytic.action.TICKETSTUBIMAGESHARED");
        // Only the directory name and the file name are sent, not a full path; the directory is
        // relative to the app cache directory where generateBitmap writes.
        intent.putExtra("share_ticket_image_path", IMAGE_DIR);
        intent.putExtra("share_ticket_image_filename", IMAGE_FILENAME);

        if (eventInfo != null) {
            intent.putExtra("share_ticket_event_id",
                    eventInfo.mHostEventId);
            intent.putExtra("share_ticket_event_name",
                    eventInfo.mEventName);
        }
        return intent;
    }

    public static Intent generateTicketStubShareImageIntent(Context context) {
        Intent intent = new Intent();
        File directory = new File(context.getCacheDir(), IMAGE_DIR);
        File imagePath = new File(directory, IMAGE_FILENAME);
        // The authority is the application package name plus .fileprovider, so a FileProvider with
        // that authority has to be declared for the app.
        Uri contentUri = FileProvider.getUriForFile(context,
            context.getApplicationContext().getPackageName() + ".fileprovider", imagePath);
        // If the URI is null, an empty intent with no action or data is returned.
        if (contentUri != null) {
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        }
        return intent;
    }
}
