// Stand-in for the part of the ticketing SDK that is not in the repository: the receiver of
// transfer details.
package com.dranotix.presencesdk.transfer;

import java.util.List;

public interface TmxTransferDetailsListener {
    void onDetailsError(int statusCode, String message);

    void onDetailsResponse(List<TmxTransferDetailsResponseBody.TmxTransferDetailItem> items);
}
