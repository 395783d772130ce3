/*
 * Shows the signed-in user's student ID as a QR code, along with their name, class, profile
 * picture and an optional sponsor banner. onCreate tints views in the brand color and takes an
 * optional module from the intent for the title. It then loads the current user and network from
 * SFPreferences and scans the user's meta entries for a class and a student ID. Without a usable
 * student ID it shows a dialog that closes the screen; otherwise it encodes the ID with ZXing into
 * a square bitmap, and setupUI fills in the profile and banner. The banner parsed in setupAdBanner
 * is kept in mAdvertisement so that bannerAdClicked can open its URL.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.SFUserMeta;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFBarcodeEncoder;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * The activity that shows profile information of the current user
 */
public class SFQRCodeActivity extends SFBaseActivity {

    /**
     * Read from SFPreferences in onCreate and read again by setupUI for the name and picture. When
     * it is null, no class, ID or profile is filled in and the missing-ID dialog appears.
     */
    private SFUser mCurrentUser;
    ScrollView mScrollView;

    // UI elements (bound in SFQRCodeActivity_ViewBinding)
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;
    ImageView mProfileImageView;
    ImageView mProfileCoverImageView;
    TextView mProfileUserNameTextView;
    TextView mProfileClassTextView;
    ImageView mQRCodeImageView;
    TextView mQRCodeTextView;
    ImageView mAdImageView;

    /**
     * Set by setupAdBanner and null when the network has no ad. bannerAdClicked reads it, so a tap
     * when no ad was parsed does nothing.
     */
    private SFAdvertisement mAdvertisement;
    private SFNetwork mCurrentNetwork;
    private SFModule mModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Brand + Colors
        int brandPrimaryColor = SFBrand.getPrimaryColor(mContext);
        // SRC_ATOP keeps the spinner's shape and paints it in the brand color.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(brandPrimaryColor, PorterDuff.Mode.SRC_ATOP);
        mProfileCoverImageView.setBackgroundColor(brandPrimaryColor);

        // Receive module object and update title
        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String moduleString = getIntent().getStringExtra("EXTRA_MODULE");
            // The module arrives as JSON text. The title changes only for a non-empty display
            // name; otherwise the default title stays.
            mModule = new GsonBuilder().create().fromJson(moduleString, SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        // Current user + Current network
        mCurrentUser = SFPreferences.getCurrentUser(mContext);
        mCurrentNetwork = SFPreferences.getCurrentNetwork(mActivity);

        // QRCode dimensions
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The code is as wide as the screen minus 100 dp of margin. For example, on a
        // 1080-pixel-wide screen where dp2px gives 300 pixels for 100 dp, the code is 780 by 780
        // pixels.
        final int qrCodeSize = displaymetrics.widthPixels - SFUtils.dp2px(mContext, 100);

        // Parse user's meta information
        boolean foundStudentId = false;
        String uStudentId = null;
        if (mCurrentUser != null && mCurrentUser.getUserMeta() != null) {

            // Go through user meta data
            for (SFUserMeta userMeta : mCurrentUser.getUserMeta()) {
                // Labels are matched ignoring case, so "class" and "CLASS" both count. An entry
                // with a null label or null value is skipped.
                if (userMeta.getLabel() != null && userMeta.getValue() != null) {
                    if (userMeta.getLabel().equalsIgnoreCase("Class")) {
                        String uClass = userMeta.getValue();
                        // An empty class value leaves the text view as the layout set it.
                        if (uClass.length() > 0) mProfileClassTextView.setText(uClass);
                    } else if (userMeta.getLabel().equalsIgnoreCase("Student ID#")) {
                        uStudentId = userMeta.getValue();
                        if (uStudentId.length() > 0) {
                            // Upper-cases the ID and then swaps each W for 8, so "w1234567"
                            // becomes "81234567". mQRCodeTextView shows this same converted value,
                            // not the stored one.
                            uStudentId = uStudentId.toUpperCase();
                            uStudentId = uStudentId.replace("W", "8");
                            // Only a non-empty ID marks the ID as found.
                            foundStudentId = true;
                        }
                    }
                }
            }
        }

        // show alert if no student id found
        if (!foundStudentId) {
            // setupUI is not reached on this path, so the name, picture and banner stay unset
            // while the dialog is up.
            showMissingStudentIDError();

        } else {

            // Setup QR Code
            mQRCodeTextView.setText(uStudentId);
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // Encodes the ID as a square QR matrix of qrCodeSize pixels per side, which
                // SFBarcodeEncoder then turns into the bitmap.
                BitMatrix bitMatrix = multiFormatWriter.encode(uStudentId, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize);
                SFBarcodeEncoder barcodeEncoder = new SFBarcodeEncoder();
                Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                mQRCodeImageView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // If encoding fails, the image stays empty, but the rest of the screen is still
                // set up.
                e.printStackTrace();
            }

            // Setup UI
            setupUI();
        }
    }

    /**
     * Fills in the name and the circle-cropped medium profile picture when a user is loaded, then
     * applies brand colors and the banner. It runs only after a student ID was found.
     */
    private void setupUI() {

        // Setup profile information
        if (mCurrentUser != null) {

            // Name
            mProfileUserNameTextView.setText(mCurrentUser.getName());

            // Profile Pic (Medium)
            String profilePicURL = mCurrentUser.getProfilePicMedium();
            if (profilePicURL != null && profilePicURL.length() > 0) {
                RequestOptions requestOptions = RequestOptions.circleCropTransform();
                Glide.with(mContext).load(profilePicURL).apply(requestOptions).into(mProfileImageView);
            }
        }

        setupBrandColorUI();
        setupAdBanner();
    }

    private void setupAdBanner() {
        // gamedayAd holds advertisement JSON. A null or empty value clears mAdvertisement, so no
        // earlier ad stays clickable.
        if (mCurrentNetwork != null && mCurrentNetwork.getGamedayAd() != null && mCurrentNetwork.getGamedayAd().length() > 0) {
            mAdvertisement = new GsonBuilder().create().fromJson(mCurrentNetwork.getGamedayAd(), SFAdvertisement.class);
        } else {
            mAdvertisement = null;
        }

        // The banner shows only when the ad has a non-empty media URL; otherwise the view is GONE
        // and takes no space.
        boolean shouldShowBanner = (mAdvertisement != null && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0);
        if (shouldShowBanner) {
            mAdImageView.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = RequestOptions.fitCenterTransform();
            Glide.with(mContext).load(mAdvertisement.getMedia()).apply(requestOptions).into(mAdImageView);

        } else {
            mAdImageView.setVisibility(View.GONE);
        }
    }

    // Click on Banner Ad
    public void bannerAdClicked(View bannerLayout) {
        // Wired to the ad image by SFQRCodeActivity_ViewBinding. It opens the ad's URL externally
        // only when one is set.
        if (mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }
    }

    private void showMissingStudentIDError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Please fill out your profile with a valid W number to use this feature.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Pressing OK ends the screen, since nothing else is shown without an ID.
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cross-fades between the content and the progress spinner over the platform's short animation
     * time. show=true hides the scroll view and reveals the spinner; show=false does the reverse.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mScrollView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Visibility is set again when each fade ends, so the final state matches
                        // show even if the animation is cut short.
                        mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    }
                });
    }

    // Listen on Navigation bar selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Behaves the same as the up arrow in onOptionsItemSelected: both just finish the
        // activity.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupBrandColorUI() {
    }
}
