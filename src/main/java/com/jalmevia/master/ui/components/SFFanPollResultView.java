/*
 * Shows one answer of a fan poll: its title, a percentage label, a horizontal progress bar filled
 * to that share, and a marker shown only for the correct answer. Each constructor stores the
 * context and an inflater, then calls init. init inflates the row layout into this view, binds the
 * child views and tints the progress bar. Callers then fill the row through setResult.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;

import java.text.DecimalFormat;

public class SFFanPollResultView extends LinearLayout {

    private Context mContext;

    ImageView mResultCorrectImageView;

    TextView mResultTitleTextView;

    TextView mResultPercentTextView;

    ProgressBar mResultProgressBar;

    private LayoutInflater mInflater;

    public SFFanPollResultView(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanPollResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanPollResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_poll_result, this, true);
        ButterKnife.bind(this);

        // The progress drawable must be a LayerDrawable with the track at layer 0 and the fill at
        // layer 1; any other drawable type throws ClassCastException here. SRC_IN keeps each
        // layer's shape and replaces its color: grey for the track and the brand primary color for
        // the fill.
        LayerDrawable progressDrawable = (LayerDrawable) mResultProgressBar.getProgressDrawable();
        Drawable backgroundDrawable = progressDrawable.getDrawable(0);
        Drawable progressBottomDrawable = progressDrawable.getDrawable(1);

        backgroundDrawable.setColorFilter(Color.parseColor("#D7D7D7"), PorterDuff.Mode.SRC_IN);
        progressBottomDrawable.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);
    }

    /**
     * percent is a fraction: 0.456 gives rate 45.6, the label "45.6%" and progress 45, because the
     * int cast truncates. answerType is compared ignoring case, so "Correct" also shows the
     * marker; a null answerType throws NullPointerException.
     */
    public void setResult(String title, double percent, String answerType)
    {
        mResultTitleTextView.setText(title);

        DecimalFormat df = new DecimalFormat("0.0");
        double rate = percent * 100;
        String text = df.format(rate);

        mResultPercentTextView.setText(text + "%");
        mResultProgressBar.setProgress((int)rate);

        if (answerType.equalsIgnoreCase("correct"))
        {
            mResultCorrectImageView.setVisibility(VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the marker's space reserved, so the row layout does
            // not shift between correct and other answers.
            mResultCorrectImageView.setVisibility(INVISIBLE);
        }
    }
}
