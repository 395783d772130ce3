/*
 * Top navigation bar holding a profile image, a points label and a notification badge. The
 * constructors inflate the bar layout and bind the child views, and setBadgeCount then updates the
 * badge. The view fields are package-private so the binding class and callers in the package can
 * reach them.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmevia.master.R;

public class SFNavBar extends RelativeLayout {

    private Context mContext;

    ImageView mProfileImageView;

    TextView mPointsTextView;

    TextView mBadgeTextView;

    RelativeLayout mBadgeContainerView;

    private LayoutInflater mInflater;

    public SFNavBar(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_navbar, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The count is written to the label even when it is zero or negative, but only counts above
     * zero show the badge: 3 shows "3" and 0 hides it. INVISIBLE keeps the badge's space in the
     * layout.
     */
    public void setBadgeCount(int count)
    {
        mBadgeTextView.setText(Integer.toString(count));

        if (count > 0)
        {
            mBadgeContainerView.setVisibility(View.VISIBLE);
        }
        else
        {
            mBadgeContainerView.setVisibility(View.INVISIBLE);
        }
    }

    // Consume all touches so they don't pass through to views underneath the bar.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
