/*
 * Shows a list of notifications as one section of rows under an optional header, through the
 * sectioned base adapter. The count methods report a single section whose size is the list size,
 * or zero when the list is null. The row and header methods reuse a recycled view when one is
 * given, reading its holder from the view tag; otherwise they inflate a new layout and store a
 * fresh holder as the tag. Each row shows its message and date text, plus an image only when the
 * notification has a non-empty image URL. The header stays hidden unless a subclass overrides
 * getHeaderTextForSection.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFNotification;

import java.util.List;

public class SFNotificationsAdapter extends SectionedBaseAdapter {

    private LayoutInflater mInflater;
    private List<SFNotification> mNotifications;
    private View notificationItemView = null;
    private View separatorItemView = null;
    /**
     * These holder fields are overwritten on every getItemView or getSectionHeaderView call, so
     * they refer to the row or header bound most recently.
     */
    protected NotificationViewHolder notificationViewHolder;
    protected SeparatorViewHolder separatorViewHolder;


    static class NotificationViewHolder {
        @BindView(R.id.notificationImageView) ImageView notificationImageView;
        @BindView(R.id.notificationContentTextView) TextView notificationContentTextView;
        @BindView(R.id.notificationDateTextView) TextView notificationDateTextView;

        public NotificationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public SFNotificationsAdapter(Activity activity, List<SFNotification> notifications) {

        super(activity);
        this.mNotifications = notifications;
        // mContext is inherited from the base adapter and must already be set by super(activity)
        // before this line runs.
        this.mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int section, int position) {
        // The section index is not used; with only one section, position indexes the notification
        // list directly.
        return mNotifications.get(position);
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        return mNotifications == null ? 0 : mNotifications.size();
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        notificationItemView = convertView;

        // A recycled convertView carries the NotificationViewHolder that was set as its tag when
        // it was first inflated below, so its children are not looked up again.
        if (notificationItemView != null) {
            notificationViewHolder = (NotificationViewHolder) notificationItemView.getTag();
        }
        else {
            notificationItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_notification, parent, false);
            notificationViewHolder = new NotificationViewHolder(notificationItemView);
            notificationItemView.setTag(notificationViewHolder);
        }

        SFNotification notification = (SFNotification)getItem(section, position);

        String messageText = notification.getMessage();
        String dateText = notification.getTxFormatted();
        String imageUrl = notification.getFullMessageImage();

        // Visibility is set in both branches, so a recycled row that showed an image hides it for
        // a notification without one.
        if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(mContext)
                .load(imageUrl)
                .apply(RequestOptions.centerCropTransform())
                .into(notificationViewHolder.notificationImageView);
            notificationViewHolder.notificationImageView.setVisibility(View.VISIBLE);
        } else {
            notificationViewHolder.notificationImageView.setVisibility(View.GONE);
        }

        notificationViewHolder.notificationContentTextView.setText(messageText);
        notificationViewHolder.notificationDateTextView.setText(dateText);

        return notificationItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        separatorItemView = convertView;

        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        }
        else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String headerText = getHeaderTextForSection(section);

        // If an override returns "today", the header shows "TODAY"; a null or empty string hides
        // the header view instead.
        if (headerText != null && headerText.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }
        else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    /**
     * Returns null here, so the header is always hidden unless a subclass overrides this method.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }
}
