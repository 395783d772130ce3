/*
 * Lays out a flat list of user fan cams as a one-section list of rows: the first row holds one
 * item, and later rows hold up to two. The constructor groups the items into row lists once.
 * getCountForSection and getItem expose those rows, and getItemView fills a recycled or newly
 * inflated row through its holder, wiring each slot's click to the hosting activity. The section
 * header is hidden unless getHeaderTextForSection returns text.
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
import com.jalmevia.master.models.SFUserFanCam;
import com.jalmevia.master.ui.components.SFUserFanCamView;
import com.jalmevia.master.ui.fancam.SFFanCamUserActivity;

import java.util.ArrayList;
import java.util.List;

public class SFUserFanCamAdapter extends SectionedBaseAdapter {

    /**
     * Rows built by the constructor; each inner list has one or two entries, and an empty input
     * gives no rows.
     */
    private List<List<SFUserFanCam>> mFanCamItems;

    private LayoutInflater mInflater;

    private View separatorItemView = null;

    private View fanCamItemView = null;

    protected FanCamViewHolder fanCamViewHolder;

    protected SeparatorViewHolder separatorViewHolder;

    public SFUserFanCamAdapter(final Activity activity, final List<SFUserFanCam> fanCamItems) {

        super(activity);

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFanCamItems = new ArrayList<>();
        // The first row holds a single item; every following row holds up to two.
        for (int i = 0; i < fanCamItems.size(); i++) {
            if (i == 0) {
                List<SFUserFanCam> row = new ArrayList<>();
                row.add(fanCamItems.get(i));
                mFanCamItems.add(row);
            } else {
                // Item i goes to row (i + 1) / 2, so items 1 and 2 land in row 1 and items 3 and 4
                // in row 2. A new row starts only when that index passes the last existing row.
                int rowIndex = (i + 1) / 2;
                if (mFanCamItems.size() < rowIndex + 1) {
                    List<SFUserFanCam> row = new ArrayList<>();
                    row.add(fanCamItems.get(i));
                    mFanCamItems.add(row);
                } else {
                    mFanCamItems.get(rowIndex).add(fanCamItems.get(i));
                }
            }

        }

    }

    @Override
    public Object getItem(int section, int position) {
        // The section index is ignored because there is only one section; the result is a whole
        // row list, not a single fan cam.
        return mFanCamItems.get(position);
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
        return mFanCamItems != null ? mFanCamItems.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so inflation and view lookup
        // happen only for new rows.
        fanCamItemView = convertView;
        if (fanCamItemView != null) {
            fanCamViewHolder = (FanCamViewHolder) fanCamItemView.getTag();
        } else {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            fanCamItemView = inflater.inflate(R.layout.list_item_user_fan_cam, parent, false);
            fanCamViewHolder = new FanCamViewHolder(fanCamItemView);
            fanCamItemView.setTag(fanCamViewHolder);
        }

        final List<SFUserFanCam> subItems = (List<SFUserFanCam>) getItem(section, position);

        final SFUserFanCam fanCamItemOne = subItems.get(0);
        fanCamViewHolder.fanCamViewOneContainer.setUserFanCamItem(fanCamItemOne);
        fanCamViewHolder.fanCamViewOneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fanCamImageClicked(fanCamItemOne);
            }
        });

        // A recycled row may have its second slot hidden, so visibility and the click listener are
        // set again on every bind.
        if (subItems.size() > 1) {
            final SFUserFanCam fanCamItemTwo = subItems.get(1);
            fanCamViewHolder.fanCamViewTwoContainer.setUserFanCamItem(fanCamItemTwo);
            fanCamViewHolder.fanCamViewTwoContainer.setVisibility(View.VISIBLE);
            fanCamViewHolder.fanCamViewTwoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fanCamImageClicked(fanCamItemTwo);
                }
            });
        } else {
            // Row 0 is the single-item row by construction, so its second slot collapses. A short
            // last row keeps the empty slot's space with INVISIBLE; for example, 4 items give rows
            // of 1, 2 and 1.
            fanCamViewHolder.fanCamViewTwoContainer.setVisibility(position == 0 ? View.GONE : View.INVISIBLE);
        }

        return fanCamItemView;
    }

    /**
     * Casts the inherited activity, so the adapter must be hosted by an SFFanCamUserActivity or a
     * click throws ClassCastException.
     */
    private void fanCamImageClicked(SFUserFanCam fanCamItem) {
        ((SFFanCamUserActivity) mActivity).fanCamImageClicked(fanCamItem);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;
        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            separatorItemView = inflater.inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String header = getHeaderTextForSection(section);
        // With the default getHeaderTextForSection returning null, the header is always hidden.
        // Only an override that supplies non-empty text shows it, in upper case.
        if (header == null || header.length() <= 0) {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        } else {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }

        return separatorItemView;
    }


    /**
     * Returns no header by default; subclasses can override this to give the section a title.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }


    static class FanCamViewHolder {
        @BindView(R.id.fanCamViewOneContainer) SFUserFanCamView fanCamViewOneContainer;
        @BindView(R.id.fanCamViewTwoContainer) SFUserFanCamView fanCamViewTwoContainer;

        public FanCamViewHolder(View view) {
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
