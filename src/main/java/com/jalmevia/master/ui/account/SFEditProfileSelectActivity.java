/*
 * Lets the user pick values for a single profile field. onCreate reads the field as JSON from the
 * EXTRA_USER_META extra, and queryAdapterView lists its options in a pinned-header list.
 * listListItemClicked tracks the taps in mSelectedItems, and saveButtonClicked returns the field
 * with its value set to the picks joined by commas. ButterKnife.bind must run after
 * setContentView, because the list, spinner and progress views are used later in onCreate.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFEditProfileSelectAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFUserMeta;
import com.jalmevia.master.ui.SFBaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

public class SFEditProfileSelectActivity extends SFBaseActivity {

    private List<String> mListItems;
    /**
     * Stays null until the first tap, which is how saveButtonClicked knows whether to put anything
     * in the result.
     */
    private List<String> mSelectedItems;
    private SFEditProfileSelectAdapter mAdapterView;
    /**
     * Parsed from the incoming extra. Its options fill the list, its field type decides single or
     * multiple picking, and its value is overwritten on save.
     */
    private SFUserMeta mUserMeta;

    PinnedHeaderListView mListView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile_select);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // Tints the spinner with the brand's primary color; SRC_ATOP keeps the drawable's shape
        // and replaces only its color.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_USER_META")) {
            String jsonString = getIntent().getStringExtra("EXTRA_USER_META");
            mUserMeta = new GsonBuilder().create().fromJson(jsonString, SFUserMeta.class);
            // Matching ignores case, so "Multiple_Select" also gets "Select One or More". A null,
            // empty or other type gets "Select One". Without the extra no title is set here.
            if (mUserMeta != null && mUserMeta.getFieldType() != null && mUserMeta.getFieldType().length() > 0 && mUserMeta.getFieldType().equalsIgnoreCase("multiple_select")) {
                getSupportActionBar().setTitle("Select One or More");
            } else {
                getSupportActionBar().setTitle("Select One");
            }
        }

        if (mUserMeta != null && mUserMeta.getOptions() != null) {
            // Options go into a new list, which then becomes the adapter's data.
            mListItems = new ArrayList<>();
            mListItems.addAll(mUserMeta.getOptions());
        }

        queryAdapterView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void queryAdapterView() {
        // With no options, no adapter or click listener is set, so nothing can be picked and
        // saving returns an intent without the extra.
        if (mListItems == null || mListItems.size() == 0) {
            return;
        }

        mAdapterView = new SFEditProfileSelectAdapter(mActivity, mListItems);
        mListView.setAdapter(mAdapterView);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> aListView, View aView, int section, int position, long id) {
            // The adapter is taken from the clicked list view, so the handler works with whatever
            // adapter that list currently holds.
            SFEditProfileSelectAdapter adapter = (SFEditProfileSelectAdapter) aListView.getAdapter();
            listListItemClicked(adapter, section, position);
        }

        @Override
        public void onSectionClick(AdapterView<?> aListView, View aView, int section, long id) {
        }
    };

    protected void listListItemClicked(SFEditProfileSelectAdapter adapter, int section, int position) {
        // The picked option replaces the selection; on a multiple_select field a tap toggles it.
        String obj = (String) adapter.getItem(section, position);
        if (mSelectedItems == null || !"multiple_select".equalsIgnoreCase(mUserMeta.getFieldType())) mSelectedItems = new ArrayList<>();
        // remove returns false when the item was absent, which turns this into a toggle. For a
        // multiple_select field holding [A], tapping A gives [] and then tapping B gives [B]. For
        // any other field the list is new on every tap, so it always ends as just the tapped item.
        if (!mSelectedItems.remove(obj)) mSelectedItems.add(obj);
    }

    public void saveButtonClicked(View view) {
        // The field comes back in EXTRA_USER_META with the picked value, once something was picked.
        Intent intent = new Intent();
        if (mSelectedItems != null) {
            // Picks [Red, Blue] become the value "Red,Blue". Toggling every pick off still sends
            // the field back, with nothing joined.
            mUserMeta.setValue(TextUtils.join(",", mSelectedItems));
            intent.putExtra("EXTRA_USER_META", new Gson().toJson(mUserMeta));
        }
        // RESULT_OK is set even when nothing was picked, so the caller has to check whether the
        // extra is present.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Cross-fades between the list and the progress container over the platform's short animation
     * time. Visibility is set both before the fade and again when it ends.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(
                show ? 0.0f : 1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1.0f : 0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Finishing without setResult hands the caller RESULT_CANCELED, so leaving through Up
        // discards the picks.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back also finishes directly and discards the picks.
        this.finish();
    }
}
