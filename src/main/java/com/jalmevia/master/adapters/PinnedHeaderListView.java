/*
 * Draws the current section's header over the top of the list after the rows, and turns raw click
 * positions into section and item indexes. Both the drawing and the click path unwrap any
 * HeaderViewListAdapter and subtract getHeaderViewsCount first. That way positions match the flat
 * positions of the SectionedBaseAdapter. The pinned header view is reused from frame to frame and
 * is dropped only when the adapter changes.
 */
package com.jalmevia.master.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView of a SectionedBaseAdapter: the header of the section at the top stays pinned there
 * until the next header pushes it up, and clicks are reported by section and position within the
 * section. List header views added with addHeaderView are left out of the count.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * The view drawn on top; passed back as convertView so the adapter can rebind it instead of
     * inflating a new one each frame.
     */
    private View mPinnedHeader;
    /**
     * The adapter that made mPinnedHeader, so a newly set adapter never receives a view built by
     * the previous one.
     */
    private SectionedBaseAdapter mPinnedHeaderAdapter;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list's own adapter, without the HeaderViewListAdapter that addHeaderView wraps it in. */
    private static ListAdapter unwrap(ListAdapter adapter) {
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private SectionedBaseAdapter getSectionedAdapter() {
        ListAdapter adapter = unwrap(getAdapter());
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the pinned header paints over them.
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = getSectionedAdapter();
        // Flat adapter position of the top visible row. It is negative while list header views are
        // on screen, and then nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) {
            return;
        }
        if (adapter != mPinnedHeaderAdapter) {
            mPinnedHeaderAdapter = adapter;
            mPinnedHeader = null;
        }
        // Fetched every frame for the top row's section, so the pinned header follows section
        // changes as the list scrolls.
        mPinnedHeader = adapter.getSectionHeaderView(adapter.getSectionForPosition(first), mPinnedHeader, this);
        if (mPinnedHeader.getVisibility() != VISIBLE) {
            return;
        }
        // The list never lays this view out itself. So it is measured here at exactly the list's
        // width, with whatever height the header asks for.
        mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mPinnedHeader.layout(0, 0, getWidth(), mPinnedHeader.getMeasuredHeight());
        int offset = 0;
        // When the row under the top one starts the next section, the pinned header slides up by
        // the overlap. Example: header height 60 and second child top 40 give offset -20. A top of
        // 80 gives min(0, 20) = 0, so no shift.
        if (first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1) && getChildCount() > 1) {
            offset = Math.min(0, getChildAt(1).getTop() - mPinnedHeader.getMeasuredHeight());
        }
        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(0, offset);
        mPinnedHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Listener to subclass. The cast below requires the list's adapter to be a
     * SectionedBaseAdapter, directly or wrapped by addHeaderView.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            SectionedBaseAdapter sectionedAdapter = (SectionedBaseAdapter) unwrap((ListAdapter) adapterView.getAdapter());
            int position = rawPosition - ((ListView) adapterView).getHeaderViewsCount();
            // Taps on list header views or footer positions past the adapter's count are dropped
            // without a callback.
            if (position < 0 || position >= sectionedAdapter.getCount()) {
                return;
            }
            int section = sectionedAdapter.getSectionForPosition(position);
            int positionInSection = sectionedAdapter.getPositionInSectionForPosition(position);
            // -1 marks a section header row, which goes to onSectionClick instead of onItemClick.
            if (positionInSection == -1) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, positionInSection, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }
}
