package com.dranotix.presencesdk.login;

/**
 * A Listener of the timer
 */
interface TmxCountDownTimerListener {
    /**
     * Called once the timer has run out.
     */
    void onTimeOut();
}
