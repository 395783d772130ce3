/*
 * Runs the home screen: on each resume it sends the user to network selection, login or the
 * tutorial when stored preferences lack them, then refreshes the background media, the profile
 * header and the home feed. The feed comes from an asynchronous API call whose JSON is turned into
 * SFHome items, each carrying a model object chosen by its type or module. Those items back a
 * pinned-header list whose taps open detail screens or external URLs. A session listener,
 * registered in onCreate and removed in onDestroy, reruns the UI setup and feed fetch on session
 * changes, updates the notification badge and, when Play Services is usable, starts push
 * registration. Two local broadcast receivers, registered and unregistered as a pair, send the
 * push token to the server and open beacon message screens, while a background video is prepared
 * on resume and stopped and released on pause.
 */
package com.jalmevia.master;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFHomeAdapter;
import com.jalmevia.master.models.SFAction;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFFanPollAnswer;
import com.jalmevia.master.models.SFHome;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFOffer;
import com.jalmevia.master.models.SFRewardAward;
import com.jalmevia.master.models.SFRewardPrize;
import com.jalmevia.master.models.SFRewardProgress;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.generated.SFFanPollResultGSON;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.transport.SFSessionListener;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.SFMenuFragment;
import com.jalmevia.master.ui.account.SFLoginActivity;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.account.SFTutorialActivity;
import com.jalmevia.master.ui.components.SFNavBar;
import com.jalmevia.master.ui.events.SFEventDetailsActivity;
import com.jalmevia.master.ui.fancam.SFFanCamActivity;
import com.jalmevia.master.ui.misc.SFBeaconMessageActivity;
import com.jalmevia.master.ui.misc.SFNotificationsActivity;
import com.jalmevia.master.ui.misc.SFOfferDetailsActivity;
import com.jalmevia.master.ui.misc.SFRewardAwardDetailsActivity;
import com.jalmevia.master.ui.misc.SFRewardPrizeDetailsActivity;
import com.jalmevia.master.ui.network.SFNetworksActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.RegistrationIntentService;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;
import com.yqritc.scalablevideoview.ScalableVideoView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the state shared by the lifecycle methods, the feed callback and the listeners: the
 * current network and user read in onResume, the feed list and its adapter, and flags that guard
 * one-time work and receiver registration.
 */
public class MainActivity extends SFBaseActivity {

    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private String TAG = MainActivity.class.getSimpleName();

    /**
     * ButterKnife fills these views in onCreate; they are null until ButterKnife.bind runs, so
     * nothing may touch them before that call.
     */
    @BindView(R.id.background_iamgeview)
    ImageView mBackgroundImageView;

    @BindView(R.id.background_videoview)
    ScalableVideoView mBackgroundVideoView;

    @BindView(R.id.listview) PinnedHeaderListView mListView;
    @BindView(R.id.navbar) SFNavBar mNavBarContainer;
    @BindView(R.id.image_profile) ImageView mProfileImageView;
    @BindView(R.id.points) TextView mPointsTextView;

    @BindView(R.id.rl_pleasewaitindicator) View mProgressIndicatorContainer;
    @BindView(R.id.pb_pleasewaitindicator) CircularProgressBar mProgressIndicator;

    /**
     * Created in onCreate and dismissed and cleared in onDestroy, so the dialog's window does not
     * outlive the activity.
     */
    private ProgressDialog mLoadingDialog;

    private boolean isCheckingLogin = false;
    /**
     * Makes onResume call checkLogInOnStartup only on the first resume of this instance; a
     * recreated activity starts with it false again.
     */
    private boolean hasCheckedLogin = false;
    /**
     * Set when setupUI starts a background video; onPause and later setupUI calls read it to know
     * the player may need stopping and releasing.
     */
    private boolean hasBackgroundVideo = false;

    /**
     * Filled by the getHomescreenFeed callback and handed to each new SFHomeAdapter; the same list
     * object is cleared and refilled on every successful fetch with a non-empty data array.
     */
    private List<SFHome> mHomeFeedItems;
    /**
     * Latest adapter built by queryAdapterView; fanPollAnswerButtonClicked reads items through it,
     * so it must be set before a poll answer can be handled.
     */
    private SFHomeAdapter mAdapterView;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * True while both local receivers are registered; registerReceiver and onDestroy register and
     * unregister the two together under this one flag.
     */
    private boolean isReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must happen right after setContentView and before the list and other bound views
        // are used below.
        ButterKnife.bind(this);

