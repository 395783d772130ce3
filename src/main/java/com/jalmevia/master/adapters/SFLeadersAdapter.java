/*
 * Shows a leaderboard as one section of rows, each with an avatar, name, rank and formatted
 * points. Rank comes from the row's position, so the order of the list passed in is the ranking.
 * mCaptainsObj, keyed by leader uid, marks captains: a matching row gets a crown, a highlighted
 * background and its channel ids listed one per line. Recycled rows are reused through the holder
 * stored in their tag, and every visual field is set on each pass so nothing carries over from the
 * row's previous item.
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
import com.jalmevia.master.models.SFLeader;

import java.util.List;

import org.apache.commons.text.StrBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

public class SFLeadersAdapter extends SectionedBaseAdapter {
    private List<SFLeader> mLeaders;
    /**
     * Maps a leader uid to a JSON array of channel ids. It may be null, in which case no row is
     * marked as a captain.
     */
    private JSONObject mCaptainsObj;

    private View leaderItemView = null;
    private View separatorItemView = null;

    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

    public SFLeadersAdapter(Activity activity, List<SFLeader> leaders, JSONObject captainsObj) {
        super(activity);
        mLeaders = leaders;
        mCaptainsObj = captainsObj;
    }

    @Override
    public Object getItem(int section, int position) {
        // There is a single section, so only position selects the leader.
        return mLeaders.get(position);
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
        // A null list gives an empty leaderboard.
        return mLeaders != null ? mLeaders.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row and its tagged holder when one is given. Otherwise a row is
        // inflated without being attached to parent and tagged with a new holder.
        leaderItemView = convertView;

        if (leaderItemView != null) {
            leaderViewHolder = (LeaderViewHolder) leaderItemView.getTag();
        } else {
            leaderItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_leader, parent, false);
            leaderViewHolder = new LeaderViewHolder(leaderItemView);
            leaderItemView.setTag(leaderViewHolder);
        }

        SFLeader leader = (SFLeader) getItem(section, position);
        String uid = leader.getUid();
        String username = leader.getUsername();
        String profileUrl = leader.getProfilePic();
        String totalPoints = leader.getTotalPointsFormatted();
        // Rank is one-based: position 0 shows "1" and position 4 shows "5".
        String rank = Integer.toString(position + 1);

        leaderViewHolder.leaderNameTextView.setText(username);
        leaderViewHolder.leaderPointsTextView.setText(totalPoints);
        leaderViewHolder.leaderRankTextView.setText(rank);

        // Set captains data
        StrBuilder captainsBuilder = new StrBuilder("");
        // Only leaders whose uid is a key in mCaptainsObj are treated as captains.
        if (mCaptainsObj != null && mCaptainsObj.has(uid)) {
            JSONArray channelIdsArray = mCaptainsObj.optJSONArray(uid);

            for (int k=0 ; k < channelIdsArray.length(); k++) {
                // A newline goes before every id except the first, so ids a and b become a, a
                // newline, then b, with no leading or trailing break.
                if (k != 0)
                    captainsBuilder.append("\n");
                captainsBuilder.append(channelIdsArray.optString(k));
            }

            // Set captains data
            leaderViewHolder.crownImageView.setVisibility(View.VISIBLE);
            leaderViewHolder.leaderCaptainTextView.setVisibility(View.VISIBLE);
            leaderViewHolder.leaderCaptainTextView.setText(captainsBuilder.toString());
            leaderViewHolder.backgroundView.setBackgroundColor(Color.parseColor("#fce268"));
        } else {
            // Resets what the captain branch turns on, because a recycled row may have shown a
            // captain before.
            leaderViewHolder.crownImageView.setVisibility(View.GONE);
            leaderViewHolder.leaderCaptainTextView.setVisibility(View.GONE);
            leaderViewHolder.backgroundView.setBackgroundColor(Color.WHITE);
        }

        // With no profile URL, any pending load is cleared and the image view is emptied.
        if (profileUrl != null && profileUrl.length() > 0) {
            // Glide ties the request to mContext and replaces any earlier request made into this
            // same ImageView, and the circle crop rounds the avatar.
            Glide.with(mContext)
                    .load(profileUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(leaderViewHolder.leaderImageView);
        } else {
            Glide.with(mContext).clear(leaderViewHolder.leaderImageView);
            leaderViewHolder.leaderImageView.setImageDrawable(null);
        }

        return leaderItemView;
    }

    /**
     * Refers to the holder of the row filled most recently, and is overwritten on every
     * getItemView call.
     */
    protected LeaderViewHolder leaderViewHolder;

    static class LeaderViewHolder {
        @BindView(R.id.leaderImageView)
        ImageView leaderImageView;
        @BindView(R.id.leaderNameTextView)
        TextView leaderNameTextView;
        @BindView(R.id.leaderCaptainTextView)
        TextView leaderCaptainTextView;
        @BindView(R.id.leaderRankTextView)
        TextView leaderRankTextView;
        @BindView(R.id.leaderPointsTextView)
        TextView leaderPointsTextView;
        @BindView(R.id.crownImageView)
        ImageView crownImageView;
        @BindView(R.id.backgroundView)
        View backgroundView;

        public LeaderViewHolder(View view) {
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
        // Null or empty header text hides the separator title. The text here is always null unless
        // a subclass overrides getHeaderTextForSection.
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

    protected String getHeaderTextForSection(int section) {
        return null;
    }
}
