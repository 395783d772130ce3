// Stand-in for the event-experience SDK, which can't be had: the ticket system an event belongs to.
package com.experience.android.model;

public enum TicketSystem {
}
