/*
 * Supplies one section of event rows to a sectioned list, filling each row's images, texts, point
 * badge and action bar from the event at that row position. getItemView reuses a recycled row
 * through the holder kept in its tag, or inflates and binds a new one. The action bar config is a
 * single JSON object shared by all rows: each call strips and possibly re-adds the tickets entry
 * and rewrites the like entry's hearted flag before passing it to setupActionBar.
 * getHeaderTextForSection returns null here, so the header text stays hidden unless a subclass
 * overrides it.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFeedTypeImageView;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SFEventsAdapter extends SectionedBaseAdapter {
    /**
     * These fields hold the most recently bound holder; each getItemView or getSectionHeaderView
     * call overwrites them before reading them.
     */
    protected SeparatorViewHolder separatorViewHolder;
    protected EventViewHolder eventViewHolder;

    private View eventItemView = null;
    private View separatorItemView = null;
    private List<SFEvent> mEvents;

    /**
     * Default action layout: like, share and add-to-calendar on the left and tickets on the right.
     * The constructor parses it once into actionBarSetupJson.
     */
    private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\"},\"share\":{\"name\":\"share\"," +
            "\"position\":\"left\"}, \"addtocalendar\":{\"name\":\"addtocalendar\",\"position\":\"left\"}, \"tickets\":{\"name\":\"tickets\",\"position\":\"right\"}}";
    private JSONObject actionBarSetupJson = null;

    /**
     * Field initializers run after super(activity) returns, so mContext must already be set by the
     * base constructor.
     */
    private LayoutInflater mInflater =
            (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SFEventsAdapter(Activity activity, List<SFEvent> events) {
        super(activity);
        this.mEvents = events;
        try {
            // If parsing throws, the exception is only printed and actionBarSetupJson stays null.
            this.actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getItem(int section, int row) {
        // Only the row index is used; with a single section, row maps directly into mEvents.
        return mEvents.get(row);
    }

    @Override
    public long getItemId(int section, int row) {
        return 0;
    }

    @Override
    public int getCountForSection(int section) {
        // A null event list gives an empty section.
        return mEvents != null ? mEvents.size() : 0;
    }

    @Override
    public View getItemView(int section, int row, View convertView, ViewGroup parent) {
        // A non-null convertView already carries its EventViewHolder in its tag from an earlier
        // inflation, so only new rows are inflated and bound.
        eventItemView = convertView;
        if (eventItemView != null) {
            eventViewHolder = (EventViewHolder) eventItemView.getTag();
        } else {
            eventItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_home_event, parent, false);
            eventViewHolder = new EventViewHolder(eventItemView);
            eventItemView.setTag(eventViewHolder);
        }

        SFEvent event = (SFEvent) getItem(section, row);
        String usImg = event.getUsImg();
        String oppImg = event.getOppImg();
        String media = event.getMedia();
        // The result is never null, and it is effectively final so the share listener can capture
        // it.
        String shareMessage = event.getShareMessage() != null && event.getShareMessage().length() > 0 ? event.getShareMessage() : "";

        if (usImg != null && usImg.length() > 0) {
            final RequestOptions options = new RequestOptions();
            // The image is center-cropped, then its top corners are rounded with a 10dp radius
            // converted to pixels and no margin.
            options.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.TOP)));
            options.placeholder(R.drawable.background_home_imageview);
            Glide.with(mContext).load(usImg).apply(options).into(eventViewHolder.eventImageView);
        } else {
            // Clearing cancels any pending load into this recycled view, so an earlier row's image
            // cannot arrive later and replace the placeholder.
            Glide.with(mContext).clear(eventViewHolder.eventImageView);
            eventViewHolder.eventImageView.setImageResource(R.drawable.background_home_imageview);
        }

        // Thumbnail priority is oppImg, then media, then none. For example, an empty oppImg with
        // media set loads media, and both empty hide the thumbnail.
        if (oppImg != null && oppImg.length() > 0) {
            Glide.with(mContext).load(oppImg).apply(RequestOptions.fitCenterTransform()).into(eventViewHolder.thumbImageView);
            eventViewHolder.thumbImageView.setVisibility(View.VISIBLE);
        } else if (media != null && media.length() > 0) {
            Glide.with(mContext).load(media).apply(RequestOptions.fitCenterTransform()).into(eventViewHolder.thumbImageView);
            eventViewHolder.thumbImageView.setVisibility(View.VISIBLE);
        } else {
            eventViewHolder.thumbImageView.setVisibility(View.GONE);
        }

        eventViewHolder.thumbTitleTextView.setText(event.getEventname());
        eventViewHolder.eventTitleTextView.setText(event.getStarttimeFormatted());
        eventViewHolder.eventDescriptionTextView.setText(event.getDescription());
        eventViewHolder.feedTypeImageView.setVisibility(View.INVISIBLE);

        String pointvalue = event.getPointvalue();
        // A null or empty value shows as "0", and the badge puts "PTS" on a second line, e.g.
        // "25\nPTS".
        pointvalue = pointvalue == null || pointvalue.equalsIgnoreCase("") ? "0" : pointvalue;
        eventViewHolder.eventPointsTextView.setText(pointvalue  + "\nPTS");

        // The config object is shared across rows, so a tickets entry left by a previous row is
        // removed first and is only added back for events with a ticket URL.
        if (actionBarSetupJson.has("tickets")) {
            actionBarSetupJson.remove("tickets");
        }

        // The literal string "null" counts as no URL, the same as null or empty.
        boolean ticketsAvailable = event.getTicketUrl() != null && event.getTicketUrl().length() > 0 && !event.getTicketUrl().equalsIgnoreCase("null");

        if (ticketsAvailable) {
            try {
                JSONObject ticketActionBarJSONObject = event.getTicketActionBarJSONObject();
                actionBarSetupJson.put("tickets", ticketActionBarJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The like entry's hearted flag is rewritten for each row from the data manager, keyed by
        // the event's hValue.
        boolean isEventHearted = SFApplication.getDataManager().isEventHearted(event.getHvalue());
        JSONObject likeObject = actionBarSetupJson.optJSONObject("like");

        try {
            likeObject.put("hearted", isEventHearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String hkey = event.getHkey();
        String hValue = event.getHvalue();
        eventViewHolder.actionBarView.setupActionBar(hkey, hValue, actionBarSetupJson);

        // Listeners are set again on every bind because the row view may be recycled from another
        // event; each one captures this row's event or hValue.
        eventViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int actionPos, JSONObject jsonObject) {
                SFApplication.getDataManager().heartEvent(hValue);
            }
        });

        eventViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int actionPos, JSONObject jsonObject) {
                Intent sendIntent = SFUtils.getShareIntent(mContext, "Events", shareMessage, event.getEid());
                mActivity.startActivity(sendIntent);
            }
        });

        eventViewHolder.actionBarView.setOnCalendarClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int actionPos, JSONObject jsonObject) {
                Intent intent = event.getCalendarEventCreationIntent();
                mActivity.startActivity(intent);
            }
        });

        // When there are no tickets, this call sets no large-button listener.
        if (ticketsAvailable) {
            eventViewHolder.actionBarView.setOnLargeButtonClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View v, int actionPos, JSONObject jsonObject) {
                    // The clicked button's tag must hold the ticket URL string, which is opened
                    // outside the app.
                    Button btn = (Button) v;
                    String url = (String) btn.getTag();
                    String actionText = btn.getText().toString();
                    SFUtils.openExternalUrl(mActivity, url);
                }
            });
        }

        return eventItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Same recycle-or-inflate pattern as the rows, with a SeparatorViewHolder kept in the tag.
        separatorItemView = convertView;
        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String headerTitle = getHeaderTextForSection(section);
        // A null or empty title hides the header text; otherwise it is shown in upper case.
        if (headerTitle != null && headerTitle.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    @Override
    public int getSectionCount() {
        // There is always one section, so every event sits under a single header.
        return 1;
    }

    protected String getHeaderTextForSection(int section) {
        return null;
    }

    /**
     * The fields are filled by ButterKnife.bind through the matching view binding class.
     */
    static class EventViewHolder {
        ImageView eventImageView;
        ImageView thumbImageView;
        TextView thumbTitleTextView;
        TextView eventTitleTextView;
        TextView eventDescriptionTextView;
        TextView eventPointsTextView;
        SFFeedTypeImageView feedTypeImageView;
        SFCellActionBar actionBarView;

        public EventViewHolder(View view) {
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
