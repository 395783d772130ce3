package com.jalmevia.master.transport;

/**
 * Told when an API call that a screen waits for has completed.
 */
public interface SFApiListener {
    void onCompletion();
}
