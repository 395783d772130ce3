/*
 * Binds the settings screen's views to an SFSettingsActivity, wires eight buttons to its click
 * handlers, and undoes all of it in unbind. The constructor finds two views and stores them in the
 * activity's fields. For each button it finds the view, keeps it in its own field and attaches a
 * DebouncingOnClickListener that forwards the click to one target method. unbind may run once per
 * binding: it clears the target, the two activity fields, and every listener and kept button, and
 * a second call throws IllegalStateException.
 */
package com.jalmevia.master.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFSettingsActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value is how a repeated unbind is detected.
     */
    private SFSettingsActivity target;
    private View view2131362742;
    private View view2131362746;
    private View view2131362745;
    private View view2131362741;
    private View view2131362743;
    private View view2131362744;
    private View view2131362748;
    private View view2131362747;

    public SFSettingsActivity_ViewBinding(SFSettingsActivity activity) {
        // Binds against the window's decor view, so each id below is searched for in the whole
        // view tree of the activity's window.
        this(activity, activity.getWindow().getDecorView());
    }

    public SFSettingsActivity_ViewBinding(final SFSettingsActivity target, View view) {
        this.target = target;
        // findRequiredView throws if the id is not in the view tree, and the quoted text names the
        // field in that error message.
        target.switchNetworksContainer = Utils.findRequiredView(view, com.jalmevia.master.R.id.settingsSwitchNetworksContainer, "field 'switchNetworksContainer'");
        // findRequiredViewAsType also casts the view it finds to TextView, and fails if the view
        // has another type.
        target.appVersionTextView = Utils.findRequiredViewAsType(view, com.jalmevia.master.R.id.appVersionTextView, "field 'appVersionTextView'", TextView.class);
        View button = Utils.findRequiredView(view, com.jalmevia.master.R.id.settingsBonusPointsButton, "method 'bonusPointsButtonClicked'");
        // Each button is kept in a field so that unbind can detach its listener later.
        this.view2131362742 = button;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap calls the handler once.
        button.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.bonusPointsButtonClicked(v);
            }
        });
        // The same local variable is reused for each button, so only the field assignment keeps
        // each reference.
        button = Utils.findRequiredView(view, com.jalmevia.master.R.id.settingsInviteFriendsButton, "method 'inviteFriendsButtonClicked'");
        this.view2131362746 = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.inviteFriendsButtonClicked(v);
            }
        });
        button = Utils.findRequiredView(view, com.jalmevia.master.R.id.settingsFindFriendsButton, "method 'findFriendsButtonClicked'");
        this.view2131362745 = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.findFriendsButtonClicked(v);
            }
        });
        button = Utils.findRequiredView(view, com.jalmevia.master.R.id.settingsAdminButton, "method 'adminButtonClicked'");
        this.view2131362741 = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.adminButtonClicked(v);
            }
        });
        button = Utils.findRequiredView(view, com.jalmevia.master.R.id.settingsFaqButton, "method 'faqButtonClicked'");
        this.view2131362743 = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.faqButtonClicked(v);
            }
        });
        button = Utils.findRequiredView(view, com.jalmevia.master.R.id.settingsFeedbackButton, "method 'feedbackButtonClicked'");
        this.view2131362744 = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.feedbackButtonClicked(v);
            }
        });
        button = Utils.findRequiredView(view, com.jalmevia.master.R.id.settingsSwitchNetworksButton, "method 'switchNetworksButtonClicked'");
        this.view2131362748 = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.switchNetworksButtonClicked(v);
            }
        });
        button = Utils.findRequiredView(view, com.jalmevia.master.R.id.settingsLogOutButton, "method 'logOutButtonClicked'");
        this.view2131362747 = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.logOutButtonClicked(v);
            }
        });
    }

    public void unbind() {
        SFSettingsActivity target = this.target;
        // A second call fails here with a clear message, because every field it would clear is
        // already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as spent before any view is released.
            this.target = null;
            target.switchNetworksContainer = null;
            target.appVersionTextView = null;
            // Removing the listener drops the anonymous listener's hold on the activity, and then
            // the button itself is released.
            this.view2131362742.setOnClickListener(null);
            this.view2131362742 = null;
            this.view2131362746.setOnClickListener(null);
            this.view2131362746 = null;
            this.view2131362745.setOnClickListener(null);
            this.view2131362745 = null;
            this.view2131362741.setOnClickListener(null);
            this.view2131362741 = null;
            this.view2131362743.setOnClickListener(null);
            this.view2131362743 = null;
            this.view2131362744.setOnClickListener(null);
            this.view2131362744 = null;
            this.view2131362748.setOnClickListener(null);
            this.view2131362748 = null;
            this.view2131362747.setOnClickListener(null);
            this.view2131362747 = null;
        }
    }
}
