/*
 * Shows a feed of fan cam entries fetched from the secure API, with an optional advertisement
 * banner, and routes the user to viewing, capturing or editing a photo. onCreate decodes the
 * module passed as JSON and calls getFanCamFeed. That method sends an asynchronous request whose
 * callback refills mFanCamItems, stores hearts and stickers in shared application state, picks the
 * first ad, and then calls setupAdBanner and queryAdapterView. showProgress switches between the
 * list and the spinner around that request. The options menu opens a dialog that leads either to
 * the capture screen or to a gallery pick, whose file path comes back through onActivityResult and
 * goes to the photo editor.
 */
package com.jalmevia.master.ui.fancam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFFanCamAdapter;
import com.jalmevia.master.models.SFAction;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFFanCamActivity extends SFBaseActivity {

    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;
    @BindView(R.id.adImageView)
    ImageView mAdImageView;

    /**
     * Decoded from the EXTRA_MODULE JSON; it stays null when that extra is absent, and
     * getFanCamFeed then sends null api params.
     */
    private SFModule mModule;
    private SFFanCamAdapter mAdapterView;
    /**
     * Created empty in onCreate, then cleared and refilled by each successful response; each
     * adapter built in queryAdapterView wraps this same list.
     */
    private List<SFFanCam> mFanCamItems;

    /**
     * First entry of meta.ads from the latest response, or null when that array is missing or
     * empty; read by setupAdBanner and bannerAdClicked.
     */
    private SFAdvertisement mAdvertisement;

    /**
     * Replaced by meta.stickers from each response and passed to SFFanCam.setStickers; the art
     * screen reads stickers back through SFFanCam.getStickers.
     */
    private JSONArray mStickersArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fan_cam);
        // Binding must come before any view field is used, including the spinner tint below and
        // showProgress inside getFanCamFeed.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int defaultColor = SFBrand.getPrimaryColor(mContext);
        // Tints the spinner with the brand primary color; SRC_ATOP keeps the drawable's own alpha,
        // so only its visible pixels change color.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);

        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_MODULE")) {
            String jsonString = intent.getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(jsonString, SFModule.class);
            // The title changes only for a non-empty display name; otherwise the default title is
            // kept.
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        // Both collections must exist before the request, because its callback clears and adds to
        // mFanCamItems.
        mStickersArray = new JSONArray();
        mFanCamItems = new ArrayList<>();
        // The request is asynchronous, so the list is still empty when the code below runs, and
        // the viewer launch below does not wait for the feed.
        getFanCamFeed();
        // When the launching intent carries an entry as JSON, the viewer opens for it at once, on
        // top of this screen.
        if(getIntent().hasExtra("EXTRA_FAN_CAM_ART")) {
            String fanCamJson = getIntent().getStringExtra("EXTRA_FAN_CAM_ART");
            Gson gson = new Gson();
            SFFanCam fancam = gson.fromJson(fanCamJson, SFFanCam.class);
            handleFanCamItemView(fancam);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a fresh adapter on every call; with a null or empty list it does nothing, so whatever
     * adapter was set before stays in place.
     */
    protected void queryAdapterView() {
        if (mFanCamItems != null && mFanCamItems.size() != 0) {
            mAdapterView = new SFFanCamAdapter(mActivity, mFanCamItems);
            mListView.setAdapter(mAdapterView);
        }
    }

    private void setupAdBanner() {
        // The banner is shown only when the ad has a non-empty media URL; otherwise it is hidden
        // with GONE, so it takes up no layout space.
        boolean shouldLoadAdvertisement = mAdvertisement != null && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0;
        if (shouldLoadAdvertisement) {
            mAdImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mAdvertisement.getMedia())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(mAdImageView);
        } else {
            mAdImageView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.adImageView)
    public void bannerAdClicked(View view) {
        // Clicks reach this method through the listener set in SFFanCamActivity_ViewBinding; with
        // no ad or an empty URL nothing happens.
        if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }
    }

    private boolean isFanCamHearted(String hvalue) {
        // Delegates to the application data manager, which receives the hearts array from each
        // feed response.
        return SFApplication.getDataManager().isFanCamHearted(hvalue);
    }

    public void showFanCamImage(){

    }
    public void fanCamImageClicked(SFFanCam fanCam){
        handleFanCamItemView(fanCam);
    }
    private void handleFanCamItemView(SFFanCam fanCam) {
        Gson gson = new Gson();
        String fanCamJson = gson.toJson(fanCam);
        Intent intent = new Intent(mActivity, SFFanCamViewerActivity.class);
        intent.putExtra("EXTRA_FAN_CAM", fanCamJson);
        startActivity(intent);
    }
    private void getFanCamFeed() {

        // The spinner appears before the request, and every callback path below ends with
        // showProgress(false).
        showProgress(true);

        // The api params stay null unless the module supplies a non-empty string.
        String api_params = null;
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            api_params = mModule.getApiParams();
        }

        SFApiUtils.getSecureService(mActivity).getFanCamsFeed(api_params).enqueue(new Callback<ResponseBody>() {
            // On Android, Retrofit runs these callbacks on the main thread by default, and the
            // view updates inside depend on that.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                int statusCode = response.code();
                // A non-2xx reply skips parsing and shows a toast with the status code, for
                // example "status code: 500".
                if (response.isSuccessful()) {
                    try {
                        // Any exception thrown while parsing ends in the catch below, which only
                        // prints the stack trace and skips the banner and adapter updates.
                        String jsonString = response.body().string();
                        JSONObject feedResponse = new JSONObject(jsonString);
                        SFApplication.getDataManager().setFanCamHearts(feedResponse.optJSONObject("meta").optJSONArray("hearts"));

                        JSONArray imagesArray = feedResponse.optJSONArray("data");
                        if (imagesArray.length() > 0) {
                            // Entries are read from the first element of data, which is itself an
                            // array, as in {"data":[[{...},{...}]]}; any further elements are
                            // ignored.
                            JSONArray fancamImages = imagesArray.optJSONArray(0);
                            // The old items are cleared only when data is non-empty, so an empty
                            // data array leaves the previous entries in place.
                            mFanCamItems.clear();
                            for (int i = 0; i < fancamImages.length(); i++) {
                                // Only fields marked @Expose are mapped here; media and action are
                                // set by hand below.
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                JSONObject json = fancamImages.optJSONObject(i);
                                SFFanCam fancam = gson.fromJson(json.toString(), SFFanCam.class);
                                // media is either an object with size variants full, prefer, m and
                                // s, or a plain string; a plain string fills only the full-size
                                // path.
                                if (!json.isNull("media") && json.optJSONObject("media") instanceof JSONObject) {
                                    fancam.setMediaFullImagePath(json.optJSONObject("media").optString("full"));
                                    fancam.setMediaPreferImagePath(json.optJSONObject("media").optString("prefer"));
                                    fancam.setMediaMediumImagePath(json.optJSONObject("media").optString("m"));
                                    fancam.setMediaSmallImagePath(json.optJSONObject("media").optString("s"));
                                } else {
                                    fancam.setMediaFullImagePath(json.optString("media"));
                                }

                                // A TypeToken supplies the List<SFAction> element type, which Gson
                                // cannot learn from a plain List class.
                                List<SFAction> action = gson.fromJson(json.optJSONArray("action").toString(), new TypeToken<List<SFAction>>() {
                                }.getType());
                                fancam.setActions(action);

                                isFanCamHearted(fancam.getHvalue());
                                Logger.d(fancam.toString());
                                mFanCamItems.add(fancam);
                            }
                        }

                        mStickersArray = feedResponse.optJSONObject("meta").optJSONArray("stickers");
                        SFFanCam.setStickers(mContext, mStickersArray);

                        // When meta is absent the ad from the previous response stays in
                        // mAdvertisement.
                        if (feedResponse.has("meta") && feedResponse.optJSONObject("meta") != null) {

                            JSONArray advertisementsArray = feedResponse.optJSONObject("meta").optJSONArray("ads");
                            if (advertisementsArray != null && advertisementsArray.length() > 0) {
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                // Only the first ad is used; optString(0) yields its JSON text for
                                // Gson.
                                mAdvertisement = gson.fromJson(advertisementsArray.optString(0), SFAdvertisement.class);
                            } else {
                                mAdvertisement = null;
                            }
                        }

                        Logger.d(mFanCamItems);
                        // Both calls come after all parsing, because they read mAdvertisement and
                        // mFanCamItems as set above.
                        setupAdBanner();
                        queryAdapterView();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // A network failure only hides the spinner and shows no message.
                showProgress(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_fan_cam:
                showPictureDialog();
                return  true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first means repeated calls do not add the same items twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_fan_cam_capture, menu);
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate gives this item its own drawable state, so the white filter does not tint
                // other users of the same icon resource.
                drawable.mutate();
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }
    private void showPictureDialog(){
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Add Fan Cam");
        String[] pictureDialogItems = {
                "Choose From Library",
                "Take Photo"

        };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item: 0 is the gallery and 1 is the
                        // camera, matching the array order above.
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }
    public void choosePhotoFromGallary() {
        // The picked image returns to onActivityResult under REQUEST_CODE_GALLERY_IMAGE_CHOSEN.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY_IMAGE_CHOSEN);
    }
    private void takePhotoFromCamera() {
        // The capture screen is started without a request code, so nothing comes back here from
        // it.
        startActivity(new Intent(mContext, SFFanCamCaptureActivity.class));
    }


    /**
     * Visibility is set both at once and again when the animation ends, so the final state holds
     * after the fade; the list and the spinner container always take opposite states.
     */
    public void showProgress(final boolean show) {

        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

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
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns before any request code is checked.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == Constants.REQUEST_CODE_GALLERY_IMAGE_CHOSEN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    // Asks MediaStore for the DATA column to get a file path; a null cursor, an
                    // empty cursor or a missing column ends the method without opening the editor.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(contentURI,
                            filePathColumn, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    String picturePath = null;
                    try {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    } finally {
                        // The cursor is closed even if reading it throws.
                        cursor.close();
                    }
                    if (picturePath == null) {
                        return;
                    }
                    // The editor receives the path in the capturedImageFilePath extra.
                    Intent photoEditIntent = new Intent(mContext, SFFanCamPhotoEditActivity.class);
                    photoEditIntent.putExtra("capturedImageFilePath", picturePath);
                    startActivity(photoEditIntent);
                }

            }

        }

    }
}
