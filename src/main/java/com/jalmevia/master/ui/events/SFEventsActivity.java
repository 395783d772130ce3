/*
 * Shows a feed of events for the current network, grouped into tabs, with a month calendar that
 * marks event days and an optional ad banner. onCreate reads the module from the launching intent
 * and starts one asynchronous fetch. Its response fills mEventsData (events by eid), mEvents (tab
 * name to ordered event list), the home and away day lists and the min/max date range. It then
 * calls setupFilterCalendar, setupTabs, setupAdBanner and queryAdapterView in that order.
 * Selecting a tab re-runs queryAdapterView by position, picking a calendar day scrolls the list,
 * and tapping a row opens the detail screen with the event as JSON.
 */
package com.jalmevia.master.ui.events;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFEventsAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFEventsActivity extends SFBaseActivity {

    @BindView(R.id.calendarView) MaterialCalendarView mCalendarView;
    @BindView(R.id.eventsTabs) TabLayout mEventsTabs;
    @BindView(R.id.calendarFilterLayout) FrameLayout mCalendarFilterView;
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
    @BindView(R.id.adImageView) ImageView mAdImageView;

    /**
     * Tab name to that tab's events, kept in insertion order so that the n-th entry lines up with
     * the n-th tab added by setupTabs and with mActiveTabIndex; it holds a single entry keyed by
     * the empty string when the feed sends no tab list.
     */
    private LinkedHashMap<String, List<SFEvent>> mEvents;
    /**
     * Every parsed event keyed by its eid; a repeated eid keeps the later event, and the tab lists
     * are built by looking eids up here.
     */
    private LinkedHashMap<String, SFEvent> mEventsData;
    /**
     * Days painted by the home and away calendar decorators, filled while parsing and before
     * setupFilterCalendar hands them to the decorators.
     */
    private ArrayList<CalendarDay> mHomeDecoratorDays;
    private ArrayList<CalendarDay> mAwayDecoratorDays;

    private SFModule mModule;
    private SFNetwork mCurrentNetwork;
    private SFEventsAdapter mAdapterView;
    private SFAdvertisement mAdvertisement;
    /**
     * Position of the selected tab, used as an index into the values of mEvents.
     */
    private int mActiveTabIndex = 0;
    private boolean mIsCalendarFilterShown = false;


    /**
     * Both bounds start at the moment the activity is built and only widen as event start times
     * are parsed, so the calendar range always includes the current month.
     */
    private Date minDate = new Date();
    private Date maxDate = new Date();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);
        // The module arrives as a JSON string; when present, its api params later go into the feed
        // request and a non-empty display name replaces the bar title.
        if (getIntent().hasExtra("EXTRA_MODULE")) {
            // load module from intent extras
            String moduleJsonString = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(moduleJsonString, SFModule.class);

            // update display name
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                this.getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        mEventsTabs.addOnTabSelectedListener(mOnTabSelectedListener);
        mEventsTabs.setSelectedTabIndicatorColor(SFBrand.getPrimaryColor(mContext));
        // The day lists must exist before the feed response starts adding to them.
        mHomeDecoratorDays = new ArrayList<>();
        mAwayDecoratorDays = new ArrayList<>();

        // Asynchronous; everything that depends on the data is set up from the response callback.
        getEventsFeed();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * Attaches the decorators and the date listener and limits the calendar to whole months
     * spanning the events, so it must run after parsing, once the day lists and the min/max dates
     * are final.
     */
    private void setupFilterCalendar() {
        mCalendarView.setAllowClickDaysOutsideCurrentMonth(false);
        int primaryColor = SFBrand.getPrimaryColor(mActivity);
        SFCalendarEventDecorator homeDecorator = new SFCalendarEventDecorator(primaryColor, Color.WHITE, mHomeDecoratorDays);
        SFCalendarEventDecorator awayDecorator = new SFCalendarEventDecorator(Color.GRAY, Color.WHITE, mAwayDecoratorDays);

        mCalendarView.addDecorators(homeDecorator, awayDecorator);
        mCalendarView.setOnDateChangedListener(mOnDateSelectedListener);

        CharSequence[] weekDayLabels = {"S", "M", "T", "W", "T", "F", "S"};
        mCalendarView.setWeekDayLabels(weekDayLabels);

        // set date range for the calendar to match the date range of the events
        Calendar minCal = Calendar.getInstance();
        minCal.setTime(minDate);
        // CalendarDay months are zero-based like Calendar's, and the range starts on the first day
        // of the earliest event's month.
        CalendarDay pastDate = CalendarDay.from(minCal.get(Calendar.YEAR), minCal.get(Calendar.MONTH), minCal.getActualMinimum(Calendar.DAY_OF_MONTH));

        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(maxDate);
        // Likewise the range ends on the last day of maxDate's month, e.g. day 30 for month index
        // 3.
        CalendarDay futureDate = CalendarDay.from(maxCal.get(Calendar.YEAR), maxCal.get(Calendar.MONTH), maxCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        mCalendarView.state().edit()
                .setMinimumDate(pastDate)
                .setMaximumDate(futureDate)
                .commit();
    }

    /**
     * Adds one tab per mEvents key in map order; an empty key means the feed had no tab list, so
     * the strip is hidden and no tabs are added.
     */
    private void setupTabs() {
        Iterator iterator = mEvents.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            String tabName = (String) pair.getKey();
            TabLayout.Tab tab = mEventsTabs.newTab();
            tab.setText(tabName);
            if (tabName.equalsIgnoreCase("")) {
                mEventsTabs.setVisibility(View.GONE);
                return;
            }
            mEventsTabs.addTab(tab);
        }

        // Up to three tabs share the width equally; more become a scrollable strip.
        if (mEventsTabs.getTabCount() <= 3) {
            mEventsTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mEventsTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Shows the banner only when the ad has non-empty media, loading it scaled to fit the view;
     * otherwise the view is removed from the layout.
     */
    private void setupAdBanner() {
        boolean shouldShowAd = (mAdvertisement != null && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0);
        if (shouldShowAd) {
            // update imageview visibility
            mAdImageView.setVisibility(View.VISIBLE);

            // load ad creative using Glide
            Glide.with(mContext)
                    .load(mAdvertisement.getMedia())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(mAdImageView);

        } else {
            // update imageview visibility
            mAdImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the banner's clicks; does nothing without an ad or with an empty url.
     */
    @OnClick(R.id.adImageView) public void bannerAdClicked(View v) {
        if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }
    }

    /**
     * Rebuilds the list adapter from the active tab's events, and returns without touching the
     * list when no data has arrived yet. The values are copied into a list so the tab position can
     * index them, e.g. tab 2 shows the third key's events.
     */
    protected void queryAdapterView() {
        if (mEvents == null || mEvents.size() == 0) {
            return;
        }

        List<SFEvent> selectedEvents = new ArrayList<>(mEvents.values()).get(mActiveTabIndex);
        mAdapterView = new SFEventsAdapter(mActivity, selectedEvents);
        mListView.setAdapter(mAdapterView);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Looks the row up by section and position and serializes the event with a plain Gson, so all
     * fields are written and not only exposed ones. The string goes to the detail screen as
     * EXTRA_EVENT.
     */
    protected void eventListItemClicked(SFEventsAdapter adapter, int section, int position) {
        // get clicked event object
        SFEvent event = (SFEvent) adapter.getItem(section, position);
        Gson gson = new Gson();
        String eventJsonString = gson.toJson(event);

        // start event details screen activity
        Intent eventIntent = new Intent(mActivity, SFEventDetailsActivity.class);
        eventIntent.putExtra("EXTRA_EVENT", eventJsonString);
        startActivity(eventIntent);
    }

    /**
     * Asks the shared data manager, which the feed response fills with the hearts list.
     */
    private boolean isEventHearted(String eid) {
        return SFApplication.getDataManager().isEventHearted(eid);
    }

    //region Network
    private void getEventsFeed() {
        // The spinner covers the list until either callback runs; both paths turn it off again.
        showProgress(true);

        // The module's api params are sent only when non-empty, otherwise null.
        String params = null;
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            params = mModule.getApiParams();
        }

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getEventsFeed(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        // parse json result
                        String responseString = response.body().string();
                        JSONObject responseObject = new JSONObject(responseString);

                        // Fresh maps for each response; the decorator days and date bounds are not
                        // reset here.
                        mEvents = new LinkedHashMap<>();
                        mEventsData = new LinkedHashMap<>();

                        JSONArray eventsArray = responseObject.optJSONArray("data");
                        JSONObject meta = responseObject.optJSONObject("meta");
                        JSONObject toggle = meta != null ? meta.optJSONObject("toggle") : null;
                        SFApplication.getDataManager().setEventHearts(meta != null ? meta.optJSONArray("hearts") : null);
                        JSONArray displayedArray = toggle != null ? toggle.optJSONArray("display") : null;
                        JSONObject content = toggle != null ? toggle.optJSONObject("content") : null;

                        if (eventsArray.length() > 0) {
                            JSONArray values = eventsArray.optJSONArray(0);

                            for (int i = 0; i < values.length(); i++) {
                                JSONObject eventObject = values.optJSONObject(i);
                                // build event object from json
                                String json = eventObject.toString();
                                // Only fields marked for exposure are read into the event.
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                SFEvent event = gson.fromJson(json, SFEvent.class);

                                Date date = null;
                                String starttime = event.getStarttime();
                                try {
                                    // Start times are read in the device's default time zone. A
                                    // string that fails to parse skips the range and calendar
                                    // marks, but the event is still stored below.
                                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(starttime);
                                    if (minDate.after(date)) {
                                        minDate = date;
                                    }
                                    if (maxDate.before(date)) {
                                        maxDate = date;
                                    }
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(date);
                                    CalendarDay day = CalendarDay.from(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                                    // Any tag containing Home marks the day in the primary colour;
                                    // a null or other tag marks it grey.
                                    if (event.getEventTag() != null && event.getEventTag().contains("Home")) {
                                        mHomeDecoratorDays.add(day);
                                    } else {
                                        mAwayDecoratorDays.add(day);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                mEventsData.put(event.getEid(), event);
                            }

                            // Without a display list, all events go in response order under one
                            // empty-named key, which setupTabs treats as no tabs.
                            if (displayedArray == null) {
                                List<SFEvent> tmpEvents = new ArrayList<>();
                                if (values != null) {
                                    for (int i = 0; i < values.length(); i++) {
                                        JSONObject eventObject = values.optJSONObject(i);
                                        String eid = eventObject.optString("eid");
                                        if (mEventsData.containsKey(eid)) {
                                            tmpEvents.add(mEventsData.get(eid));
                                        }
                                    }
                                }
                                mEvents.put("", tmpEvents);
                            } else {
                                // Each named tab takes the eids listed for it in content, in that
                                // order; unknown eids are dropped, and a name missing from content
                                // gives an empty tab.
                                for (int i = 0; i < displayedArray.length(); i++) {
                                    String tabName = displayedArray.optString(i);
                                    List<SFEvent> tmpEvents = new ArrayList<>();
                                    if (content != null && content.has(tabName)) {
                                        JSONArray tabEventIds = content.optJSONArray(tabName);
                                        for (int j = 0; j < tabEventIds.length(); j++) {
                                            String eid = tabEventIds.optString(j);
                                            if (mEventsData.containsKey(eid)) {
                                                tmpEvents.add(mEventsData.get(eid));
                                            }
                                        }
                                    }
                                    mEvents.put(tabName, tmpEvents);
                                }
                            }
                        }

                        // The ad changes only when meta is present: the first entry of ads becomes
                        // mAdvertisement, and an empty or absent array clears it.
                        if (responseObject.has("meta") && responseObject.optJSONObject("meta") != null) {
                            JSONArray advertisementArray = responseObject.optJSONObject("meta").optJSONArray("ads");
                            if (advertisementArray != null && advertisementArray.length() > 0) {
                                // build ad object from json
                                String advertisementJson = advertisementArray.optString(0);
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                mAdvertisement = gson.fromJson(advertisementJson, SFAdvertisement.class);
                            } else {
                                mAdvertisement = null;
                            }
                        }

                        // Each of these steps reads state set by the parsing above, so they run
                        // only after it finishes.
                        setupFilterCalendar();
                        setupTabs();
                        setupAdBanner();
                        queryAdapterView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-successful response only shows its status code to the user; existing
                    // data is left as it is.
                    int statusCode  = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }

                showProgress(false);
            }

            // Network failures are only logged; the spinner is hidden and no message is shown.
            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                showProgress(false);
            }
        });
    }
    //endregion

    //region OnDateSelected Listener
    private OnDateSelectedListener mOnDateSelectedListener = new OnDateSelectedListener() {
        // Scans the active tab's list for the first event that falls on the chosen day by
        // comparing year and day-of-year. It scrolls so that event sits at the top, or to the
        // start when none matches, and closes the filter panel either way.
        @Override public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
            Calendar cal = Calendar.getInstance();
            // CalendarDay months are zero-based like Calendar's; the time of day stays at now, but
            // only the day is compared.
            cal.set(date.getYear(), date.getMonth(), date.getDay());
            if (mEvents == null || mEvents.size() == 0) {
                return;
            }
            int index = 0;
            boolean found = false;
            for (SFEvent event : new ArrayList<>(mEvents.values()).get(mActiveTabIndex)) {
                Calendar eventDay = Calendar.getInstance();
                String starttime = event.getStarttime();
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // If parsing fails, eventDay keeps the current time, so that event matches only
                    // when today is selected.
                    eventDay.setTime(format.parse(starttime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (cal.get(Calendar.DAY_OF_YEAR) == eventDay.get(Calendar.DAY_OF_YEAR) && cal.get(Calendar.YEAR) == eventDay.get(Calendar.YEAR)) {
                    Log.d("TAAAAAG", "" + event.toString());
                    Log.d("TAAAAAG", "" + index);
                    found = true;
                    break;
                }
                index++;
            }
            // no event on the selected day: go to the first entry
            if (!found) {
                index = 0;
            }
            // The list position is the event's index plus one, e.g. a match at index 4 scrolls to
            // position 5, and no match scrolls to position 1.
            mListView.smoothScrollToPositionFromTop(index + 1, 0);
            mCalendarFilterView.setVisibility(View.GONE);
            mIsCalendarFilterShown = false;
        }
    };
    //endregion

    //region OnTabSelected Listener
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tab positions line up with the order of mEvents, so the position picks the list
            // shown.
            mActiveTabIndex = tab.getPosition();
            queryAdapterView();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    //endregion

    //region OnItemClick Listener
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            // The section and row come from the pinned-header list and are resolved against
            // whichever adapter is currently set.
            SFEventsAdapter adapter = (SFEventsAdapter) parent.getAdapter();
            eventListItemClicked(adapter, section, position);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };
    //endregion

    //region View Helpers
    private void showCalendarFilterDialog() {
        // Toggles the calendar panel and keeps mIsCalendarFilterShown in step with its visibility;
        // onDateSelected also closes the panel and clears the flag.
        if (mIsCalendarFilterShown) {
            mCalendarFilterView.setVisibility(View.GONE);
        } else {
            mCalendarFilterView.setVisibility(View.VISIBLE);
        }
        mIsCalendarFilterShown = !mIsCalendarFilterShown;
    }

    public void showProgress(final boolean show) {
        // cross-fade the list and the progress spinner
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set before the fade and again when it ends, so each view finishes in the
        // state that matches show.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
    //endregion

    //region Menu
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes the screen; the filter item toggles the calendar panel.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_filter_calendar:
                showCalendarFilterDialog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();

        // With no current network the id is empty and the menu stays empty; only two specific
        // network ids get the filter menu.
        String nid = mCurrentNetwork != null ? mCurrentNetwork.getNid() : "";
        if (nid.equalsIgnoreCase(Constants.BATS_NID) || nid.equalsIgnoreCase(Constants.CSHS_NID)) {
            getMenuInflater().inflate(R.menu.menu_events_bats, menu);

            for (int i = 0; i < menu.size(); i++) {
                Drawable drawable = menu.getItem(i).getIcon();
                if (drawable == null) {
                    continue;
                }
                // mutate gives this item its own drawable state, so the white tint does not spread
                // to other users of the same icon resource.
                drawable.mutate();
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }
    //endregion

    @Override public void onBackPressed() {
        // Back closes the activity directly.
        finish();
    }
}
