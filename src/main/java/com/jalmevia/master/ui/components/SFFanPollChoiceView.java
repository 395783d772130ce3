/*
 * One answer row in a fan poll: it inflates a layout containing a text view, tints the text with
 * the brand's primary colour at construction, and lets callers set the answer text.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;

public class SFFanPollChoiceView extends LinearLayout {

    private LayoutInflater mInflater;
    private Context mContext;

    @BindView(R.id.answerTextView)
    TextView mAnswerTextView;

    public SFFanPollChoiceView(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanPollChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanPollChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_poll_answer, this, true);
        ButterKnife.bind(this);

        // The colour is read once here, so rows that already exist do not pick up a later change
        // to the primary colour.
        mAnswerTextView.setTextColor(SFBrand.getPrimaryColor(mContext));
    }

    /**
     * Replaces the displayed answer; a null answer leaves the row empty.
     */
    public void setAnswer(String answer) {
        mAnswerTextView.setText(answer);
    }
}
