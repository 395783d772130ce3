// Stand-in for the part of the ticketing SDK that is not in the repository: the team logo, here a
// plain disc in the SDK's default colour.
package com.dranotix.presencesdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

import com.dranotix.presencesdk.R;

public class BrandLogoHelper {
    public static void loadBrandLogoImage(Context context, int sizeDp, LogoImageLoadedListener listener) {
        int size = (int) DeviceDimensionHelper.convertDpToPixel(sizeDp, context);
        GradientDrawable logo = new GradientDrawable();
        logo.setShape(GradientDrawable.OVAL);
        logo.setColor(ContextCompat.getColor(context, R.color.aurora_default_blue));
        logo.setSize(size, size);
        listener.onLogoImageLoaded(logo);
    }

    public interface LogoImageLoadedListener {
        void onLogoImageLoaded(Drawable imageDrawable);
    }
}
