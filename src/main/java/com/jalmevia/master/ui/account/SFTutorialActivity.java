/*
 * Shows the tutorial texts from the tutorial_pages string array as swipeable pages with a dot
 * indicator, plus one button. Each page change updates the button's label from isLastPage. A tap
 * on the button either moves the pager forward one page or, on the last page, records completion
 * in preferences and closes the screen.
 */
package com.jalmevia.master.ui.account;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.CirclePageIndicator;
import com.jalmevia.master.util.SFPreferences;

/**
 * The first-run tutorial: a few pages to swipe through with a dot indicator. The button moves to
 * the next page; on the last page it marks the tutorial complete and closes.
 */
public class SFTutorialActivity extends SFBaseActivity {

    private ViewPager mViewPager;
    private Button mButton;
    /**
     * Loaded once in onCreate; the adapter's count and the last-page check both use its length.
     */
    private String[] mPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        mPages = getResources().getStringArray(R.array.tutorial_pages);
        mViewPager = findViewById(R.id.tutorialViewPager);
        mButton = findViewById(R.id.tutorialButton);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per string in the array, so pages are added or removed in resources and
                // not in code.
                return mPages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the view and its key object are
                // the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain TextView made in code: white, 22 sp and centred.
                TextView page = new TextView(SFTutorialActivity.this);
                page.setText(mPages[position]);
                page.setTextColor(0xFFFFFFFF);
                page.setTextSize(22);
                page.setGravity(Gravity.CENTER);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so pages the pager drops do not
                // stay in the container.
                container.removeView((View) object);
            }
        });

        CirclePageIndicator indicator = findViewById(R.id.tutorialPageIndicator);
        indicator.setViewPager(mViewPager);
        // Both swipes and button taps change the page, so both end up updating the label here.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton();
            }
        });
        mButton.setOnClickListener(v -> tutorialButtonClicked());
    }

    private boolean isLastPage() {
        // The last page is at index length - 1; with three pages that is index 2.
        return mViewPager.getCurrentItem() == mPages.length - 1;
    }

    private void updateButton() {
        mButton.setText(isLastPage() ? R.string.tutorial_done : R.string.tutorial_next);
    }

    private void tutorialButtonClicked() {
        if (isLastPage()) {
            // Completion is saved before the screen closes, so the flag is stored even though
            // nothing runs after finish.
            SFPreferences.setTutorialComplete(mContext, true);
            finish();
        } else {
            // Moves one page ahead; the page change then calls updateButton, which sets the label
            // to done when the new page is the last one.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }
}
