/*
 * Runs a password-reset screen: the user types an email address, and a button click checks it and
 * sends it to the reset service. The reply then decides whether a dialog, a toast or nothing is
 * shown. onCreate binds the views and tints the button and spinner in the brand colour. The click
 * handler goes through checkFieldsProvided and then sendForgotPasswordRequest, whose callbacks
 * call showProgress(false) to undo the showProgress(true) made before sending. The pending call is
 * kept in a field so onDestroy can cancel it.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFForgotPasswordActivity extends SFBaseActivity {

    @BindView(R.id.forgotPasswordEditText) EditText mForgotPasswordEditText;
    @BindView(R.id.forgotPasswordButton) Button mForgotPasswordButton;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
    @BindView(R.id.contentContainer) View mContentContainer;

    /**
     * Read from preferences in setupUI; it can be null when no network is stored, so every use
     * needs the null check.
     */
    private SFNetwork mCurrentNetwork;
    /**
     * Holds the latest request so onDestroy can cancel it; each send replaces it, so only the most
     * recent call is cancelled.
     */
    private Call<ResponseBody> mForgotPasswordCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must come before setupUI, which uses them.
        ButterKnife.bind(this);
        changeStatusBarColor(android.R.color.black, android.R.color.black);
        setupUI();
    }

    private void setupUI() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);
        if (mCurrentNetwork != null) {
            mCurrentNetwork.getNetworkInfo();
        }

        // The cast needs the button's background, in its current state, to be a GradientDrawable;
        // any other drawable type throws ClassCastException here.
        GradientDrawable bgShape = (GradientDrawable) mForgotPasswordButton.getBackground().getCurrent();
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        bgShape.setColor(primaryColor);
        // SRC_ATOP keeps the spinner's own shape and alpha and replaces only its colour with the
        // brand colour.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A reply that comes after the screen is gone must not show its dialog on it.
        if (mForgotPasswordCall != null) mForgotPasswordCall.cancel();
        super.onDestroy();
    }

    private boolean checkFieldsProvided() {
        // The empty check runs first so an empty field gets its own message instead of the
        // invalid-email one; only the first failing check shows a toast.
        if (mForgotPasswordEditText.getText().toString().length() == 0) {
            Toast.makeText(mContext, "Please enter an email address.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!SFUtils.isValidEmail(mForgotPasswordEditText.getText().toString())) {
            Toast.makeText(mContext, "Please provide a valid email address.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void sendForgotPasswordRequest() {
        // Shown before the call is queued; every callback path except a cancelled failure hides it
        // again.
        showProgress(true);
        mForgotPasswordCall = SFApiUtils.getUnsecureService(mActivity).forgotPassword(mForgotPasswordEditText.getText().toString());
        // Retrofit on Android delivers these callbacks on the main thread, so they can change
        // views and show dialogs directly.
        mForgotPasswordCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        // Reading the body and parsing it can both throw; the catch below handles
                        // either, so a malformed reply shows nothing but still reaches
                        // showProgress(false).
                        String responseData = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        String message = jsonObject.optString("message");
                        // A message of "ok", in any letter case, counts as success and leaves the
                        // screen as it is; any other value, including a missing key, is shown to
                        // the user in a dialog.
                        if (message.equalsIgnoreCase("ok")) {
                            // Do nothing
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    response.code();
                    // Any non-2xx status ends here with a generic toast; the status code itself is
                    // not used.
                    Toast.makeText(mActivity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
                showProgress(false);
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // A cancelled call comes from onDestroy, so the screen is already gone and no
                // toast or view change is made.
                if (call.isCanceled()) return;

                Toast.makeText(mActivity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                showProgress(false);
            }
        });
    }

    @OnClick(R.id.forgotPasswordButton) public void forgotPasswordButtonClicked(View view) {
        if (!checkFieldsProvided()) {
            return;
        }

        // The keyboard is hidden only after the input passes both checks, so a failed check leaves
        // it open for correction.
        hideSoftKeyboard(mForgotPasswordEditText);
        sendForgotPasswordRequest();
    }

    /**
     * Swaps the button and the spinner by fading them. With show true, the button goes to alpha 0
     * and INVISIBLE while the spinner container goes to alpha 1 and VISIBLE; false reverses both.
     * INVISIBLE keeps their layout space, so nothing around them moves.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set at once so a view that is fading in can be seen during the fade, and
        // the end listener sets the same value again.
        mForgotPasswordButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mForgotPasswordButton.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mForgotPasswordButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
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

}
