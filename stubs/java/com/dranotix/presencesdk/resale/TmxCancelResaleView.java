// Stand-in for the part of the ticketing SDK that is not in the repository: the dialog that
// cancels a resale listing.
package com.dranotix.presencesdk.resale;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class TmxCancelResaleView extends DialogFragment {

    public static TmxCancelResaleView newInstance(Bundle bundle) {
        TmxCancelResaleView fragment = new TmxCancelResaleView();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(TmxCancelResaleListener listener) {
    }
}
