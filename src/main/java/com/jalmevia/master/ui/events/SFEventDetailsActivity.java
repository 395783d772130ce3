/*
 * Shows one event's detail screen and lets the user check in at it with their current location.
 * onCreate reads the event from the launching intent as JSON and calls setupUI, which draws the
 * action bar, title, points, images, RSVP view, check-in button and a server-driven list of
 * content blocks. It then calls getEventDetails, which merges the server reply into mEvent,
 * mLayout and the RSVP and weather fields and calls setupUI again, so setupUI must rebuild
 * everything from scratch each time. Location updates run from onResume to onPause once
 * fine-location permission is granted, and keep mLastLocation current for the check-in request. A
 * successful check-in and each fan-poll vote both trigger another redraw and refetch.
 */
package com.jalmevia.master.ui.events;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFEventLink;
import com.jalmevia.master.models.SFEventSocial;
import com.jalmevia.master.models.SFEventVenue;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFDetailsNavBar;
import com.jalmevia.master.ui.components.SFEventRsvpView;
import com.jalmevia.master.util.SFUtils;
import com.jalmevia.master.util.SFViewHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFEventDetailsActivity extends SFBaseActivity {

    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.scrollview) ScrollView mScrollView;
    @BindView(R.id.checkInButton) Button mCheckInButton;
    @BindView(R.id.eventThumbImageView) ImageView mEventThumbImageView;
    @BindView(R.id.eventCheckInTextView) TextView mEventCheckInTextView;
    @BindView(R.id.eventTitleTextView) TextView mEventTitleTextView;
    @BindView(R.id.eventPointsTextView) TextView mEventPointsTextView;
    @BindView(R.id.backgroundImageView) ImageView mBackgroundImageView;
    @BindView(R.id.actionBar) SFCellActionBar mActionBar;
    @BindView(R.id.contentContainer) LinearLayout mContentContainer;
    @BindView(R.id.detailsNavBarContainer) SFDetailsNavBar mDetailsNavBarContainer;
    @BindView(R.id.detailsContainer) LinearLayout mDetailsContainer;
    @BindView(R.id.eventTitleContainer) RelativeLayout mEventTitleContainer;
    @BindView(R.id.eventRsvpView) SFEventRsvpView mEventRsvpView;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_FINE_LOCATION = 1234;

    /**
     * Default action bar config with like, share and add-to-calendar buttons on the left. It is
     * parsed once in onCreate and then changed in place by setupUI, which adds or removes
     * "tickets" and overwrites the "hearted" value, so changes carry over between redraws.
     */
    private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}, \"addtocalendar\":{\"name\":\"addtocalendar\",\"position\":\"left\"}}";
    private JSONObject actionBarSetupJson = null;

    /**
     * Action bar config handed to every fan-poll block; it has no calendar or tickets entry.
     */
    private String actionsFanPollJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
    private JSONObject actionBarFanPollSetupJson = null;

    private SFEvent mEvent;
    /**
     * Server-supplied list of content blocks. It stays empty until the first successful details
     * reply, so the first setupUI call from onCreate adds no blocks.
     */
    private JSONArray mLayout;

    private boolean mIsItNow = false;
    /**
     * RSVP prompt and the user's RSVP answer, both filled by getEventDetails. They stay empty
     * strings until the first reply arrives.
     */
    private String mRsvpText = "";
    private String mRsvpResponse = "";
    /**
     * Weather values are seeded from the intent's event in onCreate. They are replaced only when a
     * details reply contains a weather_icon key.
     */
    private String mWeatherTemp = "";
    private String mWeatherDescription = "";
    private String mWeatherIconName = "";

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Becomes true on the first onResume. After that, resumes start updates only if permission is
     * already granted, so a denial is not asked again.
     */
    private boolean mLocationPermissionAsked = false;

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Integer division gives 10000 / 3 = 3333 ms as the fastest accepted update interval.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 3;
    private LocationRequest mLocationRequest;
    /**
     * Latest known fix, set both by the update callback and by the one-off last-location task. It
     * is null until the first fix, and while null a check-in sends "0" for every coordinate.
     */
    private Location mLastLocation;

    /**
     * The intent extra is parsed twice: Gson fills the model, and an org.json copy goes to
     * setupEnums, the same call getEventDetails later makes with the server's data object. The
     * action bar templates are parsed before setupUI runs, because setupUI reads and changes them.
     * setupUI draws the intent data at once, and getEventDetails then refreshes it from the
     * server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);

        ButterKnife.bind(this);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        if (getIntent().hasExtra("EXTRA_EVENT")) {

            String eventString = getIntent().getStringExtra("EXTRA_EVENT");

            mEvent = new Gson().fromJson(eventString, SFEvent.class);

            JSONObject eventJson = null;
            try {
                eventJson = new JSONObject(eventString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mEvent.setupEnums(eventJson);

            mEventRsvpView.setEvent(mEvent);
        }

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mWeatherIconName = mEvent.getWeatherIcon();
        mWeatherTemp = mEvent.getWeatherTemp();
        mWeatherDescription = mEvent.getWeatherDescription();

        // Starts with no layout blocks until the server provides a list.
        mLayout = new JSONArray();

        try {
            actionBarSetupJson = new JSONObject(actionsJsonString);
            actionBarFanPollSetupJson = new JSONObject(actionsFanPollJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Draws immediately from the intent data, then fetches details, which calls setupUI again
        // when the reply arrives.
        setupUI();

        getEventDetails();
    }

    /**
     * Redraws the whole screen from mEvent and the cached server fields. It runs from onCreate,
     * after each details reply and after a successful check-in, so each step overwrites, hides or
     * clears whatever the previous call set.
     */
    protected void setupUI() {

        boolean hasTicket = false;

        // setup action bar
        String shareData = "";

        // Share text stays empty unless the event's social text is non-empty.
        if (mEvent.getSocial() != null && mEvent.getSocial().getText() != null && mEvent.getSocial().getText().length() > 0) {
            shareData = mEvent.getSocial().getText();
        }

        // remove tickets button first
        if (actionBarSetupJson.has("tickets")) {
            // The tickets entry is cleared on every redraw, so a ticket button from an earlier
            // call disappears if the ticket URL is gone now.
            actionBarSetupJson.remove("tickets");
        }

        // now add it in if it exists
        if (mEvent.getTicketUrl() != null && mEvent.getTicketUrl().length() > 0 && !mEvent.getTicketUrl().equalsIgnoreCase("null")) {
            // A ticket URL counts only when it is non-empty and is not the literal text "null".
            hasTicket = true;
        }

        if (hasTicket) {
            try {
                JSONObject eventTicketsJson = mEvent.getTicketActionBarJSONObject();

                actionBarSetupJson.put("tickets", eventTicketsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String eventHkey = mEvent.getHkey();
        String eventHvalue = mEvent.getHvalue();

        // check if current event is hearted
        boolean isHearted = SFApplication.getDataManager().isEventHearted(eventHvalue) || SFApplication.getDataManager().isDiscoverHearted(eventHvalue);

        // The event is shown as hearted if either the events list or the discover list in the data
        // manager holds this hvalue. The boolean is written over the template's initial "0" on
        // every redraw.
        JSONObject likeJsonObj = actionBarSetupJson.optJSONObject("like");
        try {
            likeJsonObj.put("hearted", isHearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // setup share callback data
        final String dataToShare = shareData;

        // The config passed here already reflects the ticket and hearted changes made above.
        mActionBar.setupActionBar(eventHkey, eventHvalue, actionBarSetupJson);

        mActionBar.setOnLikeClickListener(new SFCellActionBarListener() {

            @Override
            public void onActionButtonClicked(View view, int actionIndex, JSONObject actionObj) {
                // Keyed by hvalue, the same value used for the hearted lookup above.
                SFApplication.getDataManager().heartEvent(eventHvalue);
            }
        });

        mActionBar.setOnShareClickListener(new SFCellActionBarListener() {

            @Override
            public void onActionButtonClicked(View view, int actionIndex, JSONObject actionObj) {
                // Uses the share text captured when setupUI ran, together with the event id and
                // the "Events" label.
                Intent intent = SFUtils.getShareIntent(mContext, "Events", dataToShare, mEvent.getEid());

                mActivity.startActivity(intent);
            }
        });

        mActionBar.setOnCalendarClickListener(new SFCellActionBarListener() {

            @Override
            public void onActionButtonClicked(View view, int actionIndex, JSONObject actionObj) {
                Intent intent = mEvent.getCalendarEventCreationIntent();

                mActivity.startActivity(intent);
            }
        });

        if (hasTicket) {
            // The ticket listener is attached only when a ticket URL exists. It opens the URL
            // stored in the tapped button's tag.
            mActionBar.setOnLargeButtonClickListener(new SFCellActionBarListener() {

                @Override
                public void onActionButtonClicked(View view, int actionIndex, JSONObject actionObj) {
                    Button button = (Button) view;
                    String url = (String) button.getTag();
                    String title = button.getText().toString();

                    SFUtils.openExternalUrl(mActivity, url);
                }
            });
        }

        String eventTitle = "";

        // The title prefers eventname, falls back to title, and otherwise shows an empty string.
        if (mEvent.getEventname() != null && mEvent.getEventname().length() > 0) {
            eventTitle = mEvent.getEventname();
        } else if (mEvent.getTitle() != null && mEvent.getTitle().length() > 0) {
            eventTitle = mEvent.getTitle();
        }

        mEventTitleTextView.setText(eventTitle);

        String points = mEvent.getPointvalue();
        // A null or empty point value is shown as "0".
        if (points == null || points.equalsIgnoreCase("")) {
            points = "0";
        }

        mEventPointsTextView.setText(points);

        String usImg = mEvent.getUsImg();
        String oppImg = mEvent.getOppImg();
        String media = mEvent.getMedia();

        // The background loads only when usImg is set; otherwise the image view keeps whatever it
        // already shows.
        if (usImg != null && usImg.length() > 0) {
            Glide.with(mContext)
                    .load(usImg)
                    .apply(RequestOptions.centerCropTransform())
                    .into(mBackgroundImageView);
        }

        // The thumbnail prefers oppImg, falls back to media, and is hidden when neither is set.
        if (oppImg != null && oppImg.length() > 0) {
            Glide.with(mContext)
                    .load(oppImg)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(mEventThumbImageView);

            mEventThumbImageView.setVisibility(View.VISIBLE);
        } else if(media != null && media.length() > 0) {
            Glide.with(mContext)
                    .load(media)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(mEventThumbImageView);

            mEventThumbImageView.setVisibility(View.VISIBLE);
        } else {
            mEventThumbImageView.setVisibility(View.GONE);
        }

        mDetailsNavBarContainer.setWeather(mWeatherIconName, mWeatherTemp, mWeatherDescription);

        // The button is made visible first, so only the RSVP case below can hide it. For example,
        // RSVP Available with check-in Unavailable shows the RSVP view and hides the button. RSVP
        // Available with check-in available hides the RSVP view and keeps the button.
        mCheckInButton.setVisibility(View.VISIBLE);

        switch (mEvent.rsvpAvailability) {
            case Available:
                if (mEvent.checkInAvailability == SFEvent.CheckInAvailability.Unavailable) {
                    mEventRsvpView.setVisibility(View.VISIBLE);
                    mCheckInButton.setVisibility(View.GONE);
                } else {
                    mEventRsvpView.setVisibility(View.GONE);
                }

                break;
            case Unavailable:
                mEventRsvpView.setVisibility(View.GONE);

                break;
        }

        // Both values are empty strings until getEventDetails has stored them.
        mEventRsvpView.setRsvpPrompt(mRsvpText);
        mEventRsvpView.setRsvp(mRsvpResponse);


        int checkInBorderBgColor = SFBrand.getPrimaryColor(mContext);
        int checkInButtonColor = Color.WHITE;

        String checkInBtnText = "CHECK IN NOW";

        // The defaults are a brand-primary fill, white stroke and text, and "CHECK IN NOW". Both
        // not-checked-in branches keep those defaults and enable the button. CheckedIn disables it
        // and switches to grey colours and "CHECKED IN".
        switch (mEvent.checkedIn) {
            case HasNotCheckedIn:

                switch (mEvent.checkInAvailability) {
                    case Unavailable:
                        mCheckInButton.setEnabled(true);
                        checkInBorderBgColor = SFBrand.getPrimaryColor(mContext);
                        checkInButtonColor = Color.WHITE;

                        break;
                    case Available:
                        mCheckInButton.setEnabled(true);
                        checkInBorderBgColor = SFBrand.getPrimaryColor(mContext);
                        checkInButtonColor = Color.WHITE;

                        break;
                }

                break;
            case CheckedIn:
                mCheckInButton.setEnabled(false);

                checkInBorderBgColor = Color.parseColor("#808080");
                checkInButtonColor = Color.parseColor("#545454");
                checkInBtnText = "CHECKED IN";

                break;
        }

        // The check-ins line is hidden and cleared whenever the server text is empty or missing.
        if (mEvent.getNumberOfCheckinsText() != null && mEvent.getNumberOfCheckinsText().length() > 0) {
            mEventCheckInTextView.setText(mEvent.getNumberOfCheckinsText());
            mEventCheckInTextView.setVisibility(View.VISIBLE);
        } else {
            mEventCheckInTextView.setText("");
            mEventCheckInTextView.setVisibility(View.GONE);
        }

        int btnLineWeight = SFUtils.dp2px(mContext, 2);

        // The fill takes the background colour, and a 2 dp stroke takes the same colour as the
        // text.
        GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_details_action_normal);
        gd.setColor(checkInBorderBgColor);
        gd.setStroke(btnLineWeight, checkInButtonColor);

        mCheckInButton.setBackground(gd);
        mCheckInButton.setText(checkInBtnText);
        mCheckInButton.setTextColor(checkInButtonColor);

        // build the dynamic layout of the event-details
        // remove everything first
        mDetailsContainer.removeAllViews();

        // Each layout entry is matched by its "type" ignoring case. Only "webview" and "fanpoll"
        // produce a view; any other type is skipped.
        for (int i = 0 ; i < mLayout.length(); i++) {

            JSONObject curLayoutJson = mLayout.optJSONObject(i);

            if (curLayoutJson.optString("type").equalsIgnoreCase("webview")) {
                StringBuilder finalSb = new StringBuilder();

                // The text is built as the start string, then " @ " and the first venue's name,
                // then the description after a blank line, then the notes after two blank lines.
                // For example: "Sat 7pm @ Arena\n\nDoors open early".
                if (mEvent.getStartstring() != null && mEvent.getStartstring().length() > 0) {
                    finalSb.append(mEvent.getStartstring());
                }

                if (mEvent.getVenues() != null && mEvent.getVenues().size() > 0) {
                    finalSb.append(" @ " + mEvent.getVenues().get(0).getName());
                }

                if (mEvent.getDescription() != null && mEvent.getDescription().length() > 0) {
                    finalSb.append("\n\n" + mEvent.getDescription());
                }

                if (mEvent.getNotes() != null && mEvent.getNotes().length() > 0) {
                    finalSb.append("\n\n\n" + mEvent.getNotes());
                }

                SpannableString ss = new SpannableString(finalSb.toString());
                // Linkify turns web addresses, emails and phone numbers into spans before
                // Html.toHtml, so they come out as anchors.
                Linkify.addLinks(ss, Linkify.ALL);

                String webViewHtml = Html.toHtml(ss);

                // if there are any event links specified display them below everything else
                if (mEvent.getLinks() != null && mEvent.getLinks().size() > 0) {
                    for (SFEventLink l : mEvent.getLinks()) {
                        // Each URL and label is HTML-escaped before going into the anchor.
                        // String.valueOf turns a null value into the text "null".
                        String linkText = "<a href=\"" + TextUtils.htmlEncode(String.valueOf(l.getUrl())) + "\">" + TextUtils.htmlEncode(String.valueOf(l.getText())) + "</a>";

                        webViewHtml += "<br/>" + linkText;
                    }
                }

                // wrap the content in a styled html document
                String html = "<html>" +
                        "<div>" +
                        "<style>" +
                        " body, a {" +
                        " color: white;" +
                        " font-family: \"Fira Sans\",\"Helvetica Neue\",Helvetica,Arial,sans-serif;" +
                        " font-size: 15px;" +
                        " padding-left: 0px;" +
                        " padding-right: 0px;" +
                        " } " +
                        "</style>" +
                        webViewHtml +
                        "</div>" +
                        "</html>";

                /* replace all the line-breaks */
                html = html.replace("\r","<br/>");
                // The content is wrapped in a styled block with white 15px text. Carriage returns
                // are turned into <br/> before the web view is inflated.
                View webView = SFViewHelper.inflateWebView(mActivity, html);

                mDetailsContainer.addView(webView);
            } else if (curLayoutJson.optString("type").equalsIgnoreCase("fanpoll")) {
                // Each poll gets its own layout entry, the fan-poll action bar config, and the
                // vote listener that refetches the event.
                View fanPollView = SFViewHelper.inflateFanPollView(mActivity, curLayoutJson, actionBarFanPollSetupJson, onVoteClickListener);

                mDetailsContainer.addView(fanPollView);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume starts location updates when permission is granted; permission is asked for
        // only on the first resume, and onPause stops the updates again.
        if (!mLocationPermissionAsked || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The flag is set before the check, and hasLocationPermission is called only for its
            // side effect of requesting permission or starting updates; its return value is
            // ignored.
            mLocationPermissionAsked = true;
            hasLocationPermission();
        }
    }

    @Override
    protected void onPause() {
        // Stops updates before the base class pauses; onResume starts them again.
        stopUpdatingLocation();
        super.onPause();
    }

    /**
     * When permission is missing, this fires the system request and returns false. Otherwise it
     * starts a fresh round of updates and returns true, so every check-in tap also restarts
     * updates.
     */
    private boolean hasLocationPermission() {
        int hasLocationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
            return false;
        } else {
            startUpdatingLocation();
        }

        return true;
    }

    @OnClick(R.id.checkInButton)
    public void checkInButtonClicked(View view) {

        // Without permission, the request dialog is triggered and the toast is shown; the user
        // must tap again after granting.
        if (!hasLocationPermission()) {
            Toast.makeText(mContext, "Sorry, we can't currently find your location. Please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The button is disabled and dimmed so a second request can't be sent meanwhile. Both
        // callbacks below restore it.
        mCheckInButton.setEnabled(false);
        mCheckInButton.setAlpha(0.5f);

        // These "0" strings are sent whenever no fix has arrived yet.
        String latitude = "0";
        String longitude = "0";

        String altitude = "0";
        String accuracy = "0";
        String verticalAccuracy = "0";

        if (mLastLocation != null) {

            latitude = Double.toString(mLastLocation.getLatitude());
            longitude = Double.toString(mLastLocation.getLongitude());

            altitude = Double.toString(mLastLocation.getAltitude());
            accuracy = Float.toString(mLastLocation.getAccuracy());
            verticalAccuracy = Float.toString(mLastLocation.getAccuracy());
        }

        // A null event id is sent as "0".
        String eid = "0";

        if (mEvent.getEid() != null) {
            eid = mEvent.getEid();
        }

        // Every value travels as a string, together with the event id.
        final Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).checkInEvent(eid, latitude, longitude, altitude, accuracy, verticalAccuracy);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // On success, a data.message other than "ok" (ignoring case) is shown in a dialog.
                // The screen is then redrawn and refetched either way.
                if (response.isSuccessful() == true) {

                    try {

                        String body = response.body().string();

                        JSONObject bodyObj = new JSONObject(body);

                        if (bodyObj.has("data") && !bodyObj.isNull("data")) {
                            JSONObject dataObj = bodyObj.optJSONObject("data");

                            // there should only be one result
                            String message = dataObj.optString("message");

                            if (!message.equalsIgnoreCase("ok")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setMessage(message);

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                    }
                                });

                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Redraws from the current mEvent first; getEventDetails then reloads the
                    // checked-in state from the server.
                    setupUI();
                    getEventDetails();

                } else {

                    String message = "";

                    try {
                        // On an HTTP error, the top-level "message" of the error body is shown in
                        // a dialog. Any read or parse failure is only printed.
                        String body = response.errorBody().string();

                        JSONObject errorObj = new JSONObject(body);

                        message = errorObj.optString("message");

                        if (!message.equalsIgnoreCase("ok") ) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setMessage(message);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User clicked OK button
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached after both the success and error branches, so the button is always
                // restored after a response.
                mCheckInButton.setEnabled(true);
                mCheckInButton.setAlpha(1.0f);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                mCheckInButton.setEnabled(true);
                mCheckInButton.setAlpha(1.0f);
            }
        });
    }

    /**
     * Hides the details and shows the spinner until the request ends. showProgress(false) runs
     * after the try block and in onFailure, so the spinner is removed on every outcome, including
     * a parse exception.
     */
    private void getEventDetails() {

        showProgress(true);

        String eid = mEvent.getEid();

        final Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getEventDetails(eid);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful() == true) {

                    try {

                        String body = response.body().string();

                        JSONObject bodyObj = new JSONObject(body);

                        Logger.d(bodyObj);

                        // Expects a reply with a "data" array and a "meta" object holding
                        // "layout". If either is missing, an exception is thrown here and caught
                        // below, and the screen keeps its current drawing.
                        JSONArray dataArray = bodyObj.optJSONArray("data");
                        JSONObject metaObj = bodyObj.optJSONObject("meta");

                        JSONArray newLayoutJson = null;

                        newLayoutJson = metaObj.optJSONArray("layout");

                        // Only the first element of data is used.
                        if (dataArray.length() > 0 ) {

                            JSONObject dataArrayObj = dataArray.optJSONObject(0);

                            final GsonBuilder gsonBuilder = new GsonBuilder();
                            // This Gson instance maps only fields marked @Expose.
                            final Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();

                            if (dataArrayObj.has("event") && !dataArrayObj.isNull("event")) {

                                JSONObject eventObj = dataArrayObj.optJSONObject("event");

                                // optString returns "" for missing keys, so these three fields are
                                // cleared when the reply omits them.
                                mEvent.setStartstring(eventObj.optString("startstring"));
                                mEvent.setNotes(eventObj.optString("notes"));
                                mEvent.setNumberOfCheckinsText(eventObj.optString("numberOfCheckinsText"));

                                mIsItNow = eventObj.optString("isitnow").equalsIgnoreCase("true");

                                mRsvpText = eventObj.optString("rsvp_text");

                                if (eventObj.has("weather_icon")) {
                                    mWeatherIconName = eventObj.optString("weather_icon");
                                    mWeatherTemp = eventObj.optString("weather_temp");
                                    mWeatherDescription = eventObj.optString("weather_description");
                                }

                                // Venues are replaced only when the reply carries a venues array.
                                if (eventObj.optJSONArray("venues") != null) {
                                    JSONArray venuesArray = eventObj.optJSONArray("venues");

                                    final List<SFEventVenue> venues = gson.fromJson(venuesArray.toString(), new TypeToken<List<SFEventVenue>>(){}.getType());

                                    mEvent.setVenues(venues);
                                }
                            }

                            // The RSVP answer is reset to "" when the key is absent or null.
                            if (dataArrayObj.has("rsvpResponse") && !dataArrayObj.isNull("rsvpResponse")) {
                                mRsvpResponse = dataArrayObj.optString("rsvpResponse", "");
                            } else {
                                mRsvpResponse = "";
                            }

                            if (dataArrayObj.optJSONArray("links") != null) {
                                JSONArray linksArray = dataArrayObj.optJSONArray("links");

                                // add any event links as needed
                                final List<SFEventLink> links = gson.fromJson(linksArray.toString(), new TypeToken<List<SFEventLink>>(){}.getType());

                                mEvent.setLinks(links);
                            }

                            if (dataArrayObj.optJSONObject("social") != null && dataArrayObj.optJSONObject("social").optJSONObject("share") != null) {
                                JSONObject shareObj = dataArrayObj.optJSONObject("social").optJSONObject("share");

                                // add the event share data
                                final SFEventSocial social = gson.fromJson(shareObj.toString(), SFEventSocial.class);

                                mEvent.setSocial(social);
                            }

                            // Passes the whole data object to setupEnums, like onCreate does with
                            // the intent JSON.
                            mEvent.setupEnums(dataArrayObj);
                        }

                        // A reply without a layout array keeps the previous block list.
                        if (newLayoutJson != null) {
                            mLayout = newLayoutJson;
                        }

                        setupUI();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int statusCode  = response.code();

                    // Non-success status codes are shown only as a toast; the screen keeps its
                    // current content.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }

                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                showProgress(false);
            }
        });
    }

    public void showProgress(final boolean show) {

        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // INVISIBLE keeps the details' layout space while loading, so the page doesn't collapse.
        mDetailsContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.backButton)
    public void backButtonClicked(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back simply finishes, just like the back button and the home menu item.
        finish();
    }

    /**
     * Passed to every fan-poll block, so each vote triggers a full refetch and redraw.
     */
    private View.OnClickListener onVoteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // refresh event
            getEventDetails();
        }
    };

    private void onNewLocation(Location location) {
        mLastLocation = location;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINE_LOCATION:
                // Updates start only if the first result is a grant. A SecurityException from that
                // start is logged and swallowed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("gps", "Location permission granted");
                    try {
                        startUpdatingLocation();
                    } catch (SecurityException e) {
                        Log.d("gps", "Location permission did not work!");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps mLastLocation at the newest fix from each batch of results.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            onNewLocation(locationResult.getLastLocation());
        }
    };

    /**
     * Builds a new request on each call: a 10 s interval, a 3333 ms fastest interval and high
     * accuracy. Updates are delivered on the calling thread's looper.
     */
    private void startUpdatingLocation() {
        // Create the location request to start receiving updates
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        int permissionForLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // Permission is checked again here because this can be reached from paths that haven't
        // checked it yet.
        if (permissionForLocation == PackageManager.PERMISSION_GRANTED) {
            // Get last known recent location
            if (mFusedLocationClient != null) {

                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                        Looper.myLooper());

                try {
                    // The last known location fills mLastLocation right away, so a check-in can
                    // send coordinates before the first periodic update arrives.
                    mFusedLocationClient.getLastLocation()
                            .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                mLastLocation = task.getResult();
                            } else {
                                Log.w("ContentValues", "Failed to get location.");
                            }
                        }
                    });
                } catch(SecurityException e) {
                    Log.e("ContentValues", "Lost location permission." + e);
                }
            }
        }
    }

    /**
     * Detaches the callback registered in startUpdatingLocation; onPause calls this.
     */
    public void stopUpdatingLocation() {

        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }
}