        // Register as a listener with the session manager to be notified of specific events
        SFApplication.getSessionManager().registerListener(mSessionListener);

        // Set the color of the status bar
        changeStatusBarColor(android.R.color.black, android.R.color.black);


        // Configure the header (image)
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        // Inflated with the list as parent but not attached, so its layout params exist and can be
        // resized before addHeaderView.
        View headerView = getLayoutInflater().inflate(R.layout.container_home_header, mListView, false);

        int navBarHeight = SFUtils.dp2px(mContext, 110); // 110dp to pixels
        // The header fills the screen minus the navigation bar allowance: on a 1920 px tall
        // display where 110dp converts to 330 px, the header is 1590 px tall.
        headerView.getLayoutParams().height = screenHeight - navBarHeight;

        headerView.setOnClickListener(mOnDynamicHeaderViewClickListener);
        // Added as not selectable; because the list now has a header, its adapter is wrapped in a
        // HeaderViewListAdapter, which onItemClick unwraps.
        mListView.addHeaderView(headerView, null, false);

        // Created before any feed call, so the callback can clear and add to it without a null
        // check.
        mHomeFeedItems = new ArrayList<SFHome>();

        // Setup the loading dialog
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setMessage("Installing network...");
        mLoadingDialog.setIndeterminate(true);

