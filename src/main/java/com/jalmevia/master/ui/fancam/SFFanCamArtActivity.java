/*
 * Lets the user pick a sticker and returns it to the calling screen as JSON. onCreate tints the
 * spinner, reads the current network and calls getFanCamArt. That method groups the stickers from
 * SFFanCam.getStickers by category into an insertion-ordered map, and queryAdapterView hands the
 * map to SFArtAdapter for a sectioned list. artButtonClicked serializes the chosen SFArt into
 * EXTRA_FAN_CAM_ART and finishes with RESULT_OK.
 */
package com.jalmevia.master.ui.fancam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFArtAdapter;
import com.jalmevia.master.models.SFArt;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class SFFanCamArtActivity extends SFBaseActivity {

    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    private SFNetwork mCurrentNetwork;
    /**
     * Keys are category titles in the order they first appear; LinkedHashMap keeps the sections in
     * that order.
     */
    private LinkedHashMap<String, List<SFArt>> mArtItems;
    private SFArtAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fan_cam_art);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int defaultColor = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);

        mCurrentNetwork = SFPreferences.getCurrentNetwork(mActivity);
        getFanCamArt();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void queryAdapterView() {
        // The adapter is set only when at least one category exists, so with no stickers the list
        // stays empty.
        if (mArtItems != null && mArtItems.size() != 0) {
            mAdapter = new SFArtAdapter(mActivity, mArtItems);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * The caller receives the result only if it started this screen for a result; the JSON uses
     * Gson's default mapping of every SFArt field.
     */
    public void artButtonClicked(SFArt art){
        Logger.d("Art: "+art.getCategory()+ " artName: "+art.getName());
        Gson gson = new Gson();
        String fanCamArtJson = gson.toJson(art);
        Intent result = new Intent();
        result.putExtra("EXTRA_FAN_CAM_ART", fanCamArtJson);
        setResult(RESULT_OK, result);
        finish();

    }

    /**
     * Counts elements by consuming the iterator, which cannot be reused afterwards; for example,
     * three remaining elements return 3.
     */
    private int getIteratorLength(Iterator iterator){
        int i=0;
        while(iterator.hasNext()) {
            i++;
            iterator.next();
        }
        return i;
    }
    private void getFanCamArt() {
        mArtItems = new LinkedHashMap<>();
        // For example, stickers A (Hats), B (Eyes) and C (Hats) give {"Hats":[A,C], "Eyes":[B]}.
        for(SFArt art: SFFanCam.getStickers(mContext) ){
            String sectionHeaderTitle = art.getCategory();
            if(mArtItems.containsKey(sectionHeaderTitle)){
                mArtItems.get(sectionHeaderTitle).add(art);
            }else{
                List<SFArt> artsList = new ArrayList<SFArt>();
                artsList.add(art);
                mArtItems.put(sectionHeaderTitle, artsList);
            }
        }

        queryAdapterView();
    }

    public void showProgress(final boolean show) {

        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set at once and again when the fade ends, and the list and spinner always
        // take opposite states.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
