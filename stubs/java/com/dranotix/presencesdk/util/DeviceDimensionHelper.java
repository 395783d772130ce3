// Stand-in for the part of the ticketing SDK that is not in the repository: screen sizes and dp
// conversion.
package com.dranotix.presencesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceDimensionHelper {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * getDisplayMetrics(context).density;
    }
}
