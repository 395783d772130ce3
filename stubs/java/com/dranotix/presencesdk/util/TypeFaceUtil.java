// Stand-in for the part of the ticketing SDK that is not in the repository: gives the SDK's text
// views its typeface, here the platform's sans-serif.
package com.dranotix.presencesdk.util;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class TypeFaceUtil {
    public static void setTypeFace(List<View> views) {
        for (View view : views) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(Typeface.SANS_SERIF);
            }
        }
    }
}
