/*
 * Lighter base activity than SFBaseActivity: onCreate only stores the activity and its base
 * context, with no window or action bar coloring. registerToolBar installs the same custom toolbar
 * layout and also sets an action bar title.
 */
package com.jalmevia.master.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.jalmevia.master.R;

public class TMBaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected Activity mActivity;

    private View customToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mContext = mActivity.getBaseContext();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void registerToolBar() {

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        ActionBar actionBar = getSupportActionBar();
        // Needs a support action bar from the theme; when there is none, actionBar is null and
        // this call throws.
        actionBar.setDisplayShowTitleEnabled(false);
        // Inflated without a parent, so the full-width, wrapped-height params above set its size.
        customToolBar = LayoutInflater.from(this).inflate(R.layout.toobar_ticket_master, null);
        actionBar.setCustomView(customToolBar, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setTitle("FanApp");
    }
}
