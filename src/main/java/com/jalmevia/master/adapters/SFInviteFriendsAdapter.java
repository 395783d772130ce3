/*
 * Shows a list of contacts as a single section, where each row displays the contact's full name.
 * Row and header views are recycled: a fresh view is inflated only when convertView is null, and
 * its holder is stored in the view tag for later reuse. Headers stay hidden while
 * getHeaderTextForSection returns null.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFContact;

import java.util.List;

public class SFInviteFriendsAdapter extends SectionedBaseAdapter {
    private List<SFContact> mContacts;

    private View contactItemView = null;
    private View separatorItemView = null;

    /**
     * This initializer runs after super(activity) has returned, so mContext must already have been
     * set by the superclass.
     */
    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

    public SFInviteFriendsAdapter(Activity activity, List<SFContact> contacts) {
        super(activity);
        mContacts = contacts;
    }

    @Override
    public Object getItem(int section, int position) {
        // With one section the section argument is unused, and position is the list index.
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        // A null contact list is shown as empty.
        return mContacts != null ? mContacts.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Recycled rows already hold a ContactViewHolder in their tag. New rows are inflated
        // without being attached to parent and are tagged with a new holder.
        contactItemView = convertView;

        if (contactItemView != null) {
            contactViewHolder = (ContactViewHolder) contactItemView.getTag();
        } else {
            contactItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_invite_friend, parent, false);
            contactViewHolder = new ContactViewHolder(contactItemView);
            contactItemView.setTag(contactViewHolder);
        }

        SFContact contact = (SFContact) getItem(section, position);
        String username = contact.getFullName();
        contactViewHolder.listContentTextView.setText(username);

        return contactItemView;
    }

    /**
     * Refers to the holder of the row getItemView filled last. It is replaced on every call and is
     * not tied to any one row.
     */
    protected ContactViewHolder contactViewHolder;

    static class ContactViewHolder {
        @BindView(R.id.listContentTextView)
        TextView listContentTextView;

        public ContactViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;

        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String headerText = getHeaderTextForSection(section);
        // A null or empty title hides the TextView; otherwise the title is shown in upper case.
        if (headerText == null || headerText.length() <= 0) {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        } else {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }

        return separatorItemView;
    }

    protected SeparatorViewHolder separatorViewHolder;

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns null here, which keeps every section header hidden.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }
}
