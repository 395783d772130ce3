// Stand-in for the event-experience SDK, which can't be had: the event info it answers with.
package com.experience.android.model.api;

public class EventInfoResponse {
}
