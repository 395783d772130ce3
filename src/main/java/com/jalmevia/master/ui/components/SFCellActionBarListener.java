package com.jalmevia.master.ui.components;

import android.view.View;

import org.json.JSONObject;

/**
 * Told when one of an SFCellActionBar's buttons is tapped.
 */
public interface SFCellActionBarListener {
    void onActionButtonClicked(View cell, int position, JSONObject actionObj);
}
