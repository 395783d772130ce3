/*
 * Shows a list of SFList items as one section of rows, each showing either the item's image or its
 * display text, never both. getSectionCount and getCountForSection describe a single section sized
 * by the list. getItemView and getSectionHeaderView fill rows by reusing a recycled view's tagged
 * holder, or by inflating a new row and tagging it. The last bound row and holder sit in fields
 * that each call overwrites. The header stays hidden unless a subclass returns text from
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
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFList;

import java.util.List;

public class SFListsAdapter extends SectionedBaseAdapter {
    private View listItemView = null;
    private View separatorItemView = null;

    private List<SFList> mListItems;
    /**
     * Field initializers run after super(activity) returns, so mContext here is whatever the
     * superclass constructor set.
     */
    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    protected SeparatorViewHolder separatorViewHolder;
    protected ListViewHolder listViewHolder;

    public SFListsAdapter(Activity activity, List<SFList> listItems){
        super(activity);

        mListItems = listItems;
    }

    @Override
    public Object getItem(int section, int position) {
        // There is only one section, so section is ignored and position indexes straight into the
        // list.
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        // A null list counts as empty, giving zero rows rather than an exception.
        return mListItems!=null ? mListItems.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row whose tag holds the holder that was attached
        // when it was inflated.
        listItemView = convertView;

        if (listItemView!=null) {
            listViewHolder = (ListViewHolder) listItemView.getTag();
        } else {
            listItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_list, parent, false);
            listViewHolder = new ListViewHolder(listItemView);
            listItemView.setTag(listViewHolder);
        }

        SFList list = (SFList) getItem(section, position);
        String listName = list.getDisplay();
        listViewHolder.listContentTextView.setText(listName);

        String imageUrl = list.getImageUrl();
        // A null or empty URL takes the text branch; for example, an empty string shows the
        // display name and hides the image view.
        if (imageUrl!=null && imageUrl.length()>0) {
            RequestOptions requestOptions = new RequestOptions();
            // FitCenter scales the image to fit inside the view while keeping its aspect ratio,
            // and the placeholder shows until the load finishes.
            requestOptions.transform(new FitCenter());
            requestOptions.placeholder(R.drawable.background_home_imageview);
            Glide.with(mContext).load(imageUrl).apply(requestOptions).into(listViewHolder.listContentImageView);
            // Both views get their visibility on every bind, so a recycled row shows this item's.
            listViewHolder.listContentTextView.setVisibility(View.GONE);
            listViewHolder.listContentImageView.setVisibility(View.VISIBLE);
        } else {
            listViewHolder.listContentImageView.setVisibility(View.GONE);
            listViewHolder.listContentTextView.setVisibility(View.VISIBLE);
        }

        return listItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;

        if (separatorItemView!=null) {
            separatorViewHolder = (SeparatorViewHolder)separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // The base getHeaderTextForSection returns null, so by default the header view is GONE; an
        // override returning "players" shows "PLAYERS", upper-cased in the default locale.
        String headerText = getHeaderTextForSection(section);
        if (headerText!=null && headerText.length()>0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    /**
     * Subclass hook: returning null or an empty string keeps the header hidden.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }

    /**
     * ButterKnife fills these fields through SFListsAdapter$ListViewHolder_ViewBinding, so
     * list_item_list must contain both ids or binding fails.
     */
    static class ListViewHolder {
        @BindView(R.id.listContentTextView) TextView listContentTextView;
        @BindView(R.id.listContentImageView) ImageView listContentImageView;

        public ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
