/*
 * Binds a list of event entries to rows of a RecyclerView, one inflated row per visible item. Each
 * bind fills the row's image through one Picasso instance shared across the process, then sets
 * name, ticket, transfer and resale summaries, date and venue, the past-event overlay and a status
 * label. Clicking a row passes its entry to the listener. The adapter keeps the list it was given
 * by reference, and swapList refills that same list in place before asking the view to redraw, so
 * the caller's list changes too.
 */
package com.dranotix.presencesdk.eventlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.util.DateUtil;
import com.dranotix.presencesdk.util.TypeFaceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class TmxEventListRecyclerViewAdapter extends RecyclerView.Adapter<TmxEventListRecyclerViewAdapter.ViewHolder> {

    /**
     * May be null; the click handler checks for this and then does nothing.
     */
    private final TmxEventListView.OnListFragmentInteractionListener mListener;
    /**
     * Held by reference, not copied; swapList clears and refills this same object.
     */
    private List<TmxEventListModel.EventInfo> mValues;
    private Context mContext;
    private Picasso mPicasso;
    /**
     * One instance for every adapter in the process, created on the first getPicasso call.
     */
    private static Picasso sPicasso;
    private GradientDrawable mGradientDrawable;

    TmxEventListRecyclerViewAdapter(Context context, List<TmxEventListModel.EventInfo> items, TmxEventListView.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        mContext = context;
        mPicasso = getPicasso(mContext);
        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setColor(Color.rgb(47, 50, 58));
    }

    /**
     * Synchronized on the class so two first calls at once still build only one instance; it is
     * built from the application context rather than the passed one.
     */
    private static synchronized Picasso getPicasso(Context context) {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return sPicasso;
    }

    /**
     * A null list is ignored with no refresh. If the caller passes the list already held, clearing
     * it first would also empty the source before addAll, so the copy is skipped and only the
     * refresh runs.
     */
    void swapList(final List<TmxEventListModel.EventInfo> list) {
        if (list == null) {
            return;
        }

        if (mValues != list) {
            mValues.clear();
            mValues.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.presence_sdk_fragment_events, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TmxEventListModel.EventInfo eventInfo = mValues.get(position);
        // On a load failure the placeholder drawable is shown; fit() scales the image to the
        // view's measured size.
        mPicasso.load(eventInfo.mEventImageLink)
                .error(R.drawable.presence_sdk_placeholder_event_image)
                .fit()
                .into(holder.mEventImageView);
        holder.mEventNameView.setText(eventInfo.mEventName);
        // Any nonzero count shows the label, not only positive ones.
        if (eventInfo.mTicketCount != 0) {
            holder.mEventTickets.setVisibility(View.VISIBLE);
            holder.mEventTickets.setText(String.format(
                    mContext.getString(R.string.presence_sdk_event_tickets), eventInfo.mTicketCount));
        } else {
            holder.mEventTickets.setVisibility(View.GONE);
        }

        // Example: 3 sent and 3 complete gives the claimed text with 3; 3 sent and 1 complete
        // gives sent-and-claimed with 3 and 1; 3 sent and 0 complete gives the sent text with 3.
        if (eventInfo.mTransferCount > 0) {
            holder.mSentTickets.setVisibility(View.VISIBLE);
            if (eventInfo.mTransferCount == eventInfo.mTransferCompleteCount) {
                holder.mSentTickets.setText(String.format(
                        mContext.getString(R.string.presence_sdk_tickets_claimed), eventInfo.mTransferCount));
            } else if (eventInfo.mTransferCompleteCount > 0) {
                holder.mSentTickets.setText(mContext.getString(R.string.presence_sdk_tickets_sent_and_claimed,
                        eventInfo.mTransferCount, eventInfo.mTransferCompleteCount));
            } else {
                holder.mSentTickets.setText(String.format(
                        mContext.getString(R.string.presence_sdk_tickets_sent), eventInfo.mTransferCount));
            }
        } else {
            holder.mSentTickets.setVisibility(View.GONE);
        }

        // Same pattern as transfers: 4 listed and 4 sold gives the sold text, 4 listed and 2 sold
        // gives sold-and-listed with 4 and 2, and none sold gives the listed text.
        if (eventInfo.mResaleCount > 0) {
            holder.mSoldTickets.setVisibility(View.VISIBLE);
            if (eventInfo.mResaleSoldCount == eventInfo.mResaleCount) {
                holder.mSoldTickets.setText(String.format(
                        mContext.getString(R.string.presence_sdk_tickets_sold), eventInfo.mResaleCount));
            } else if (eventInfo.mResaleSoldCount > 0) {
                holder.mSoldTickets.setText(mContext.getString(R.string.presence_sdk_tickets_sold_and_listed,
                        eventInfo.mResaleCount, eventInfo.mResaleSoldCount));
            } else {
                holder.mSoldTickets.setText(String.format(
                        mContext.getString(R.string.presence_sdk_tickets_listed), eventInfo.mResaleCount));
            }
        } else {
            holder.mSoldTickets.setVisibility(View.GONE);
        }

        String formattedEventDate = DateUtil.getFormattedDate(holder.mEventDateTimeView.getContext(), eventInfo.mEventDate);

        // Date and venue are joined when both are present, and either one is shown alone. If both
        // are empty, the final branch hides the view.
        if (!TextUtils.isEmpty(formattedEventDate) && !TextUtils.isEmpty(eventInfo.mEventVenue)) {
            holder.mEventDateTimeView.setVisibility(View.VISIBLE);
            holder.mEventDateTimeView.setText(mContext.getString(R.string.presence_sdk_event_date_venue, formattedEventDate, eventInfo.mEventVenue));
        } else if (!TextUtils.isEmpty(eventInfo.mEventVenue)) {
            holder.mEventDateTimeView.setVisibility(View.VISIBLE);
            holder.mEventDateTimeView.setText(eventInfo.mEventVenue);
        } else if (!TextUtils.isEmpty(formattedEventDate)) {
            holder.mEventDateTimeView.setVisibility(View.VISIBLE);
            holder.mEventDateTimeView.setText(formattedEventDate);
        } else {
            holder.mEventDateTimeView.setVisibility(View.GONE);
        }

        // Overlay, status and enabled state are set on every bind because rows are recycled and
        // would otherwise keep the previous item's state.
        holder.enablePastEventOverlay(eventInfo.mIsPastEvent);
        handleStatus(holder, eventInfo);

        // A new listener is attached on each bind, replacing the one captured for the row's
        // previous item.
        holder.mView.setEnabled(!eventInfo.mIsPastEvent);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(eventInfo);
                }
            }
        });
    }

    /**
     * A HashSet drops duplicates, so orders CONFIRMED, CONFIRMED yield one entry. The returned
     * order is not defined, so callers only rely on it when a single status remains.
     */
    private List<String> getOrderStatuses(List<TmxEventListResponseBody.HostOrder> hostOrders) {
        Set<String> orderStatuses = new HashSet<>();
        for (TmxEventListResponseBody.HostOrder hostOrder : hostOrders) {
            orderStatuses.add(hostOrder.mOrderStatus);
        }
        return new ArrayList<>(orderStatuses);
    }

    /**
     * Only one label shows, chosen by priority. A past event wins over any event status. The
     * POSTPONED, CANCELLED and RESCHEDULED checks ignore case. Host order statuses are consulted
     * only for third-party resale events with at least one order. Example: a past, postponed event
     * shows the past label.
     */
    private void handleStatus(ViewHolder holder, TmxEventListModel.EventInfo eventInfo) {
        if (eventInfo.mIsPastEvent) {
            showStatusLabel(holder, R.string.presence_sdk_past_event, R.color.presence_sdk_past_event_background);
        } else if (!TextUtils.isEmpty(eventInfo.eventStatus)
                && eventInfo.eventStatus.equalsIgnoreCase("POSTPONED")) {
            showStatusLabel(holder, R.string.presence_sdk_event_status_postponed, R.color.presence_sdk_tm_red);
        } else if (!TextUtils.isEmpty(eventInfo.eventStatus)
                && eventInfo.eventStatus.equalsIgnoreCase("CANCELLED")) {
            showStatusLabel(holder, R.string.presence_sdk_event_status_canceled, R.color.presence_sdk_tm_red);
        } else if (!TextUtils.isEmpty(eventInfo.eventStatus)
                && eventInfo.eventStatus.equalsIgnoreCase("RESCHEDULED")) {
            showStatusLabel(holder, R.string.presence_sdk_event_status_rescheduled, R.color.presence_sdk_event_status_rescheduled_color);
        } else if (eventInfo.mThirdPartyResale && eventInfo.mHostOrders != null && !eventInfo.mHostOrders.isEmpty()) {
                List<String> orderStatuses = getOrderStatuses(eventInfo.mHostOrders);

                // Two or more distinct statuses give the generic multiple label. A single status
                // other than CONFIRMED or TICKET_NOTIFICATION hides the label.
                if (orderStatuses.size() > 1) {
                    showStatusLabel(holder, R.string.presence_sdk_order_status_ticket_multiple, R.color.presence_sdk_order_status_background);
                }else if (!orderStatuses.isEmpty() && orderStatuses.get(0).equalsIgnoreCase("CONFIRMED")){
                    showStatusLabel(holder, R.string.presence_sdk_order_status_confirmed, R.color.presence_sdk_order_status_background);
                }else if (!orderStatuses.isEmpty() && orderStatuses.get(0).equalsIgnoreCase("TICKET_NOTIFICATION")){
                    showStatusLabel(holder, R.string.presence_sdk_order_delayed, R.color.presence_sdk_order_status_background);
                }else {
                    holder.statusLabel.setVisibility(View.GONE);
                }
        } else {
            holder.statusLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Takes resource ids, not resolved colors; both are resolved against the adapter's context.
     */
    private void showStatusLabel(ViewHolder holder,int statusTextId, int colorId) {
        holder.statusLabel.setVisibility(View.VISIBLE);
        holder.statusLabel.setText(statusTextId);
        holder.statusLabel.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
        int textColorId;
        // Text color follows the background: the order-status background gets its own text color,
        // and every other background gets white.
        if (colorId == R.color.presence_sdk_order_status_background) {
            textColorId = R.color.presence_sdk_third_party_order_status_text_color;
        } else {
            textColorId = android.R.color.white;
        }
        holder.statusLabel.setTextColor(ContextCompat.getColor(mContext, textColorId));
    }

    @Override
    public int getItemCount() {
        // Null or empty data both report zero rows.
        if (mValues != null && mValues.size() > 0) {
            return mValues.size();
        }
        return 0;
    }

    /**
     * Looks up the row's child views once per inflated row so binds do not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        final AppCompatTextView mEventDateTimeView;
        final AppCompatTextView mEventNameView;
        final ImageView mEventImageView;
        final AppCompatTextView mEventTickets;
        final AppCompatTextView mSentTickets;
        final AppCompatTextView mSoldTickets;
        final View mPastEventOverlay;
        final TextView statusLabel;
        final LinearLayout mEventContainer;

        ViewHolder(final View view) {
            super(view);
            mView = view;
            mEventDateTimeView = view.findViewById(R.id.presence_sdk_tv_event_date);
            mEventNameView = view.findViewById(R.id.presence_sdk_tv_event_title);
            mEventImageView = view.findViewById(R.id.presence_sdk_iv_event_image);
            mEventTickets = view.findViewById(R.id.presence_sdk_tv_ticket_count);
            mSentTickets = view.findViewById(R.id.presence_sdk_tv_sent);
            mSoldTickets = view.findViewById(R.id.presence_sdk_tv_sold);
            mPastEventOverlay = view.findViewById(R.id.presence_sdk_past_event_overlay_main);
            statusLabel = view.findViewById(R.id.presence_sdk_status_label);
            mEventContainer = view.findViewById(R.id.presence_sdk_event_layout);

            // The typeface is applied once at creation to the text views only; the image and
            // overlay are left out.
            List<View> views = new ArrayList<>();
            views.add(mEventDateTimeView);
            views.add(mEventNameView);
            views.add(mEventTickets);
            views.add(mSentTickets);
            views.add(mSoldTickets);
            views.add(statusLabel);
            TypeFaceUtil.setTypeFace(views);

            // The delegate is set on the inner container, not on the row view that holds the click
            // listener. It labels the click action with the double-tap string so accessibility
            // services can announce it.
            ViewCompat.setAccessibilityDelegate(mEventContainer, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);

                    AccessibilityNodeInfoCompat.AccessibilityActionCompat doubleTapAction =
                            new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                    AccessibilityNodeInfoCompat.ACTION_CLICK,
                                    mContext.getString(R.string.presence_sdk_double_tap_tickets));

                    // Add the custom action to the accessibility node info.
                    info.addAction(doubleTapAction);
                }
            });
        }

        /**
         * Visibility and enabled state both follow the flag, so a hidden overlay is also disabled.
         */
        void enablePastEventOverlay(boolean isPastEvent) {
            mPastEventOverlay.setVisibility(isPastEvent ? View.VISIBLE : View.GONE);
            mPastEventOverlay.setEnabled(isPastEvent);
        }

        @Override
        public String toString() {
            // Appends the currently bound event name in quotes to the default holder description.
            return super.toString() + " '" + mEventNameView.getText() + "'";
        }
    }
}
