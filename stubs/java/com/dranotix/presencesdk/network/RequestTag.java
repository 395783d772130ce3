// Stand-in for the part of the ticketing SDK that is not in the repository: the tags of its
// requests.
package com.dranotix.presencesdk.network;

public enum RequestTag {
    GET_TRANSFER_INFO
}
