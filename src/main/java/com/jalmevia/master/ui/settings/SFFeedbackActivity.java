/*
 * Collects free-text feedback and posts it to a remote service along with the device model, the OS
 * release and the app version. onCreate binds the views through ButterKnife and tints the submit
 * button and the spinner with the brand color. The submit click runs checkFieldsProvided, hides
 * the keyboard and calls sendFeedbackRequest, which queues an asynchronous Retrofit call. Both
 * callbacks end in showProgress(false), which restores the button that showProgress(true) hid at
 * the start. Any server message other than "ok" is shown in a dialog, whether the response is a
 * success or an error.
 */
package com.jalmevia.master.ui.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFFeedbackActivity extends SFBaseActivity {

    /**
     * These four fields are assigned by SFFeedbackActivity_ViewBinding during ButterKnife.bind in
     * onCreate, and they are null before binding and after unbind.
     */
    EditText mFeedbackEditText;
    Button mSubmitButton;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must happen before setupUI, since setupUI dereferences mSubmitButton and
        // mProgressIndicator, which are null until bound.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        setupUI();
    }

    private void setupUI() {
        // Casts the current state of the button background to GradientDrawable, so a background of
        // any other drawable type throws ClassCastException here. Setting its color replaces the
        // fill with the brand primary color.
        GradientDrawable drawable = (GradientDrawable)mSubmitButton.getBackground().getCurrent();
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        drawable.setColor(primaryColor);

        Drawable drawableProgress = mProgressIndicator.getIndeterminateDrawable();
        // SRC_ATOP recolors only the spinner's drawn pixels with the brand color and keeps its
        // transparent areas transparent.
        drawableProgress.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean checkFieldsProvided() {
        // Only an empty field is rejected. Whitespace-only text passes, e.g. two spaces have
        // length 2.
        if (mFeedbackEditText.getText().toString().length() == 0){
            Toast.makeText(mContext, "Please enter content.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void sendFeedbackRequest() {
        // Hides the submit button behind the spinner, so it cannot be tapped again while the
        // request is pending. Each callback below undoes this.
        showProgress(true);
        String phoneUsed = Build.MODEL;
        String phoneSystem = Build.VERSION.RELEASE;
        String appVersion = SFUtils.getCurrentVersionString(mContext);
        String content = mFeedbackEditText.getText().toString();
        // os_type and jailbroken are both sent as the fixed string "0".
        String osType = "0";
        String jailbroken = "0";
        // The thank-you toast appears as soon as the request is built, whatever the outcome turns
        // out to be.
        Toast.makeText(mContext, "We appreciate your feedback!", Toast.LENGTH_SHORT).show();

        // The content string fills both the first and the last parameters of sendFeedback, and
        // "Android" is passed as the platform.
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).sendFeedback(content, phoneUsed, phoneSystem, appVersion, "Android", osType, jailbroken, content);
        // enqueue runs the call off the main thread. Retrofit on Android delivers onResponse and
        // onFailure on the main thread, and the view, toast and dialog updates in them rely on
        // this.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if(response.isSuccessful()) { // 2xx response

                    // The field is cleared before the body is parsed, so it is emptied even when
                    // the body cannot be parsed.
                    mFeedbackEditText.setText("");

                    try {
                        // string() reads the whole body once, and the stream cannot be read again.
                        // A body that is not JSON throws here and is caught below, so no dialog
                        // appears.
                        String string = response.body().string();
                        final JSONObject json = new JSONObject(string);

                        // A missing or JSON-null data field skips the dialog. If data is present
                        // but not an object, optJSONObject returns null, and the next call throws
                        // into the catch below.
                        if (json.has("data") && !json.isNull("data")){
                            JSONObject dataJson = json.optJSONObject("data");

                            String message = dataJson.optString("message");

                            // Any message other than "ok" (case ignored) is shown in a dialog,
                            // e.g. {"data":{"message":"Thanks"}} shows "Thanks". A missing message
                            // gives an empty string, which also opens a dialog.
                            if (!message.equalsIgnoreCase("ok")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setMessage(message);
                                builder.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            // No action is needed, because AlertDialog dismisses
                                            // itself when one of its buttons is clicked.
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { // non-2xx response

                    try {
                        // Error bodies carry message at the top level rather than under data, e.g.
                        // {"message":"Missing content"} shows that text.
                        String string = response.errorBody().string();
                        final JSONObject json = new JSONObject(string);

                        String message = json.optString("message");

                        if (!message.equalsIgnoreCase("ok")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setMessage(message);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Runs after either branch, including after a caught parse error, so the submit
                // button comes back in both cases.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                // A network failure or an exception while making the call arrives here instead of
                // in onResponse. It produces only a toast, and the field keeps its text.
                Toast.makeText(mActivity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                showProgress(false);
            }
        });

    }

    /**
     * SFFeedbackActivity_ViewBinding wires this method as the submit button's click handler.
     * Nothing is sent when the field is empty.
     */
    public void submitButtonClicked(View button) {
        boolean canProceed= checkFieldsProvided();
        if (!canProceed){
            return;
        }

        // Hide this activity's keyboard if it were shown.
        hideSoftKeyboard(mFeedbackEditText);

        sendFeedbackRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this activity rather than navigating to a declared parent.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes without setting a result.
        finish();
    }

    /**
     * Cross-fades the submit button and the progress container over the system short animation
     * duration. Visibility is set at once and again when each fade ends, so the final state holds.
     * For example, show=true makes the button invisible at once and fades its alpha to 0, while
     * the container becomes visible and fades to 1.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mSubmitButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        // setListener replaces the listener left by an earlier call, so after a quick show/hide
        // pair only the latest end action runs.
        mSubmitButton.animate().setDuration(shortAnimTime)
                .alpha(show ? 0f : 1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mSubmitButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                });


        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime)
                .alpha(show ? 1f : 0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    }
                });
    }
}
