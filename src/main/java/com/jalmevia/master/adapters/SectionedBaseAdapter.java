/*
 * Lays sections out as one flat list in which each section takes one header row followed by its
 * items. The final ListView overrides translate a flat position into a section and an index within
 * it by walking the sections from the start. Each lookup therefore costs time linear in the number
 * of sections, and subclasses only answer per section. Header rows get their own view type,
 * numbered right after the item types.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a PinnedHeaderListView: a list of sections, each shown as its header row followed by
 * its item rows. Subclasses give the sections; this class maps them onto the flat list positions.
 */
public abstract class SectionedBaseAdapter extends SFBaseAdapter {

    public SectionedBaseAdapter(Activity activity) {
        super(activity);
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Default item view type 0. An override must return values below getItemViewTypeCount, because
     * the next number is reserved for headers.
     */
    public int getItemViewType(int section, int position) {
        return 0;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    @Override
    public final int getCount() {
        // Example: sections of 2 and 0 items give (2+1) + (0+1) = 4 rows; an empty section still
        // shows its header.
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /**
     * Subtracts each section's row count until the position goes negative. Example: sizes 2 and 3,
     * position 4: 4-3 = 1, then 1-4 = -3, so section 1. Positions past the end return the last
     * section, and -1 when there are no sections.
     */
    public int getSectionForPosition(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            position -= getCountForSection(section) + 1;
            if (position < 0) {
                return section;
            }
        }
        return getSectionCount() - 1;
    }

    /**
     * The item's index within its section, or -1 for the section's header row.
     */
    public int getPositionInSectionForPosition(int position) {
        // Same walk, but it returns position-1 within the section, so row 0 (the header) gives -1.
        // Example: sizes 2 and 3, position 4: 4 ≥ 3, so 4-3 = 1, and 1 < 4 gives item 0. Positions
        // past the end also give -1 and read as headers.
        for (int section = 0; section < getSectionCount(); section++) {
            int size = getCountForSection(section) + 1;
            if (position < size) {
                return position - 1;
            }
            position -= size;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public final Object getItem(int position) {
        int positionInSection = getPositionInSectionForPosition(position);
        // Header rows have no item of their own, so null.
        return positionInSection == -1 ? null : getItem(getSectionForPosition(position), positionInSection);
    }

    @Override
    public final long getItemId(int position) {
        int positionInSection = getPositionInSectionForPosition(position);
        // Header rows report id 0.
        return positionInSection == -1 ? 0 : getItemId(getSectionForPosition(position), positionInSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int positionInSection = getPositionInSectionForPosition(position);
        if (positionInSection == -1) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, positionInSection, convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        // One extra type for header rows, so ListView never recycles a header view as an item view
        // or the reverse.
        return getItemViewTypeCount() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        int positionInSection = getPositionInSectionForPosition(position);
        if (positionInSection == -1) {
            // Headers take the number right after the item types: 1 with the default of one item
            // type.
            return getItemViewTypeCount();
        }
        return getItemViewType(getSectionForPosition(position), positionInSection);
    }
}
