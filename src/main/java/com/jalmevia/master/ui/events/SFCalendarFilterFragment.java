/*
 * Shows a full-screen dialog with a month calendar that marks the days of events, which are passed
 * in as a JSON string in the fragment arguments. newInstance stores the string. onCreate parses it
 * into SFEvent objects and sorts each event's start day into a home list or an away list.
 * onCreateView hands those two lists to two decorators on the calendar. The host activity captured
 * in onAttach supplies the brand colour, the current network and the window whose system bars are
 * recoloured, and onDestroyView releases the view bindings.
 */
package com.jalmevia.master.ui.events;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFCalendarFilterFragment extends DialogFragment {

    public static final String TAG = "SFStickerFragment";

    /**
     * Set in onAttach, and only when the context is an Activity; onCreateView reads it for
     * preferences, brand colour and the status bar, so it relies on onAttach having run first.
     */
    protected SFBaseActivity mActivity;
    protected DialogFragment mFragment;
    private Unbinder unbinder;

    @BindView(R.id.calendarView)
    MaterialCalendarView mCalendarView;

    private SFNetwork mCurrentNetwork;
    private ArrayList<SFEvent> mEvents;
    /**
     * Filled in onCreate from each event's start time: a tag containing "Home" puts the day in the
     * home list, any other tag in the away list. A day appears once per event, so several events
     * on one day add it several times.
     */
    private ArrayList<CalendarDay> mHomeDecoratorDays;
    private ArrayList<CalendarDay> mAwayDecoratorDays;

    private Date minDate;
    private Date maxDate;

    /**
     * Create new instance of the fragment
     */
    public static SFCalendarFilterFragment newInstance(String eventsJSONString) {
        // The JSON is kept in the arguments bundle rather than a field, so it is still there when
        // the system recreates the fragment and onCreate reads it again.
        SFCalendarFilterFragment f = new SFCalendarFilterFragment();
        Bundle args = new Bundle();
        args.putString("eventsJsonString",eventsJSONString);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_FullScreenDialog_White);

        // A missing argument yields an empty string, which makes the JSONObject constructor throw
        // and leaves all three lists empty.
        String eventsJSONString = getArguments().getString("eventsJsonString", "");
        Log.d("TAAAAAAG",eventsJSONString);

        mHomeDecoratorDays = new ArrayList<>();
        mAwayDecoratorDays = new ArrayList<>();

        mEvents = new ArrayList<>();
        try {
            // Expected shape: an object whose "data" array holds, at index 0, an array of event
            // objects; only that first inner array is read.
            JSONObject response = new JSONObject(eventsJSONString);
            JSONArray arr = response.optJSONArray("data");
            if (arr.length() > 0) {
                JSONArray arr2 = arr.optJSONArray(0);

                for (int i = 0; i < arr2.length(); i++) {
                    // Each event object is turned back into text and parsed by Gson, which with
                    // this builder fills only fields marked with @Expose.
                    SFEvent event = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(arr2.optJSONObject(i).toString(), SFEvent.class);
                    mEvents.add(event);

                    String dateString = event.getStarttime();

                    // A start time that does not match the pattern is logged and skipped: the
                    // event stays in mEvents but marks no day on the calendar.
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);

                        // Calendar.MONTH counts from zero, as CalendarDay's month does; a June
                        // start time gives MONTH 5 and is passed as 5.
                        CalendarDay day = CalendarDay.from(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                        CalendarDay.today();

                        // This is a case-sensitive substring test, so a tag such as "Home Game"
                        // counts as home, while "home game" lands in the away list.
                        if (event.getEventTag().contains("Home")) {
                            mHomeDecoratorDays.add(day);
                        } else {
                            mAwayDecoratorDays.add(day);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog; otherwise the dialog
        // window is stretched to fill the screen each time the fragment starts.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mFragment = this;
        super.onCreateView(inflater,container,savedInstanceState);

        final View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_calendar_filter, container, false);
        // The Unbinder is kept so onDestroyView can clear mCalendarView again.
        unbinder = ButterKnife.bind(this, rootView);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        mCurrentNetwork = SFPreferences.getCurrentNetwork(mActivity);

        mCalendarView.setAllowClickDaysOutsideCurrentMonth(false);

        int primaryColor = SFBrand.getPrimaryColor(mActivity);

        // Home days use the brand's primary colour and away days gray, both with white as the
        // second colour; the day lists come from onCreate, which runs before this.
        SFCalendarEventDecorator homeDecorator = new SFCalendarEventDecorator(primaryColor, Color.WHITE, mHomeDecoratorDays);
        SFCalendarEventDecorator awayDecorator = new SFCalendarEventDecorator(Color.GRAY, Color.WHITE, mAwayDecoratorDays);
        mCalendarView.addDecorators(homeDecorator, awayDecorator);
        mCalendarView.setOnDateChangedListener(mOnDateSelectedListener);
        // Limits the days the calendar shows and lets the user pick to a fixed range.
        mCalendarView.state().edit()
                .setMinimumDate(CalendarDay.from(2019, 5, 1))
                .setMaximumDate(CalendarDay.from(2019, 8, 31))
                .commit();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getDialog()){
            // Only the release of the back key is consumed and closes the dialog through
            // closeCalendarDialog; the press and every other key return false and get the dialog's
            // default handling.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        closeCalendarDialog();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }
    public void closeCalendarDialog() {
        Logger.d("onBackPressed");
        // Dismisses directly, without the cancel step the dialog's own back handling would take.
        getDialog().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound calendar view; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    /*    Calendar View    */
    private OnDateSelectedListener mOnDateSelectedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity){
            // An Activity that is not an SFBaseActivity makes this cast throw ClassCastException;
            // a non-Activity context leaves mActivity null.
            this.mActivity = (SFBaseActivity) context;
        }
    }

    /**
     * Both arguments are colour resource ids, resolved with ContextCompat against the activity;
     * the change is made on the host activity's window and only on API level 21 or higher.
     */
    public void changeStatusBarColor(int primaryColor, int accentColor) {

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = mActivity.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            if (window != null) {
                // setStatusBarColor takes effect only with this flag set and the
                // translucent-status flag cleared, so both flag changes come before the colours.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(mActivity, primaryColor));
                window.setNavigationBarColor(ContextCompat.getColor(mActivity, accentColor));
            }
        }
    }
}
