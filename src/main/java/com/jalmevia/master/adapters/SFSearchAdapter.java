/*
 * Feeds a sectioned list with one section of search results, where each row shows a user's name
 * and a circle-cropped profile picture and the header shows text only when getHeaderTextForSection
 * returns some. Rows and headers reuse a recycled view when one is passed in, reading its holder
 * from the view tag, and otherwise inflate a layout and tag it with a new holder. The holder
 * fields keep whatever row or header was bound most recently.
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
import com.jalmevia.master.models.SFSearchList;

import java.util.List;

import org.json.JSONObject;

public class SFSearchAdapter extends SectionedBaseAdapter {
    private JSONObject mCaptainsObj;
    /**
     * Reassigned on each getItemView call, so it holds the latest row's holder rather than one per
     * row.
     */
    protected UserViewHolder userViewHolder;
    protected SeparatorViewHolder separatorViewHolder;
    private View userItemView = null;
    private View separatorItemView = null;

    private List<SFSearchList> mUsers;
    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SFSearchAdapter(Activity activity, List<SFSearchList> users) {
        super(activity);
        mUsers = users;
    }

    @Override
    public Object getItem(int section, int position) {
        // The section index is ignored; with getSectionCount fixed at 1, position indexes mUsers
        // directly.
        return mUsers.get(position);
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
        // A null list yields an empty section: null gives 0 rows, a list of three users gives 3.
        return mUsers != null ? mUsers.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        userItemView = convertView;
        // A recycled view already carries its UserViewHolder in the tag set by the inflate branch
        // below, so the id lookups are not repeated.
        if(userItemView != null) {
            userViewHolder = (UserViewHolder) userItemView.getTag();
        } else {
            userItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_search, parent, false);
            userViewHolder = new UserViewHolder(userItemView);
            userItemView.setTag(userViewHolder);
        }

        SFSearchList data = (SFSearchList) getItem(section, position);
        String userName = data.getUsername();
        String userImage = data.getProfilePicCropped();

        userViewHolder.leaderNameTextView.setText(userName);
        if(userImage != null && userImage.length() > 0) {
            Glide.with(mContext).load(userImage).apply(RequestOptions.circleCropTransform()).into(userViewHolder.leaderImageView);
        } else {
            // Clearing cancels any pending load for this ImageView and the drawable is reset, so a
            // recycled row does not keep the previous user's picture.
            Glide.with(mContext).clear(userViewHolder.leaderImageView);
            userViewHolder.leaderImageView.setImageDrawable(null);
        }

        return userItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;
        if(separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String headerText = getHeaderTextForSection(section);
        // An absent or empty header hides the TextView; with the default getHeaderTextForSection
        // returning null, the header stays hidden unless that method is overridden.
        if(headerText == null || headerText.length() <= 0) {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        } else {
            // Non-empty header text is upper-cased, e.g. "Users" becomes "USERS".
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }

        return separatorItemView;
    }

    protected String getHeaderTextForSection(int section) {
        return null;
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    static class UserViewHolder {
        @BindView(R.id.leaderImageView)
        ImageView leaderImageView;
        @BindView(R.id.leaderNameTextView)
        TextView leaderNameTextView;

        public UserViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
