/*
 * Wires the views of an SFRewardAwardDetailsActivity layout into that activity's fields and sends
 * clicks on the redeem and back buttons to its handler methods. The constructor looks up each
 * required id in the given root view, casts it to the expected type and assigns it to the target.
 * unbind() reverses this: it nulls the target's fields, detaches both click listeners and drops
 * the target reference. A binding can be unbound once; a second call throws.
 */
package com.jalmevia.master.ui.misc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFDetailsNavBar;

public class SFRewardAwardDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(). Null afterwards marks the binding as cleared.
     */
    private SFRewardAwardDetailsActivity target;

    /**
     * The redeem and back button views are kept only so unbind() can remove their click listeners.
     */
    private View awardRedeemButtonView;

    private View backButtonView;

    public SFRewardAwardDetailsActivity_ViewBinding(SFRewardAwardDetailsActivity target) {
        // Binding against the window's decor view lets ids anywhere in the activity's content be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public SFRewardAwardDetailsActivity_ViewBinding(final SFRewardAwardDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or has
        // another type, so the layout and these fields must stay in step.
        target.mDetailsNavBarContainer = Utils.findRequiredViewAsType(source, R.id.detailsNavBarContainer, "field 'mDetailsNavBarContainer'", SFDetailsNavBar.class);
        target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'mBackgroundImageView'", ImageView.class);
        // The redeem button is looked up once and serves as both a field and a click source, so
        // the description names both.
        view = Utils.findRequiredView(source, R.id.awardRedeemButton, "field 'mAwardRedeemButton' and method 'awardRedeemButtonClicked'");
        target.mAwardRedeemButton = Utils.castView(view, R.id.awardRedeemButton, "field 'mAwardRedeemButton'", Button.class);
        awardRedeemButtonView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick,
        // so one gesture does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.awardRedeemButtonClicked(v);
            }
        });
        target.mAwardTitleTextView = Utils.findRequiredViewAsType(source, R.id.awardTitleTextView, "field 'mAwardTitleTextView'", TextView.class);
        target.mAwardProgressTextView = Utils.findRequiredViewAsType(source, R.id.awardProgressTextView, "field 'mAwardProgressTextView'", TextView.class);
        target.mAwardProgressBar = Utils.findRequiredViewAsType(source, R.id.awardProgressBar, "field 'mAwardProgressBar'", ProgressBar.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mScrollView'", ScrollView.class);
        target.mAwardProgressContainer = Utils.findRequiredViewAsType(source, R.id.awardProgressContainer, "field 'mAwardProgressContainer'", LinearLayout.class);
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainerView, "field 'mContentContainer'", LinearLayout.class);
        target.mDetailsContainer = Utils.findRequiredViewAsType(source, R.id.awardDetailsViewContainer, "field 'mDetailsContainer'", LinearLayout.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'mActionBar'", SFCellActionBar.class);
        // The back button has no field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'backButtonClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backButtonClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SFRewardAwardDetailsActivity target = this.target;
        // A second unbind finds the target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailsNavBarContainer = null;
        target.mBackgroundImageView = null;
        target.mAwardRedeemButton = null;
        target.mAwardTitleTextView = null;
        target.mAwardProgressTextView = null;
        target.mAwardProgressBar = null;
        target.mScrollView = null;
        target.mAwardProgressContainer = null;
        target.mContentContainer = null;
        target.mDetailsContainer = null;
        target.mActionBar = null;

        // Removing the listeners means the views no longer call into the cleared target.
        awardRedeemButtonView.setOnClickListener(null);
        awardRedeemButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
