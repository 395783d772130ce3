/*
 * Feeds an FAQ list as one section of rows, each showing a question with its answer either hidden
 * or shown. getItemView reuses recycled row views through a holder kept in the view tag, and sets
 * the answer's visibility from mOpenedListItems. faqListItemClicked toggles a position in that
 * list and calls notifyDataSetChanged, so the next getItemView pass expands or collapses that row.
 * Section headers stay hidden while getHeaderTextForSection returns null.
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
import com.jalmevia.master.models.SFFaq;

import java.util.ArrayList;
import java.util.List;

public class SFFaqsAdapter extends SectionedBaseAdapter {
    private List<SFFaq> mFaqItems;
    /**
     * Holds the positions of rows whose answer is expanded. A position is present at most once,
     * because faqListItemClicked removes it before it could be added again.
     */
    private ArrayList<Integer> mOpenedListItems;

    private View faqItemView = null;
    private View separatorItemView = null;

    /**
     * Field initializers run after super(activity) returns, so this relies on mContext having been
     * set by the superclass constructor.
     */
    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

    public SFFaqsAdapter(Activity activity, List<SFFaq> faqs) {
        super(activity);
        mFaqItems = faqs;
        mOpenedListItems = new ArrayList<>();
    }

    @Override
    public Object getItem(int section, int position) {
        // Only one section exists, so section is ignored and position indexes straight into
        // mFaqItems.
        return mFaqItems.get(position);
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
        // A null list yields zero rows instead of failing.
        return mFaqItems != null ? mFaqItems.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row that already carries its holder as its tag.
        // Otherwise a new row is inflated with attachToRoot false, which leaves the parent list to
        // add it.
        faqItemView = convertView;

        if (faqItemView != null) {
            faqViewHolder = (FaqViewHolder) faqItemView.getTag();
        } else {
            faqItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_faq, parent, false);
            faqViewHolder = new FaqViewHolder(faqItemView);
            faqItemView.setTag(faqViewHolder);
        }

        SFFaq faq = (SFFaq) getItem(section, position);
        faqViewHolder.faqHeaderTextView.setText(faq.getQuestion());
        faqViewHolder.faqContentTextView.setText(faq.getAnswerText());

        // Both branches are needed, because a recycled row keeps the visibility set for the item
        // it showed before.
        if (mOpenedListItems.contains(position)) {
            faqViewHolder.faqContentTextView.setVisibility(View.VISIBLE);
        } else {
            faqViewHolder.faqContentTextView.setVisibility(View.GONE);
        }

        return faqItemView;
    }

    protected FaqViewHolder faqViewHolder;

    static class FaqViewHolder {
        @BindView(R.id.faqHeaderTextView)
        TextView faqHeaderTextView;
        @BindView(R.id.faqContentTextView)
        TextView faqContentTextView;

        public FaqViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void faqListItemClicked(int section, int position) {
        // toggle clicked item
        if (mOpenedListItems.contains(position)) {
            // The value is removed by the index that indexOf finds, because remove(int) removes by
            // index. With [3, 7] open, clicking 7 gives indexOf 1 and leaves [3], while remove(7)
            // would look past the end of the list.
            int index = mOpenedListItems.indexOf(position);
            mOpenedListItems.remove(index);
        } else {
            mOpenedListItems.add(position);
        }

        // redraw the list
        notifyDataSetChanged();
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
