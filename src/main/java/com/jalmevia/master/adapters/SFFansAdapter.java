/*
 * Backs a one-section list with one row per SFUser, showing the username and a circle-cropped
 * avatar loaded with Glide. A user whose uid is a key in the captains JSON object is shown as a
 * captain: the crown appears, their teams are listed one per line, and the background turns
 * yellow. All other users get a white background, with the crown and captain text hidden. Rows are
 * recycled through holders stored in the view tag, so every bind resets each field that either
 * branch may have changed.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.jalmevia.master.models.SFUser;

import java.util.List;

import org.apache.commons.text.StrBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

public class SFFansAdapter extends SectionedBaseAdapter {

    private View fanItemView = null;
    protected SFFansAdapter.FanViewHolder fanViewHolder;
    private View separatorItemView = null;
    protected SFFansAdapter.SeparatorViewHolder separatorViewHolder;

    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    private List<SFUser> mFans;
    /**
     * Maps a user's uid to a JSON array of team names. It may be null, in which case no user is
     * marked as a captain.
     */
    private JSONObject mCaptainsObj;

    public SFFansAdapter(Activity activity, List<SFUser> fanList, JSONObject captainsObj) {
        super(activity);
        mFans = fanList;
        mCaptainsObj = captainsObj;
    }

    @Override
    public Object getItem(int section, int position) {
        // There is only one section, so the section argument is ignored and position indexes mFans
        // directly.
        return mFans.get(position);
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
        // A null fan list counts as zero rows.
        if(mFans != null) {
            return mFans.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {

        fanItemView = convertView;

        // A recycled convertView already holds its holder in its tag. A new view is inflated,
        // bound and tagged.
        if (fanItemView != null) {
            // recycled views should already have their type set
            fanViewHolder = (SFFansAdapter.FanViewHolder) fanItemView.getTag();
        }
        else {
            fanItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_fan, parent, false);
            fanViewHolder = new SFFansAdapter.FanViewHolder(fanItemView);
            fanItemView.setTag(fanViewHolder);
        }

        SFUser fan =  (SFUser) getItem(section, position);
        String uid = fan.getUid();
        String userName = fan.getUsername();
        String imageUrl = fan.getProfilePicSmall();

        fanViewHolder.fanNameTextView.setText(userName);
        StrBuilder teams = new StrBuilder("");

        // A uid's team names are joined with newlines. For example, ["A","B"] becomes "A\nB".
        if (mCaptainsObj != null && mCaptainsObj.has(uid)) {
            JSONArray captainsTeams = mCaptainsObj.optJSONArray(uid);
            int index = 0;
            for(index=0; index< captainsTeams.length(); index++) {
                // The newline goes before every entry except the first, so there is no trailing
                // line break.
                if (index != 0) {
                    teams.append("\n");
                }
                teams.append(captainsTeams.optString(index));
            }
            fanViewHolder.crownImageView.setVisibility(View.VISIBLE);
            fanViewHolder.fanCaptainTextView.setVisibility(View.VISIBLE);
            fanViewHolder.fanCaptainTextView.setText(teams.toString());
            fanViewHolder.backgroundView.setBackgroundColor(Color.parseColor("#fce268"));
        }
        else {
            // The non-captain branch resets the crown, captain text and background, because a
            // recycled row may have been showing a captain.
            fanViewHolder.crownImageView.setVisibility(View.GONE);
            fanViewHolder.fanCaptainTextView.setVisibility(View.GONE);
            fanViewHolder.backgroundView.setBackgroundColor(Color.WHITE);
        }
        // Fetch image from Server

        if (imageUrl != null && imageUrl.length() > 0) {
            // Only a non-empty URL is loaded, circle-cropped, into the avatar.
            Glide.with(mContext)
                    .load( imageUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(fanViewHolder.fanImageView);
        }
        else {
            // Clearing first cancels any pending Glide load on a recycled view, so an earlier
            // request cannot paint another fan's picture. The drawable is then blanked.
            Glide.with(mContext).clear(fanViewHolder.fanImageView);
            fanViewHolder.fanImageView.setImageDrawable(null);
        }

        return fanItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;
        if (separatorItemView != null) {
            // recycled views should already have their type set
            separatorViewHolder = (SFFansAdapter.SeparatorViewHolder) separatorItemView.getTag();
        }
        else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SFFansAdapter.SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // The header text is shown in upper case when it is non-empty and hidden otherwise. Here
        // getHeaderTextForSection returns null, so the header stays hidden unless a subclass
        // overrides it.
        if (getHeaderTextForSection(section) != null && getHeaderTextForSection(section).length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }
        else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }
        return separatorItemView;
    }

    /**
     * Hook that subclasses can override to give a section a header title.
     */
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

    /**
     * Holder for a fan row. ButterKnife.bind fills all five annotated fields from the row view.
     */
    static class FanViewHolder {
        @BindView(R.id.fanImageView)
        ImageView fanImageView;

        @BindView(R.id.fanNameTextView)
        TextView fanNameTextView;

        @BindView(R.id.captainTextView)
        TextView fanCaptainTextView;

        @BindView(R.id.crownImageView)
        ImageView crownImageView;

        @BindView(R.id.backgroundView)
        View backgroundView;


        public FanViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
