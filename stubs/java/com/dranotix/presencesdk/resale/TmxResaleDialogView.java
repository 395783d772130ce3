// Stand-in for the part of the ticketing SDK that is not in the repository: the dialog that edits
// the price of a resale listing.
package com.dranotix.presencesdk.resale;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class TmxResaleDialogView extends DialogFragment {

    public static TmxResaleDialogView newInstance(Bundle bundle) {
        TmxResaleDialogView fragment = new TmxResaleDialogView();
        fragment.setArguments(bundle);
        return fragment;
    }
}
