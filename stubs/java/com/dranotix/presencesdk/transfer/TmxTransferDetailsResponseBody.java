// Stand-in for the part of the ticketing SDK that is not in the repository: the body of the
// transfer details response, a list of transfers.
package com.dranotix.presencesdk.transfer;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TmxTransferDetailsResponseBody {

    /**
     * Null when the text is not such a list.
     */
    static List<TmxTransferDetailItem> fromJson(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<TmxTransferDetailItem>>() { }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static class TmxTransferDetailItem {
    }
}
