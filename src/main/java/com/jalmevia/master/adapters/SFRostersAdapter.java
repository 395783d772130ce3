/*
 * Supplies rows for a one-section list of SFRoster entries, showing each entry's photo, card name
 * and short bio. getCountForSection sizes the section from the list and getItem picks by position.
 * getItemView reuses a recycled row through the holder in its tag, or inflates a new one.
 * getSectionHeaderView follows the same reuse pattern and shows a header only when
 * getHeaderTextForSection returns text, which by default it does not.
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
import com.jalmevia.master.models.SFRoster;

import java.util.List;

public class SFRostersAdapter extends SectionedBaseAdapter {

    private List<SFRoster> mRosters;

    private LayoutInflater mInflater;

    private View rosterItemView = null;
    private View separatorItemView = null;

    static class RosterViewHolder {

        @BindView(R.id.rosterImageView) ImageView rosterImageView;
        @BindView(R.id.rosterTitleTextView) TextView rosterTitleTextView;
        @BindView(R.id.rosterDescriptionTextView) TextView rosterDescriptionTextView;

        public RosterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    protected RosterViewHolder rosterViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    public SFRostersAdapter(Activity activity, List<SFRoster> objects) {
        super(activity);
        mRosters = objects;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The section is ignored because there is only one, so position indexes the whole roster list.
     */
    @Override
    public Object getItem(int section, int position) {
        return mRosters.get(position);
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
        // A null list gives an empty section.
        if (mRosters != null) {
            return mRosters.size();
        }

        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // A recycled view brings its holder in its tag. Otherwise the roster row layout is
        // inflated without attaching it to parent, and its new holder is saved as the tag for
        // later reuse.
        rosterItemView = convertView;
        if (rosterItemView != null) {
            rosterViewHolder = (RosterViewHolder)rosterItemView.getTag();
        }else{
            rosterItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_roster, parent, false);
            rosterViewHolder = new RosterViewHolder(rosterItemView);
            rosterItemView.setTag(rosterViewHolder);
        }

        SFRoster roster = (SFRoster)getItem(section, position);

        String rosterImage = roster.getPhoto();
        String rosterTitle = roster.getCardName();
        String rosterDescription = roster.getShortBio();

        // With a photo address, the image view is made visible again, since a recycled row may
        // have hidden it, and Glide loads the photo with a fit-center transform. With no address,
        // the image view is hidden.
        if(rosterImage != null && rosterImage.length() > 0){
            rosterViewHolder.rosterImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(rosterImage)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(rosterViewHolder.rosterImageView);
        }else{
            rosterViewHolder.rosterImageView.setVisibility(View.GONE);
        }

        // Render details
        rosterViewHolder.rosterTitleTextView.setText(rosterTitle);
        // Title and description are set on every bind, null values included, so a recycled row
        // shows nothing from its earlier roster.
        rosterViewHolder.rosterDescriptionTextView.setText(rosterDescription);

        return rosterItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;
        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder)separatorItemView.getTag();
        }else{
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // Null or empty header text hides the header; otherwise the text is upper-cased and shown,
        // after a second call to getHeaderTextForSection.
        String separatorText = getHeaderTextForSection(section);
        if(separatorText != null && separatorText.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }else{
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    /**
     * The default of null keeps the header hidden; subclasses return text per section.
     */
    protected String getHeaderTextForSection(int section) {
        // Subclasses may override to provide a section header
        return null;
    }
}
