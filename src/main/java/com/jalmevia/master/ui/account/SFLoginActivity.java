/*
 * Presents a branded sign-in screen that accepts a username and password or a Facebook login, and
 * on a successful server reply hands the returned user object to the session manager and finishes
 * with RESULT_OK. onCreate binds the views, registers the Facebook callback and builds the UI.
 * setupUI picks a background image, and checkBackgroundBrightness samples it to set mIsDark, after
 * which setupTextUI recolors the text. A Facebook login runs from the LoginManager callback
 * through a Graph "me" request to sendFacebookLoginRequest, while onResume closes the screen for a
 * stored user or opens the SSO screen when the current network asks for it.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFLoginActivity extends SFBaseActivity {
    /**
     * View fields are filled by SFLoginActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    EditText mUsernameEditText;
    EditText mPasswordEditText;
    ImageView mBackgroundImageView;
    Button mLoginButton;
    TextView mForgotPasswordButton;
    TextView mRegisterButton;
    TextView mTermsTextView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;
    View mContentContainer;


    /**
     * Receives the results forwarded from onActivityResult so the Facebook SDK can complete a
     * login and then invoke mFacebookCallback.
     */
    private CallbackManager mCallbackManager;
    /**
     * Written both by a fresh login result and by onResume from the SDK's current token.
     */
    private AccessToken mFacebookAccessToken;
    private boolean mIsFacebookLoggedIn;
    /**
     * Graph profile read by sendFacebookLoginRequest, so it must be set before that method runs.
     */
    private JSONObject mFacebookUserObject;
    /**
     * Set to true only when the SSO screen returns RESULT_OK, just before this screen finishes.
     */
    boolean mIsSSOLoggedIn;

    /**
     * Loaded in setupUI; its nid feeds both login calls and the terms links, and its network info
     * drives the SSO check in onResume.
     */
    private SFNetwork mCurrentNetwork;

    /**
     * Stays false until a background bitmap has been sampled, so text starts out black on any
     * unsampled or missing background.
     */
    private boolean mIsDark;


    private FacebookCallback<LoginResult> mFacebookCallback = new  FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            mFacebookAccessToken = loginResult.getAccessToken();
            // A token counts as a login only when it is present and not expired; otherwise the
            // spinner is hidden and nothing is sent.
            mIsFacebookLoggedIn = mFacebookAccessToken != null && !mFacebookAccessToken.isExpired();

            if (mIsFacebookLoggedIn) {
                // The Graph request runs asynchronously, and its callback either forwards the
                // profile to the server login or clears the spinner.
                GraphRequest request = GraphRequest.newMeRequest(mFacebookAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A failed Graph request delivers no object.
                        if (object != null) {
                            mFacebookUserObject = object;

                            sendFacebookLoginRequest();
                        } else {
                            showProgress(false);
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Requests these profile fields explicitly; sendFacebookLoginRequest reads id,
                // name, first_name, last_name, email and picture from the reply.
                parameters.putString("fields", "id,name,first_name,last_name,email,picture,age_range,link,gender,locale,timezone,updated_time,verified");
                request.setParameters(parameters);
                request.executeAsync();

            } else {
                showProgress(false);
            }
        }

        // Cancel and error both hide the spinner that onActivityResult showed before starting the
        // Facebook login.
        @Override
        public void onCancel() {
            showProgress(false);
        }

        @Override
        public void onError(FacebookException exception) {
            showProgress(false);
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // The callback manager is created and registered before setupUI and before any login can
        // start, so no Facebook result arrives unhandled.
        mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mCallbackManager, mFacebookCallback);

        setupUI();

    }



    @Override
    protected void onResume() {
        super.onResume();

        mFacebookAccessToken = AccessToken.getCurrentAccessToken();

        // A stored current user means a login already happened, so the screen closes, and the
        // return skips the SSO check.
        if (SFPreferences.getCurrentUser(mContext) != null) {
            finish();
            return;
        }


        // mCurrentNetwork is set in setupUI during onCreate, which runs before the first onResume.
        // The SSO flag matches "true" or "1" in any case, so "TRUE" opens the SSO screen and "yes"
        // does not. The check repeats on every resume while the flag is set.
        if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null) {
            String sso = mCurrentNetwork.getNetworkInfo().getSso();
            boolean isSSO = sso != null && (sso.equalsIgnoreCase("true") || sso.equalsIgnoreCase("1"));
            if (isSSO) {
                Intent intent = new Intent(mContext, SFSSOLoginActivity.class);
                startActivityForResult(intent, Constants.REQUEST_CODE_SSO_LOGGED_IN);
            }
        }
    }


    private void setupUI() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;


        mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);

        // getCurrent returns the background's drawable for the current state, which is cast to
        // GradientDrawable to fill it with the secondary brand color and a 1dp white stroke.
        GradientDrawable loginButtonBackgroundDrawable = (GradientDrawable)mLoginButton.getBackground().getCurrent();
        loginButtonBackgroundDrawable.setColor(SFBrand.getSecondaryColor(mContext));
        loginButtonBackgroundDrawable.setStroke(SFUtils.dp2px(mContext, 1), Color.WHITE);
        // Text turns black only when the color string is "#ffffff" in any case. For example,
        // "#FFFFFF" gives black text, but "#fff" gives white.
        if (SFBrand.getSecondaryColorString(mContext).equalsIgnoreCase("#ffffff")) {
            mLoginButton.setTextColor(Color.BLACK);
        } else {
            mLoginButton.setTextColor(Color.WHITE);
        }


        // Use local image first
        int loginImageId = mContext.getResources().getIdentifier("login_image", "drawable", mContext.getPackageName());
        Log.d("LOGIN", "AppType is " + SFPreferences.getAppType(mContext));
        Log.d("LOGIN", "loginImageId is " + loginImageId);

        // getIdentifier returns 0 when no "login_image" drawable exists, so the bundled image is
        // used only for app type 1 and only when that resource is present.
        if (SFPreferences.getAppType(mContext) == 1 && loginImageId != 0) {

            Glide.with(mContext)
                .load(loginImageId)
                .apply(RequestOptions.centerCropTransform())
                .into(mBackgroundImageView);

            checkBackgroundBrightness(null, loginImageId);

        } else {
            // Otherwise the network's login image is used, falling back to its home screen image;
            // with neither, no background is loaded and mIsDark stays false.
            if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null) {

                String loginImage = mCurrentNetwork.getNetworkInfo().getLoginImage();
                String homescreenImage = mCurrentNetwork.getNetworkInfo().getHomescreenImage();
                if (loginImage != null && loginImage.length() > 0){
                    Glide.with(mContext)
                            .load(loginImage)
                            .apply(RequestOptions.centerCropTransform())
                            .into(mBackgroundImageView);

                    // -1 tells checkBackgroundBrightness that there is no resource id, so it uses
                    // the URL.
                    checkBackgroundBrightness(loginImage, -1);

                } else if (homescreenImage != null && homescreenImage.length() > 0) {
                    Glide.with(mContext)
                            .load(homescreenImage)
                            .apply(RequestOptions.centerCropTransform())
                            .into(mBackgroundImageView);

                    checkBackgroundBrightness(homescreenImage, -1);
                }
            }
        }

        // Colors are applied now with the current mIsDark and applied again once the background
        // sample completes.
        setupTextUI();
    }


    /**
     * Recolors the text controls and rebuilds the terms text from scratch, so it can be called
     * again whenever mIsDark changes.
     */
    private void setupTextUI() {
        int primaryColor = SFBrand.getPrimaryColor(mContext);


        mForgotPasswordButton.setTextColor(mIsDark ?  Color.WHITE : Color.BLACK);
        mRegisterButton.setTextColor(mIsDark ?  Color.WHITE : Color.BLACK);

        mTermsTextView.setTextColor(mIsDark ?  Color.WHITE : Color.BLACK);
        // The spinner is tinted white on a dark background and in the primary brand color
        // otherwise.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(mIsDark ?  Color.WHITE : primaryColor, PorterDuff.Mode.SRC_ATOP);


        String termsTemplateText = mContext.getString(R.string.terms_text);
        SpannableString termsSpannableString = new SpannableString(termsTemplateText);

        // Opens an external page whose query carries the current network's nid; the link keeps the
        // same underline and contrast color as the surrounding text.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String urlString = "http://app-vendor.example/mobile/privacy?nid=" + mCurrentNetwork.getNid();
                SFUtils.openExternalUrl(mActivity, urlString);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(mIsDark ? Color.WHITE : Color.BLACK);
            }
        };

        // Same as the first link, but it opens the terms page for the current network's nid.
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String urlString = "http://app-vendor.example/mobile/tos?nid=" + mCurrentNetwork.getNid();
                SFUtils.openExternalUrl(mActivity, urlString);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(mIsDark ? Color.WHITE : Color.BLACK);
            }
        };


        // The links cover fixed character ranges [33,47) and [52,68) of the terms_text string, so
        // rewording that string moves which words are clickable; setSpan throws when the string is
        // shorter than 68 characters.
        termsSpannableString.setSpan(span1, 33, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsSpannableString.setSpan(span2, 52, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mTermsTextView.setText(termsSpannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans, and the transparent
        // highlight hides the tap highlight.
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsTextView.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * A non-null URL takes priority over the resource id; with a null URL and an id of -1 nothing
     * is sampled. The image is decoded at 10x10 pixels so SFUtils.isDark reads a tiny bitmap, and
     * once it is ready mIsDark is updated and setupTextUI reapplies the colors.
     */
    private void checkBackgroundBrightness(String loginImage, int loginImageId) {
        if (loginImage != null) {
            Glide.with(mActivity)
                .asBitmap()
                .apply(new RequestOptions().override(10, 10))
                .load(loginImage)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mIsDark = SFUtils.isDark(resource);
                        setupTextUI();

                        Log.d("isDark", "The background is dark? " + mIsDark);
                    }
                });

        } else if (loginImageId != -1){

            Glide.with(mActivity)
                .asBitmap()
                .apply(new RequestOptions().override(10, 10))
                .load(loginImageId)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mIsDark = SFUtils.isDark(resource);
                        setupTextUI();

                        Log.d("isDark", "The background is dark? " + mIsDark);
                    }
                });
        }
    }


    /**
     * Stops at the first empty field with a toast, so the password is checked only when a username
     * is present; whitespace counts as input.
     */
    private boolean checkFieldsProvided() {
        if (mUsernameEditText.getText().toString().length() == 0) {
            Toast.makeText(mContext, "Please enter a username.", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mPasswordEditText.getText().toString().length() == 0) {
            Toast.makeText(mContext, "Please enter a password.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Shows the spinner, then posts the credentials with the network nid, platform and device
     * UUID. On a 2xx reply, the first entry of the "data" array goes to the session manager and
     * the screen finishes with RESULT_OK. An empty array leaves the screen open, and a non-2xx
     * reply shows its status code. Parse errors are printed and dropped, and every response path
     * ends by hiding the spinner.
     */
    private void sendLoginRequest() {

        showProgress(true);

        String uuid = SFPreferences.getUUID(mContext);

        Call<ResponseBody> responseCall = SFApiUtils.getUnsecureService(mActivity).login(mUsernameEditText.getText().toString(),
                                                                 mPasswordEditText.getText().toString(),
                                                                 mCurrentNetwork.getNid(),
                                                                 "Android",
                                                                 uuid);
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();

                        JSONObject rootObject = new JSONObject(jsonResponse);
                        JSONArray dataArray = rootObject.optJSONArray("data");
                        if (dataArray.length() > 0) {
                            JSONObject userObject = dataArray.optJSONObject(0);

                            SFApplication.getSessionManager().handleLogin(userObject);

                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int statusCode = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }

                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showProgress(false);
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }

    /**
     * Does not show the spinner itself; the Facebook path shows it in onActivityResult before the
     * login starts.
     */
    private void sendFacebookLoginRequest() {
        String uuid = SFPreferences.getUUID(mContext);

        // Missing profile fields are sent as empty strings, and the picture object, when present,
        // is sent as its JSON text.
        String facebookUserId = mFacebookUserObject.optString("id", "");
        String firstName = mFacebookUserObject.optString("first_name", "");
        String lastName = mFacebookUserObject.optString("last_name", "");
        String email = mFacebookUserObject.optString("email", "");
        String displayName = mFacebookUserObject.optString("name", "");
        String pictureObjectJSON = "";

        if (mFacebookUserObject.has("picture")) {
            JSONObject pictureObject = mFacebookUserObject.optJSONObject("picture");
            pictureObjectJSON = pictureObject.toString();
        }

        String loginKey = SFPreferences.getLoginKey(mContext);
        // A missing or empty login key is sent as "0".
        if (loginKey == null || loginKey.length() == 0) {
            loginKey = "0";
        }

        Call<ResponseBody> responseCall = SFApiUtils.getUnsecureService(mActivity).loginViaFacebook(mCurrentNetwork.getNid(),
                "Android",
                uuid,
                loginKey,
                facebookUserId,
                displayName,
                firstName,
                lastName,
                email,
                pictureObjectJSON);
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();

                        JSONObject rootObject = new JSONObject(jsonResponse);
                        JSONArray dataArray = rootObject.optJSONArray("data");
                        if (dataArray.length() > 0) {
                            JSONObject userObject = dataArray.optJSONObject(0);

                            SFApplication.getSessionManager().handleLogin(userObject);

                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int statusCode = response.code();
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


    /**
     * The bound view calls this on a tap, and the request is sent only after both fields pass the
     * check.
     */
    public void loginButtonClicked(View v) {
        if (!checkFieldsProvided()) {
            return;
        }

        sendLoginRequest();
    }

    /**
     * The request codes let onActivityResult tell the returning screens apart.
     */
    public void forgotPasswordButtonClicked(View v) {
        Intent intent = new Intent(mActivity, SFForgotPasswordActivity.class);
        startActivityForResult(intent, Constants.REQUEST_CODE_PASSWORD_RESET);
    }

    public void registerButtonClicked(View v) {
        Intent intent = new Intent(mActivity, SFRegisterActivity.class);
        startActivityForResult(intent, Constants.REQUEST_CODE_ACCOUNT_CREATED);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook manager gets the result first and consumes its own results, so the checks
        // below see only results from other screens.
        if (mCallbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // Results that come back without an Intent are ignored entirely, whatever their request or
        // result code.
        if (data == null) {
            return;
        }

        if (requestCode == Constants.REQUEST_CODE_ACCOUNT_CREATED) {
            if (resultCode == Constants.RESULT_CODE_FACEBOOK_REGISTERED) {
                // Registration asked for a Facebook login, so start it right away
                showProgress(true);
                LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
            }

        } else if (requestCode == Constants.REQUEST_CODE_SSO_LOGGED_IN) {
            // A successful SSO login means no credentials are needed here, so the screen closes.
            if (resultCode == RESULT_OK) {
                mIsSSOLoggedIn = true;
                finish();
            }

        }
    }







    /**
     * Cross-fades the form and the progress spinner over the system's short animation time.
     * Visibility is set before the fade so the target view can animate in, and set again at the
     * end. Each call replaces the previous listener, so rapid toggles settle on the last requested
     * state.
     */
    public void showProgress(final boolean show) {
        int animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mContentContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mContentContainer.animate().setDuration(animationDuration)
            .alpha(show ? 0 : 1)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mContentContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                }
            });


        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(animationDuration)
            .alpha(show ? 1 : 0)
            .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

}
