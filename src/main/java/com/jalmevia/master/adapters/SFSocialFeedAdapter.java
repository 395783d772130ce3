/*
 * Feeds a sectioned list with one section of social posts, turning each SFSocial record into a row
 * with author name, @handle, post time, text, network icon, circular avatar and an optional
 * rounded post image. getItemView reuses a recycled row through the holder kept in its tag or
 * inflates list_item_social_feed, then sets or hides each view per record, because a reused row
 * still shows the previous post's values. The header path works the same way with
 * list_header_layout and stays hidden while getHeaderTextForSection returns null.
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
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFSocial;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SFSocialFeedAdapter extends SectionedBaseAdapter {
    /**
     * Reassigned on each getItemView call, so it refers to the row bound most recently.
     */
    protected SocialFeedViewHolder socialFeedViewHolder;
    protected SeparatorViewHolder separatorViewHolder;
    private View socialFeedItemView = null;
    private View separatorItemView = null;

    private List<SFSocial> mSocialFeedItems;
    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SFSocialFeedAdapter(Activity activity, List<SFSocial> socialFeedItems) {
        super(activity);
        mSocialFeedItems = socialFeedItems;
    }

    @Override
    public Object getItem(int section, int position) {
        // The section argument is ignored, which matches the single section reported by
        // getSectionCount.
        return mSocialFeedItems.get(position);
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
        // A null list gives 0 rows rather than failing.
        return mSocialFeedItems != null ? mSocialFeedItems.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        socialFeedItemView = convertView;
        // The tag was set to the holder when this view was inflated below, so a recycled view
        // skips the id lookups.
        if(socialFeedItemView != null) {
            socialFeedViewHolder = (SocialFeedViewHolder) socialFeedItemView.getTag();
        } else {
            socialFeedItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_social_feed, parent, false);
            socialFeedViewHolder = new SocialFeedViewHolder(socialFeedItemView);
            socialFeedItemView.setTag(socialFeedViewHolder);
        }

        SFSocial socialFeed = (SFSocial) getItem(section, position);
        String userName = socialFeed.getUserName();
        String socialUserName = socialFeed.getUser();
        String socialContent = socialFeed.getText();
        String socialIconStr = socialFeed.getSocialNetwork();
        String socialMedia = socialFeed.getMediaUrl();
        String socialUserImg = socialFeed.getUserImg();
        String socialTx = socialFeed.getTx();
        // tx is passed with the pattern yyyy-MM-dd HH:mm:ss to SFUtils.getTimeAgoSimple, and
        // whatever string that returns is shown as the post time.
        String postTime = SFUtils.getTimeAgoSimple(socialTx, "yyyy-MM-dd HH:mm:ss");

        // Null or empty names hide their TextView instead of leaving a blank line, and the else
        // branch keeps a recycled row from showing a stale name.
        if(userName != null && userName.length() > 0) {
            socialFeedViewHolder.socialNameTextView.setText(userName);
            socialFeedViewHolder.socialNameTextView.setVisibility(View.VISIBLE);
        } else {
            socialFeedViewHolder.socialNameTextView.setVisibility(View.GONE);
        }
        if(socialUserName != null && socialUserName.length() > 0) {
            // The handle is prefixed, so user "fan42" is shown as "@fan42".
            socialFeedViewHolder.socialUserNameTextView.setText("@" + socialUserName);
            socialFeedViewHolder.socialUserNameTextView.setVisibility(View.VISIBLE);
        } else {
            socialFeedViewHolder.socialUserNameTextView.setVisibility(View.GONE);
        }
        socialFeedViewHolder.socialPostTimeTextView.setText(postTime);
        // Post time and text are set on every bind with no hiding for empty values.
        socialFeedViewHolder.socialContentTextView.setText(socialContent);

        // Network names match case-insensitively, so "Twitter" and "TWITTER" both select the same
        // icon; another network shows none.
        if(socialIconStr.equalsIgnoreCase("twitter")) {
            socialFeedViewHolder.socialIconImageView.setBackgroundResource(R.drawable.ic_twitter);
        } else if(socialIconStr.equalsIgnoreCase("facebook")) {
            socialFeedViewHolder.socialIconImageView.setBackgroundResource(R.drawable.ic_facebook);
        } else if(socialIconStr.equalsIgnoreCase("instagram")) {
            socialFeedViewHolder.socialIconImageView.setBackgroundResource(R.drawable.ic_instagram);
        } else if(socialIconStr.equalsIgnoreCase("youtube")) {
            socialFeedViewHolder.socialIconImageView.setBackgroundResource(R.drawable.ic_youtube);
        } else {
            // Resource 0 removes any background, so a reused row from another network loses its
            // old icon.
            socialFeedViewHolder.socialIconImageView.setBackgroundResource(0);
        }

        if(socialUserImg != null && socialUserImg.length() > 0) {
            Glide.with(mContext).load(socialUserImg)
                    .apply(RequestOptions.circleCropTransform())
                    .into(socialFeedViewHolder.socialUserImageView);
        } else {
            // Clearing cancels a pending avatar load for this view, so a recycled row does not
            // later receive the previous author's picture.
            Glide.with(mContext).clear(socialFeedViewHolder.socialUserImageView);
        }
        if(socialMedia != null && socialMedia.length() > 0) {
            RequestOptions options = new RequestOptions();
            // CenterCrop runs before the rounding, so corners are cut on the cropped image; the
            // radius is 10 dp converted to pixels for this context, with margin 0 and all four
            // corners rounded.
            options.transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10.0F), 0, RoundedCornersTransformation.CornerType.ALL)));
            Glide.with(mContext).load(socialMedia)
                    .apply(options)
                    .into(socialFeedViewHolder.socialPostImageView);
            // Visibility is set in both branches because a recycled row may have been hidden for a
            // post without media.
            socialFeedViewHolder.socialPostImageView.setVisibility(View.VISIBLE);
        } else {
            socialFeedViewHolder.socialPostImageView.setVisibility(View.GONE);
        }

        return socialFeedItemView;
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

        // Null or empty text hides the header; with the default below returning null, the header
        // stays hidden.
        String headerText = getHeaderTextForSection(section);
        if(headerText == null || headerText.length() <= 0) {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        } else {
            // Header text is shown upper-cased, e.g. "Latest" becomes "LATEST".
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }

        return separatorItemView;
    }

    protected String getHeaderTextForSection(int section) {
        // Returns null for every section; being protected, it can be overridden to supply header
        // text.
        return null;
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    static class SocialFeedViewHolder {
        @BindView(R.id.socialUserImageView)
        ImageView socialUserImageView;
        @BindView(R.id.socialIconImageView)
        ImageView socialIconImageView;
        @BindView(R.id.socialNameTextView)
        TextView socialNameTextView;
        @BindView(R.id.socialUserNameTextView)
        TextView socialUserNameTextView;
        @BindView(R.id.socialPostTimeTextView)
        TextView socialPostTimeTextView;
        @BindView(R.id.socialContentTextView)
        TextView socialContentTextView;
        @BindView(R.id.socialPostImageView)
        ImageView socialPostImageView;

        public SocialFeedViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
