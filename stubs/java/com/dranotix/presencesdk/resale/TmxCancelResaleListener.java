// Stand-in for the part of the ticketing SDK that is not in the repository: the listener that the
// resale views hand on to the cancel-listing dialog.
package com.dranotix.presencesdk.resale;

public interface TmxCancelResaleListener {
}
