/*
 * Shows fan cam items in a single-section list: the first row holds one item and each later row
 * holds up to two. The constructor regroups the flat input list into these row lists. getItemView
 * binds the first item of a row to the left view and, when present, the second to the right view.
 * Each click is sent to the hosting SFFanCamActivity, and there is no header title unless a
 * subclass overrides getHeaderTextForSection.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.ui.components.SFFanCamView;
import com.jalmevia.master.ui.fancam.SFFanCamActivity;

import java.util.ArrayList;
import java.util.List;

public class SFFanCamAdapter extends SectionedBaseAdapter {
    protected SeparatorViewHolder separatorViewHolder;
    protected FanCamViewHolder fanCamViewHolder;

    private View fanCamItemView = null;
    private View separatorItemView = null;

    /**
     * Each inner list is one row of one or two fan cams.
     */
    private List<List<SFFanCam>> mFanCamItems =new ArrayList<>();

    private LayoutInflater mInflater =
            (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SFFanCamAdapter(Activity activity, List<SFFanCam> fanCamItems) {
        super(activity);
        // Item 0 sits alone in row 0, and each later item i goes to row (i+1)/2. Tracing it, i=1
        // and i=2 map to row 1 and i=3 and i=4 to row 2, so five items give [0],[1,2],[3,4]. An
        // empty input gives no rows.
        for (int i = 0; i < fanCamItems.size(); i++) {
            if (i == 0) {
                List<SFFanCam> list = new ArrayList<>();
                list.add(fanCamItems.get(i));
                mFanCamItems.add(list);
            } else {
                int index = (i + 1) / 2;
                // The row list is created the first time its index is reached; otherwise the item
                // is appended as that row's second entry.
                if (mFanCamItems.size() < index +1) {
                    List<SFFanCam> list = new ArrayList<>();
                    list.add(fanCamItems.get(i));
                    mFanCamItems.add(list);
                } else {
                    mFanCamItems.get(index).add(fanCamItems.get(i));
                }
            }
        }
    }

    @Override
    public Object getItem(int section, int row) {
        // This returns the row's list of fan cams, not a single item.
        return mFanCamItems.get(row);
    }

    @Override
    public long getItemId(int section, int row) {
        return 0;
    }

    @Override
    public int getCountForSection(int section) {
        // This counts rows, not fan cams.
        return mFanCamItems != null ? mFanCamItems.size() : 0;
    }

    @Override
    public View getItemView(int section, int row, View convertView, ViewGroup parent) {
        fanCamItemView = convertView;
        if (fanCamItemView != null) {
            fanCamViewHolder = (FanCamViewHolder) fanCamItemView.getTag();
        } else {
            fanCamItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_fan_cam, parent, false);
            fanCamViewHolder = new FanCamViewHolder(fanCamItemView);
            fanCamItemView.setTag(fanCamViewHolder);
        }

        List<SFFanCam> fanCamItemsList = (List<SFFanCam>)getItem(section, row);

        // Every row list holds at least one item by construction, so index 0 exists.
        final SFFanCam fanCamItemOne = fanCamItemsList.get(0);
        fanCamViewHolder.fanCamViewOneContainer.setFanCamItem(fanCamItemOne);

        fanCamViewHolder.fanCamViewOneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fanCamImageClicked(fanCamItemOne);
            }
        });

        if (fanCamItemsList.size() > 1) {
            final SFFanCam fanCamItemTwo = fanCamItemsList.get(1);
            fanCamViewHolder.fanCamViewTwoContainer.setFanCamItem(fanCamItemTwo);
            fanCamViewHolder.fanCamViewTwoContainer.setVisibility(View.VISIBLE);
            fanCamViewHolder.fanCamViewTwoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fanCamImageClicked(fanCamItemTwo);
                }
            });
        } else {
            // Row 0 always holds one item, so its second slot is GONE and takes no space. A later
            // row is short only when the item count is even, and there the slot is INVISIBLE so it
            // keeps its space in the layout.
            fanCamViewHolder.fanCamViewTwoContainer.setVisibility(row == 0 ? View.GONE : View.INVISIBLE);
        }

        return fanCamItemView;
    }

    /**
     * The cast requires the adapter to be created with an SFFanCamActivity; any other Activity
     * throws ClassCastException on the first click.
     */
    private void fanCamImageClicked(SFFanCam fanCamItem) {
        ((SFFanCamActivity)mActivity).fanCamImageClicked(fanCamItem);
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

        String headerTitle = getHeaderTextForSection(section);
        if (headerTitle != null && headerTitle.length() > 0) {
            // A null or empty title hides the header; otherwise it is shown in upper case.
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    @Override
    public int getSectionCount() {
        // There is always one section, so all rows share a single header.
        return 1;
    }

    /**
     * This returns null, which hides the header; a subclass can override it to supply a title.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }

    static class FanCamViewHolder {
        SFFanCamView fanCamViewOneContainer;
        SFFanCamView fanCamViewTwoContainer;

        public FanCamViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SeparatorViewHolder {
        TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
