/*
 * Base activity that colors the window and action bar when it is created, and gives subclasses
 * helpers for the soft keyboard and a custom toolbar. onCreate stores the activity and its base
 * context, then colors the status bar, the navigation bar and the action bar. Subclasses call
 * registerToolBar once their action bar exists.
 */
package com.jalmevia.master.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;

public class SFBaseActivity extends AppCompatActivity {

    private View customToolBar;

    protected Context mContext;

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        // mActivity must be assigned before this because changeStatusBarColor, called next, reads
        // its window.
        mContext = mActivity.getBaseContext();

        changeStatusBarColor(R.color.colorPrimaryDark, android.R.color.black);

        if (getSupportActionBar() != null) {

            // The brand primary color is a color value, not a resource id, so it goes straight
            // into the drawable. With no support action bar, the default background stays.
            ColorDrawable colorDrawable = new ColorDrawable(SFBrand.getPrimaryColor(mContext));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Both arguments are color resource ids resolved through ContextCompat. Below API 21 the
     * method does nothing, and it relies on mActivity set in onCreate.
     */
    public void changeStatusBarColor(int topColor, int bottomColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = mActivity.getWindow();

            if (window != null) {

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, topColor));
                window.setNavigationBarColor(ContextCompat.getColor(this, bottomColor));
            }
        }
    }

    public void showSoftKeyboard(EditText et) {

        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    public void hideSoftKeyboard(EditText et) {

        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the field's window token rather than by the field itself.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public void registerToolBar() {

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        // Needs a support action bar from the theme; when there is none this is null and the next
        // call throws.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        // Inflated without a parent, so its size comes from layoutParams above: full width and
        // wrapped height.
        customToolBar = LayoutInflater.from(this).inflate(R.layout.toobar_ticket_master, null);
        actionBar.setCustomView(customToolBar, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
    }
}
