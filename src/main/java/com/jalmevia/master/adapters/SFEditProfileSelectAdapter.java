/*
 * Shows a list of strings as one section of rows, each showing one string, under an optional
 * header. Rows and the header reuse recycled views through holders kept in the view tags. The
 * header is hidden unless getHeaderTextForSection, which subclasses can override, returns
 * non-empty text.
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

import java.util.List;

public class SFEditProfileSelectAdapter extends SectionedBaseAdapter {

    private List<String> mListItems;

    private View listItemView = null;
    private View separatorItemView = null;

    protected ListViewHolder listViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SFEditProfileSelectAdapter(Activity activity, List<String> listItems) {
        super(activity);
        mListItems = listItems;
    }

    @Override
    public Object getItem(int section, int position) {
        // The section argument is ignored because there is only one section; position indexes
        // mListItems directly.
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // Always one section, even when the list is null or empty; that section then has zero
        // rows.
        return 1;
    }

    @Override
    public int getCountForSection(int section) {

        if (mListItems != null) {
            return mListItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {

        listItemView = convertView;

        // A non-null convertView is a recycled row that already carries its ListViewHolder in its
        // tag, so no new inflation or binding is needed.
        if (listItemView != null) {
            listViewHolder = (ListViewHolder) listItemView.getTag();
        } else {
            listItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_edit_profile_select, parent, false);
            listViewHolder = new ListViewHolder(listItemView);

            // Save the ViewHolder in the convertView
            listItemView.setTag(listViewHolder);
        }

        String item = (String)getItem(section, position);
        listViewHolder.listContentTextView.setText(item);
        return listItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {

        separatorItemView = convertView;

        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String label = getHeaderTextForSection(section);
        // A null or empty label hides the header with GONE, so it takes no space; otherwise it is
        // shown upper-cased, so "colors" becomes "COLORS".
        if(label != null && label.length() > 0){
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    protected String getHeaderTextForSection(int section) {
        // Returns null, so the header stays hidden unless a subclass overrides this.
        return null;
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View separatorItemView) {
            ButterKnife.bind(this, separatorItemView);
        }
    }

    static class ListViewHolder {
        @BindView(R.id.listContentTextView)
        TextView listContentTextView;

        /**
         * ButterKnife.bind fills listContentTextView from the row layout, throwing if that id is
         * missing.
         */
        public ListViewHolder(View editProfileItemView) {
            ButterKnife.bind(this, editProfileItemView);
        }
    }
}