        // Setup the BroadcastReceiver for the registration
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("", "mRegistrationBroadcastReceiver onReceive intent.");

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                // Reads the token stored under the GCM_TOKEN key; if none is stored, the empty
                // default is still passed to registerPush.
                String deviceToken = sharedPreferences.getString("GCM_TOKEN", "");
                registerPush(deviceToken);
            }
        };

        // Register the receiver
        registerReceiver();

        Log.v("", "Inline logging: Registered Receiver");
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the session manager stops calling back into a
        // destroyed activity.
        SFApplication.getSessionManager().unregisterListener(mSessionListener);

        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mShowBeaconMessageBroadcastReceiver);
            isReceiverRegistered = false;
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            // The player may already have been released by its error or completion listener, so
            // any exception from stop or release is swallowed; setupUI on the next resume sets the
            // data source again.
            if (hasBackgroundVideo && mBackgroundVideoView != null) {
                mBackgroundVideoView.stop();
                mBackgroundVideoView.release();
            }
        } catch (Exception ex) { }

        super.onPause();
    }

    private SFNetwork mCurrentNetwork;
    private SFUser mCurrentUser;

    @Override
    protected void onResume() {
        super.onResume();

        // Check if the current network or user is set
        mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);
        // Each missing prerequisite starts its own screen for a result and returns, so setupUI and
        // the feed fetch are skipped until a later resume finds both the network and the user
        // stored.
        if (mCurrentNetwork == null) {
            Intent displayNetworkIntent = new Intent(mContext, SFNetworksActivity.class);
            startActivityForResult(displayNetworkIntent, Constants.REQUEST_CODE_NETWORK_SELECTED);
            return;
        }

        mCurrentUser = SFPreferences.getCurrentUser(mContext);
        if (mCurrentUser == null) {
            Intent displayLoginIntent = new Intent(mContext, SFLoginActivity.class);
            startActivityForResult(displayLoginIntent, Constants.REQUEST_CODE_USER_LOGGED_IN);
            return;
        }

        // Unlike the checks above, the tutorial launch does not return, so the rest of onResume
        // still runs behind it.
        if (!SFPreferences.isTutorialComplete(mContext)) {
            Intent tutorialIntent = new Intent(mContext, SFTutorialActivity.class);
            startActivityForResult(tutorialIntent, Constants.REQUEST_CODE_TUTORIAL_COMPLETED);
        }

        // The startup login check runs once per activity instance, on the first resume that gets
        // past the network and user checks.
        if (hasCheckedLogin == false) {
            hasCheckedLogin = true;
            isCheckingLogin = true;
            SFApplication.getSessionManager().checkLogInOnStartup();
        }

        // Update the screen elements (Text / Image)
        setupUI();

        // Update the screen elements (Network Call - Feeds)
        getHomescreenFeed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-checked on every start: a missing grant triggers a request whose answer arrives in
        // onRequestPermissionsResult, and an existing grant calls startScanning at once.
        this.hasLocationPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this request.
     */
    private final int REQUEST_FINE_LOCATION = 1235;
    private boolean hasLocationPermission() {
        int fineLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocation != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
            return false;
        } else { // we are good to go
            startScanning();
            return true;
        }
    }

    private void startScanning() {
    }

    public void showBeaconMessage(String beaconMessage) {
        // The message is forwarded under the same EXTRA_BEACON key the beacon broadcast uses.
        Intent beaconIntent = new Intent(mActivity, SFBeaconMessageActivity.class);
        beaconIntent.putExtra("EXTRA_BEACON", beaconMessage);
        startActivity(beaconIntent);
    }

    private void ionBeaconMessage(String beaconMessage, String id) {
        // Perform network call
        Call<ResponseBody> responseCall = SFApiUtils.getSecureService(mActivity).trackBeaconMessage(beaconMessage, id);
        responseCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call call, Response response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        // A successful body is read as a string and parsed as a JSON object; a
                        // read or parse failure is only printed.
                        String responseString = ((ResponseBody) response.body()).string();
                        JSONObject result = new JSONObject(responseString);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                // A network failure is only logged; nothing is retried.
                Logger.d("onFailure response", t.toString());
            }
        });
    }

    private void ionBeaconExit(String beaconMessage, String id, String msgId) {
        // Perform network call
        Call<ResponseBody> responseCall = SFApiUtils.getSecureService(mActivity).trackBeaconExit(beaconMessage, id, msgId);
        responseCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call call, Response response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        String responseString = ((ResponseBody) response.body()).string();
                        JSONObject result = new JSONObject(responseString);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }



    protected void queryAdapterView() {

        // With no items the method returns before touching the list, so an empty or failed fetch
        // leaves the previously set adapter and its rows on screen.
        if (mHomeFeedItems == null || mHomeFeedItems.size() == 0) {
            return;
        }

        // Add the children to the adapter
        mAdapterView = new SFHomeAdapter(mActivity, mHomeFeedItems);

        mListView.setAdapter(mAdapterView);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            // Because the list has a header view, its adapter is a HeaderViewListAdapter;
            // unwrapping it yields the SFHomeAdapter whose section and position indexes match the
            // ones passed in.
            SFHomeAdapter itemAdapter = (SFHomeAdapter)((HeaderViewListAdapter)adapterView.getAdapter()).getWrappedAdapter();
            homeFeedListItemClicked(itemAdapter, section, position);
        }

    };

    protected void homeFeedListItemClicked(SFHomeAdapter itemAdapter, int section, int position) {
        // Section and position address the item inside the sectioned adapter; the cast to SFHome
        // relies on the adapter holding only feed items.
        SFHome homeItem = (SFHome)itemAdapter.getItem(section, position);

        // Each branch below casts the module object to the class the feed parser stored for the
        // same type, serialises it back to JSON and passes it as a string extra for the detail
        // screen to rebuild; a mismatched cast throws ClassCastException.
        Gson gson = new Gson();
        // Advertisements are recognised by module unless the type is event, while every other kind is recognised by type.
        // The order matches how the feed parser assigned module objects.
        if ((homeItem.getModule().equalsIgnoreCase("advertisement") || homeItem.getModule().equalsIgnoreCase("advertisements"))
                && !(homeItem.getType().equalsIgnoreCase("event") || homeItem.getType().equalsIgnoreCase("events"))) {
            SFAdvertisement advertisement = (SFAdvertisement)homeItem.getModuleObject();
            // Advertisements open their URL outside the app instead of a detail screen.
            SFUtils.openExternalUrl(mActivity, advertisement.getUrl());
        } else if (homeItem.getType().equalsIgnoreCase("fancam") || homeItem.getType().equalsIgnoreCase("fancams")) { //SFFanCam
            String fanCamObject = gson.toJson((SFFanCam)homeItem.getModuleObject());
            Intent intent = new Intent(mActivity, SFFanCamActivity.class);
            intent.putExtra("EXTRA_FAN_CAM_ART", fanCamObject);
            startActivity(intent);
        } else if (homeItem.getType().equalsIgnoreCase("fanpoll") || homeItem.getType().equalsIgnoreCase("fanpolls")) { //SFFanPoll
            // Poll items are only cast here; voting goes through fanPollAnswerButtonClicked.
            SFFanPoll fanPoll = (SFFanPoll)homeItem.getModuleObject();
        } else if (homeItem.getType().equalsIgnoreCase("offer") || homeItem.getType().equalsIgnoreCase("offers")) { //SFOffer
            String offerObject = gson.toJson((SFOffer)homeItem.getModuleObject());
            Intent intent = new Intent(mActivity, SFOfferDetailsActivity.class);
            intent.putExtra("EXTRA_OFFER", offerObject);
            startActivity(intent);
        } else if (homeItem.getType().equalsIgnoreCase("award") || homeItem.getType().equalsIgnoreCase("awards")) { //SFReward
            String awardObject = gson.toJson((SFRewardAward)homeItem.getModuleObject());
            Intent intent = new Intent(mActivity, SFRewardAwardDetailsActivity.class);
            intent.putExtra("EXTRA_REWARD_AWARD", awardObject);
            startActivity(intent);
        } else if (homeItem.getType().equalsIgnoreCase("prize") || homeItem.getType().equalsIgnoreCase("prizes")) { //SFReward
            String prizeObject = gson.toJson((SFRewardPrize)homeItem.getModuleObject());
            Intent intent = new Intent(mActivity, SFRewardPrizeDetailsActivity.class);
            intent.putExtra("EXTRA_REWARD_PRIZE", prizeObject);
            startActivity(intent);
        } else { //SFEvent
            // Anything not matched above is treated as an event, so its module object must have
            // been stored as an SFEvent by the parser.
            String eventObject = gson.toJson((SFEvent)homeItem.getModuleObject());
            Intent intent = new Intent(mActivity, SFEventDetailsActivity.class);
            intent.putExtra("EXTRA_EVENT", eventObject);
            startActivity(intent);
        }
    }

    public void fanPollAnswerButtonClicked(int section, int position, int answerIndex) {
        // Looks the poll up through the current adapter with the same section and position scheme
        // as a list click, then calls vote on it.
        SFHome homeItem = (SFHome)mAdapterView.getItem(section, position);
        SFFanPoll fanPoll = (SFFanPoll)homeItem.getModuleObject();
        fanPoll.vote(mActivity);
    }

    private void setupUI() {
        // Configure the background based on app type

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth  = displayMetrics.widthPixels;

        // Both URLs stay empty when no network info is stored, so the later length checks skip
        // loading.
        String imageURL = "";
        String videoURL = "";

        if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null) {
            imageURL = mCurrentNetwork.getNetworkInfo().getHomescreenImage();
            videoURL = mCurrentNetwork.getNetworkInfo().getHomescreenVideo();

            String dynamicHomescreenImage = mCurrentNetwork.getNetworkInfo().getDynamicHomescreenImage();
            SFUtils.isVideoUrl(dynamicHomescreenImage);
        }

        // getIdentifier returns 0 when no drawable named homescreen_image exists, which the check
        // below uses to skip the bundled image.
        int defaultImageResource = mContext.getResources().getIdentifier("homescreen_image", "drawable", mContext.getPackageName());

        // The bundled image is loaded only for app type 1; a non-empty network image URL loaded
        // further down goes into the same view and replaces it.
        if (SFPreferences.getAppType(mContext) == 1) {
            if (defaultImageResource != 0) {
                Glide.with(mContext)
                        .load(defaultImageResource)
                        .apply(RequestOptions.centerCropTransform())
                        .into(mBackgroundImageView);
            }
        }

        // A non-empty video URL sets up the player on every call, including each resume, since
        // onPause released it.
        if (videoURL != null && videoURL.length() > 0) {
            hasBackgroundVideo = true;

            Uri videoUri = Uri.parse(videoURL);
            try {
                // If setting the data source fails, the exception is printed and preparation is
                // still attempted.
                mBackgroundVideoView.setDataSource(mContext, videoUri);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Prepare to play the video
            mBackgroundVideoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                // Called when the MediaPlayer object is ready to play the video content
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (mediaPlayer == null) { return; }
                    // Looping with volume 0 on both channels makes the video a silent, continuous
                    // background.
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0, 0);
                    mBackgroundVideoView.setVisibility(View.VISIBLE);
                    mBackgroundVideoView.start();
                }
            });


            // Setup the error listener
            mBackgroundVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp != null && mBackgroundVideoView != null) {
                        mBackgroundVideoView.stop();
                        mBackgroundVideoView.release();
                        mBackgroundVideoView.setVisibility(View.INVISIBLE);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });

            // Releases the player when playback completes; unlike the error path, the view is left
            // visible.
            mBackgroundVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null && mBackgroundVideoView != null) {
                        mBackgroundVideoView.stop();
                        mBackgroundVideoView.release();
                    }
                }
            });

        } else if (hasBackgroundVideo == true && mBackgroundVideoView != null) {
            // Stop / Release / Hide the background video
            try {
                mBackgroundVideoView.stop();
                mBackgroundVideoView.release();
            } catch (Exception ex) { }
            mBackgroundVideoView.setVisibility(View.INVISIBLE);
        }

        if (imageURL != null && imageURL.length() > 0) {
            Glide.with(mContext)
                    .load(imageURL)
                    .apply(RequestOptions.centerCropTransform())
                    .into(mBackgroundImageView);
        }

        // The profile parts are skipped when no user is stored, for example before login.
        if (mCurrentUser != null) {
            // Update the profile image
            String profilePic = mCurrentUser.getProfilePicMedium();

            if (profilePic != null && profilePic.length() > 0) {
                // Loaded with a circle crop into the profile view; an empty URL leaves whatever
                // image the view already shows.
                Glide.with(mContext)
                        .load(profilePic)
                        .apply(RequestOptions.circleCropTransform())
                        .into(mProfileImageView);
            }

            if (mCurrentUser.getStats() != null) {
                // The points text changes only when stats are present; otherwise the previous text
                // remains.
                mPointsTextView.setText(mCurrentUser.getStats().getPointsFormatted());
            }
        }
    }

    public void menuViewClicked(View v) {
        showMenuDialog();
    }

    private void showMenuDialog() {
        // Any menu fragment already shown under the tag is removed in the same transaction, so
        // repeated clicks never stack two menus; the back stack entry lets Back close the dialog.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SFMenuFragment prev = (SFMenuFragment) getSupportFragmentManager().findFragmentByTag("SFMenuFragment");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack("SFMenuFragment");

        // Create and show the dialog.
        SFMenuFragment menuFragment = new SFMenuFragment();
        // show commits the transaction, including the removal and back stack entry above.
        menuFragment.show(ft, "SFMenuFragment");
    }

    public void profileViewClicked(View view) {
        Intent profileIntent = new Intent(mContext, SFProfileActivity.class);
        startActivity(profileIntent);
    }

    public void notificationViewClicked(View view) {
        Intent notificationsIntent = new Intent(mContext, SFNotificationsActivity.class);
        // Started for a result, so a RESULT_OK reply with data can reset the badge in
        // onActivityResult.
        startActivityForResult(notificationsIntent, Constants.REQUEST_CODE_NOTIFICATIONS_READ);
    }

    private void getHomescreenFeed() {
        // The list stays hidden until the callback calls showProgress(false), which every path
        // through both callbacks reaches.
        showProgress(true);

        Call<ResponseBody> responseCall = SFApiUtils.getSecureService(mActivity).getHomescreenFeed();
        // Retrofit delivers these callbacks on the main thread on Android, which the toast, list
        // and progress updates rely on.
        responseCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call call, Response response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        String responseString = ((ResponseBody) response.body()).string();
                        JSONObject result = new JSONObject(responseString);

                        // Expected shape: a data array whose first element is itself the array of
                        // feed objects, plus meta.hearts; a missing meta or data throws a
                        // NullPointerException that the catch below turns into the error toast.
                        JSONArray arr = result.optJSONArray("data");

                        // store the heart assets in the data manager
                        SFApplication.getDataManager().setDiscoverHearts(result.optJSONObject("meta").optJSONArray("hearts"));

                        // Only a non-empty data array clears the old items; an empty one keeps the
                        // previous feed for the adapter rebuild.
                        if (arr.length() > 0) {
                            JSONArray entity = arr.optJSONArray(0);
                            mHomeFeedItems.clear();

                            // Loop through each of the JSON objects and build the model object
                            for (int i = 0; i < entity.length(); i++) {
                                Logger.d(entity.optJSONObject(i));

                                // Only fields marked with Gson's Expose annotation are filled, so
                                // each model reads just its annotated fields from the same object;
                                // the nested values handled by hand below are set through setters.
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                JSONObject modObj = entity.optJSONObject(i);
                                SFHome homeItem = gson.fromJson(modObj.toString(), SFHome.class);
                                // Objects without a type are dropped, since every later test reads
                                // the type.
                                if (homeItem != null && homeItem.getType() != null) {

                                    // The event test comes before the module test, so an event
                                    // listed under an advertisement module becomes an SFEvent; if
                                    // getModule returns null for a non-event item,
                                    // equalsIgnoreCase throws and the catch ends parsing with the
                                    // items added so far.
                                    if (homeItem.getType().equalsIgnoreCase("event") || homeItem.getType().equalsIgnoreCase("events")) {
                                        SFEvent eventItem = gson.fromJson(modObj.toString(), SFEvent.class);
                                        homeItem.setModuleObject(eventItem);
                                    } else if (homeItem.getModule().equalsIgnoreCase("advertisement") || homeItem.getModule().equalsIgnoreCase("advertisements")) {
                                        SFAdvertisement advertisementItem = gson.fromJson(modObj.toString(), SFAdvertisement.class);
                                        // For advertisements the media field is read as a plain
                                        // string and kept as the full image path.
                                        advertisementItem.setMediaFullImagePath(modObj.optString("media"));
                                        homeItem.setModuleObject(advertisementItem);
                                    } else if (homeItem.getType().equalsIgnoreCase("fancam") || homeItem.getType().equalsIgnoreCase("fancams")) { //SFFanCam
                                        SFFanCam fanCamItem = gson.fromJson(modObj.toString(), SFFanCam.class);

                                        // Fan cam media may be an object with full, prefer, m and
                                        // s paths or a plain string; the string form sets only the
                                        // full path, and missing keys in the object give empty
                                        // strings.
                                        if (!modObj.isNull("media") && modObj.optJSONObject("media") instanceof JSONObject) {
                                            fanCamItem.setMediaFullImagePath(modObj.optJSONObject("media").optString("full"));
                                            fanCamItem.setMediaPreferImagePath(modObj.optJSONObject("media").optString("prefer"));
                                            fanCamItem.setMediaMediumImagePath(modObj.optJSONObject("media").optString("m"));
                                            fanCamItem.setMediaSmallImagePath(modObj.optJSONObject("media").optString("s"));
                                        } else {
                                            fanCamItem.setMediaFullImagePath(modObj.optString("media"));
                                        }

                                        homeItem.setModuleObject(fanCamItem);
                                    } else if (homeItem.getType().equalsIgnoreCase("fanpoll") || homeItem.getType().equalsIgnoreCase("fanpolls")) { //SFFanPoll
                                        SFFanPoll fanPollItem = gson.fromJson(modObj.toString(), SFFanPoll.class);
                                        // Answers and results are nested values, parsed separately
                                        // into typed objects only when present with the expected
                                        // JSON kind.
                                        if (modObj.optJSONArray("answers") != null) {
                                            fanPollItem.setAnswers((List<SFFanPollAnswer>)gson.fromJson(modObj.optJSONArray("answers").toString(), new TypeToken<List<SFFanPollAnswer>>() {}.getType()));
                                        }
                                        if (modObj.optJSONObject("results") != null) {
                                            fanPollItem.setResults(gson.fromJson(modObj.optJSONObject("results").toString(), SFFanPollResultGSON.class));
                                        }
                                        homeItem.setModuleObject(fanPollItem);
                                    } else if (homeItem.getType().equalsIgnoreCase("offer") || homeItem.getType().equalsIgnoreCase("offers")) { //SFOffer
                                        SFOffer offerItem = gson.fromJson(modObj.toString(), SFOffer.class);
                                        homeItem.setModuleObject(offerItem);
                                    } else if (homeItem.getType().equalsIgnoreCase("award") || homeItem.getType().equalsIgnoreCase("awards")) { //SFReward
                                        SFRewardAward awardItem = gson.fromJson(modObj.toString(), SFRewardAward.class);
                                        // Progress is attached only when it is a JSON object; a
                                        // number, string or null leaves it unset.
                                        if (modObj.has("progress") && !modObj.isNull("progress")) {
                                            Object progressObject = modObj.get("progress");
                                            if (progressObject instanceof JSONObject) {
                                                awardItem.setProgress(gson.fromJson(progressObject.toString(), SFRewardProgress.class));
                                            }
                                        }
                                        homeItem.setModuleObject(awardItem);
                                    } else if (homeItem.getType().equalsIgnoreCase("prize") || homeItem.getType().equalsIgnoreCase("prizes")) { //SFReward
                                        SFRewardPrize prizeItem = gson.fromJson(modObj.toString(), SFRewardPrize.class);
                                        if (modObj.has("progress") && !modObj.isNull("progress")) {
                                            Object progressObject = modObj.get("progress");
                                            if (progressObject instanceof JSONObject) {
                                                prizeItem.setProgress(gson.fromJson(progressObject.toString(), SFRewardProgress.class));
                                            }
                                        }
                                        homeItem.setModuleObject(prizeItem);
                                    }

                                    // Add the action (button) to the object
                                    if (modObj.optJSONArray("action") != null) {
                                        homeItem.setActions((List<SFAction>)gson.fromJson(modObj.optJSONArray("action").toString(), new TypeToken<List<SFAction>>() {}.getType()));
                                    }

                                    // Items of a type not listed above are added too, carrying
                                    // only the fields read into SFHome and any actions.
                                    mHomeFeedItems.add(homeItem);
                                }
                            }

                        }
                    } catch (Exception ex) {
                        // A failure stops parsing but keeps the items added before it, and the
                        // adapter is still rebuilt below.
                        ex.printStackTrace();
                        Toast.makeText(mActivity, "An error has occurred while loading the feed", Toast.LENGTH_SHORT).show();
                    }

                    // Update the adapter and populate the feed items
                    queryAdapterView();
                } else {
                    // A non-2xx reply, for example 401, shows its status code and leaves the feed
                    // list and adapter untouched.
                    int statusCode = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }

                // hide the progress indicator
                showProgress(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // hide the progress indicator
                showProgress(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Return if there is nothing to process
        if (data == null) { return; }

        // Because of the null check above, only results that return an Intent reach these
        // branches; a screen that finishes with RESULT_OK but no data is picked up only by the
        // next onResume.
        if (requestCode == Constants.REQUEST_CODE_USER_LOGGED_IN) {
            if (resultCode == RESULT_OK) {
                setupUI();
            }
        } else if (requestCode == Constants.REQUEST_CODE_NETWORK_SELECTED) {
            if (resultCode == RESULT_OK) {
                // onResume runs after this callback and reads the stored network again, so this
                // keeps the field current in between.
                mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);
            }
        } else if (requestCode == Constants.REQUEST_CODE_NOTIFICATIONS_READ) {
            // Only RESULT_OK clears the badge; other result codes leave it at the count last set.
            switch (resultCode) {
                case RESULT_OK:
                    // Reset the notification badge to 0
                    mNavBarContainer.setBadgeCount(0);
                    break;
            }
        }
    }

    public void showProgress(boolean show) {
        // Uses the platform's short animation duration for both fades.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // show true hides the list and fades in the spinner, false does the reverse; visibility is
        // set both before the fade and again when it ends, so the final state holds once the alpha
        // animation completes.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     This listener gets notified when the following events happen:
     1. User Login / Logout
     2. Session Update
     3. Notification badge and beacon list updates
     */
    private SFSessionListener mSessionListener = new SFSessionListener() {
        @Override
        public void onUserLogIn() {
            // Configure the background w/ the updated colors / banner text / etc
            setupUI();
        }

        // A session update repeats the full refresh: background and header, feed fetch, badge
        // count, then push registration when Play Services is usable.
        @Override
        public void onUserSessionUpdated() {
            // Configure the background w/ the updated colors / banner text / etc
            setupUI();

            // Get the updated list of homescreen items
            getHomescreenFeed();

            // update the notification badge number
            SFApplication.getSessionManager().updateUnreadNotificationNumber();

            // Starts the registration service; a REGISTRATION_COMPLETE local broadcast, when one
            // arrives, makes mRegistrationBroadcastReceiver send the stored token through
            // registerPush.
            if (checkPlayServices()) {
                // Start IntentService to register this application with GCM
                Intent intent = new Intent(mActivity.getApplicationContext(), RegistrationIntentService.class);
                startService(intent);
            }
        }

        @Override
        public void onUserLogOut() {
            // Display the login screen
            Intent loginIntent = new Intent(mContext, SFLoginActivity.class);
            // Login is started for a result, so a RESULT_OK reply with data reruns setupUI in
            // onActivityResult.
            startActivityForResult(loginIntent, Constants.REQUEST_CODE_USER_LOGGED_IN);
        }

        @Override
        public void onNotificationBadgeUpdated(int unreadCount) {
            // Update the notification badge text
            mNavBarContainer.setBadgeCount(unreadCount);
        }

        @Override
        public void onBeaconListUpdated() {

        }
    };

    private void registerPush(String deviceToken) {
        // Sends the device token to the server; the reply is only logged on success or failure,
        // and nothing is retried here.
        Call<ResponseBody> responseCall = SFApiUtils.getSecureService(mActivity).registerPush(deviceToken);
        responseCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call call, Response response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }

    /**
     * Check the device to make sure it has the Google Play Services APK.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Returns true only when Play Services is ready; a user-resolvable problem shows the
        // library's error dialog and any other problem finishes this activity, both returning
        // false so no registration service is started.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    private void registerReceiver() {
        if (isReceiverRegistered == false) {
            // LocalBroadcastManager delivers only broadcasts sent through it within this process,
            // so both receivers ignore system-wide intents.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COMPLETE"));
            LocalBroadcastManager.getInstance(this).registerReceiver(mShowBeaconMessageBroadcastReceiver,
                    new IntentFilter("com.jalmevia.smyrnahighschooltnsmyrnahighbulldogs.SHOW_BEACON_MESSAGE"));
            isReceiverRegistered = true;
        }
    }

    /**
     * This field initializer runs when the activity is constructed, before onCreate, so the
     * receiver exists when registerReceiver uses it.
     */
    private BroadcastReceiver mShowBeaconMessageBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("", "mShowBeaconMessageBroadcastReceiver onReceive intent.");

            // Broadcasts without the EXTRA_BEACON extra are ignored.
            if (intent.hasExtra("EXTRA_BEACON")) {
                String beaconMessage = intent.getStringExtra("EXTRA_BEACON");
                showBeaconMessage(beaconMessage);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Denial or cancellation is ignored here; the next onStart checks again and requests the
        // permission anew.
        if (requestCode == REQUEST_FINE_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                Log.d("gps","Location permission granted");
                // A SecurityException from startScanning is caught and logged under the gps tag.
                try {
                    startScanning();
                } catch (SecurityException se) {
                    Log.d("gps","Location permission did not work!");
                }
            }
        }
    }

    /*
    Listener to handle dynamic homepage button clicks.
    The URL set on the current network's info will be opened on the web page screen
     */

    private View.OnClickListener mOnDynamicHeaderViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            SFNetwork activeNetwork = SFPreferences.getCurrentNetwork(mContext);
            // The web page opens only when the stored network has a non-empty touch URL. The
            // network is read again on each tap.
            if (activeNetwork != null && activeNetwork.getNetworkInfo() != null && activeNetwork.getNetworkInfo().getDynamicHomeTouchUrl() != null && activeNetwork.getNetworkInfo().getDynamicHomeTouchUrl().length() > 0) {
                String url = activeNetwork.getNetworkInfo().getDynamicHomeTouchUrl();
                SFUtils.openExternalUrl(mActivity, url);
            }
        }
    };
}
