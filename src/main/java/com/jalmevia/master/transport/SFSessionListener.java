/*
 * Declares callbacks for login, logout, session updates, beacon-list refreshes and unread
 * notification counts.
 */
package com.jalmevia.master.transport;

public interface SFSessionListener {

    void onBeaconListUpdated();

    void onNotificationBadgeUpdated(int count);

    void onUserLogIn();

    void onUserLogOut();

    void onUserSessionUpdated();
}
