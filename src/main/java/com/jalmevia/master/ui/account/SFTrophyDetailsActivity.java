/*
 * Builds one row for each trophy in the EXTRA_USER_TROPHIES JSON array and shows them in a
 * LinearLayout, not a recycling list. Each row gets the icon view made by SFTrophyAdapter for that
 * index, plus the title, the message and a locked or unlocked label with its colour.
 */
package com.jalmevia.master.ui.account;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.SFTrophyAdapter;
import com.jalmevia.master.models.SFUserTrophy;
import com.jalmevia.master.ui.SFBaseActivity;

import java.util.List;

/**
 * Lists every trophy passed in EXTRA_USER_TROPHIES (a JSON array): its icon as the profile grid
 * shows it, its title, its message and whether it is unlocked.
 */
public class SFTrophyDetailsActivity extends SFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trophy_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // The TypeToken keeps the generic type, so Gson builds SFUserTrophy objects and not plain
        // maps.
        List<SFUserTrophy> trophies = new Gson().fromJson(getIntent().getStringExtra("EXTRA_USER_TROPHIES"),
                new TypeToken<List<SFUserTrophy>>() {
                }.getType());

        // The grid's adapter draws each icon, so the details show the same image and tint.
        SFTrophyAdapter adapter = new SFTrophyAdapter(mActivity, trophies);
        // All rows are added at once, so a long list is built in full when the screen opens.
        LinearLayout container = findViewById(R.id.trophiesContainer);
        for (int i = 0; i < trophies.size(); i++) {
            SFUserTrophy trophy = trophies.get(i);
            // attachToRoot is false, so the row is filled first and then added by the addView at
            // the end of the loop.
            View row = getLayoutInflater().inflate(R.layout.list_item_trophy, container, false);
            ((ViewGroup) row.findViewById(R.id.trophyIconContainer)).addView(adapter.getView(i, null, container));
            ((TextView) row.findViewById(R.id.trophyTitleTextView)).setText(trophy.getTitle());
            ((TextView) row.findViewById(R.id.trophyMessageTextView)).setText(trophy.getMessage());

            // Only the exact string "1" counts as unlocked; any other value, including null, shows
            // the locked text and colour.
            boolean unlocked = "1".equals(trophy.getUnlocked());
            TextView stateTextView = row.findViewById(R.id.trophyStateTextView);
            stateTextView.setText(unlocked ? R.string.account_trophy_unlocked : R.string.account_trophy_locked);
            stateTextView.setTextColor(ContextCompat.getColor(mContext,
                    unlocked ? R.color.account_trophy_unlocked : R.color.account_trophy_locked));
            container.addView(row);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen and returns to the one that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
