package com.jalmevia.master.transport;

/**
 * A listener that registers with SFDataManager.
 */
public interface SFDataListener {
}
