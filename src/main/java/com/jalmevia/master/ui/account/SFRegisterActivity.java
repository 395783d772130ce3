/*
 * Runs the account registration screen. onCreate sets the layout, binds views and calls setupUI,
 * which loads the current network, adds one input view per registration meta field and makes two
 * parts of the terms text clickable. A register click validates every field, then sends email,
 * username, password, the network id, device data and the meta values as JSON. The request runs
 * asynchronously, with the progress spinner shown in place of the button. A successful response
 * logs the user in and finishes with RESULT_OK, while a server error message is shown in a dialog.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFRegistrationMeta;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFRegisterFieldView;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFRegisterActivity extends SFBaseActivity
{
    SFRegisterFieldView mEmailRegisterView;
    SFRegisterFieldView mUsernameRegisterView;
    SFRegisterFieldView mPasswordRegisterView;
    LinearLayout mMetaFieldsLayoutContainer;
    Button mRegisterButton;
    TextView mTermsTextView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;

    /**
     * Set in setupUI and read later by the terms link handlers and by sendRegisterRequest, which
     * take the network id from it.
     */
    private SFNetwork mCurrentNetwork;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        // Binding must follow setContentView because the binding searches the window's decor view
        // for the required views.
        ButterKnife.bind(this);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        //progress
        int progressIndicatorColor = SFBrand.getPrimaryColor(mContext);
        Drawable progressIndicatorDrawable = mProgressIndicator.getIndeterminateDrawable();
        // SRC_ATOP keeps the spinner's shape and replaces its colour with the brand primary
        // colour.
        progressIndicatorDrawable.setColorFilter(progressIndicatorColor, PorterDuff.Mode.SRC_ATOP);

        setupUI();
    }

    private void setupUI() {
        //get screen dimensions
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);
        // Meta fields are added only when there is a network, its info and a non-empty meta list;
        // otherwise the container has no children, so the meta loops in validation and sending do
        // nothing.
        if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null &&
                mCurrentNetwork.getRegistrationMetaFields() != null &&
                mCurrentNetwork.getRegistrationMetaFields().size() > 0) {

            //show meta fields
            mMetaFieldsLayoutContainer.setVisibility(View.VISIBLE);

            //populate meta fields
            int metaFieldCount = mCurrentNetwork.getRegistrationMetaFields().size();

            int counter = 0;
            for (SFRegistrationMeta meta : mCurrentNetwork.getRegistrationMetaFields()) {
                SFRegisterFieldView registerFieldView = new SFRegisterFieldView(mContext);
                registerFieldView.setMeta(meta);
                registerFieldView.setHeaderText(meta.getLabel());
                // Only the last field hides its separator; with three meta fields the counter runs
                // 0, 1, 2 and only index 2 hides it.
                registerFieldView.setIsSeparatorHidden((counter == (metaFieldCount - 1)));
                mMetaFieldsLayoutContainer.addView(registerFieldView);

                counter++;
            }
        }

        mEmailRegisterView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mPasswordRegisterView.setIsTextHidden(true);

        //set backgrounds
        GradientDrawable drawable = (GradientDrawable) mRegisterButton.getBackground().getCurrent();
        drawable.setColor(SFBrand.getPrimaryColor(mContext));

        SpannableString terms = new SpannableString(mContext.getString(R.string.terms_text));
        // Each span opens an external page built from a fixed base plus the current network id, so
        // both links depend on mCurrentNetwork set above.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                String urlString = "http://fanapp.example/mobile/privacy?nid="+mCurrentNetwork.getNid();
                SFUtils.openExternalUrl(mActivity, urlString);
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                // Keeps the underline but forces black text in place of the default link colour so
                // the links match the surrounding text.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);// set to false to remove underline
                ds.setColor(Color.BLACK);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                String urlString = "http://fanapp.example/mobile/tos?nid="+mCurrentNetwork.getNid();
                SFUtils.openExternalUrl(mActivity, urlString);
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(true);// set to false to remove underline
                ds.setColor(Color.BLACK);
            }
        };

        // The spans use fixed character offsets into terms_text, so editing or translating that
        // string moves the clickable ranges, and a text shorter than the end offset makes setSpan
        // throw.
        terms.setSpan(clickableSpan, 33, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.setSpan(clickableSpan2, 52, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTermsTextView.setText(terms);
        // Without LinkMovementMethod the ClickableSpans never receive taps; the transparent
        // highlight removes the tint shown on a pressed link.
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsTextView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /*************************** User Actions ***************************/

    private boolean checkFieldsProvided() {
        // Validation stops at the first empty field in the order email, username, password, then
        // the meta fields in layout order, and shows a toast naming it; only empty length is
        // checked, so a single space passes.
        String email = mEmailRegisterView.getFieldValue();
        String username = mUsernameRegisterView.getFieldValue();
        String password = mPasswordRegisterView.getFieldValue();

        if (email.length() == 0) {
            Toast.makeText(mContext, "Please provide a email address.", Toast.LENGTH_SHORT).show();

            return false;
        }

        if (username.length() == 0) {
            Toast.makeText(mContext, "Please enter a username.", Toast.LENGTH_SHORT).show();

            return false;
        }

        if (password.length() == 0) {
            Toast.makeText(mContext, "Please enter a password.", Toast.LENGTH_SHORT).show();

            return false;
        }

        //check meta fields
        int metaFieldCount = mMetaFieldsLayoutContainer.getChildCount();
        for (int i=0; i<metaFieldCount; i++) {
            // The cast holds because setupUI adds only SFRegisterFieldView children to this
            // container.
            SFRegisterFieldView metaFieldView = (SFRegisterFieldView)mMetaFieldsLayoutContainer.getChildAt(i);

            if (metaFieldView.getFieldValue().length() == 0) {
                // The toast uses the meta label, so a field labelled Team reads "Please enter a
                // Team.".
                Toast.makeText(mContext, "Please enter a "+metaFieldView.getMeta().getLabel()+".",
                        Toast.LENGTH_SHORT).show();

                return false;
            }
        }

        return true;
    }

    private void sendRegisterRequest() {
        // The spinner replaces the button before the call; both callbacks hide it again so the
        // button returns after any outcome.
        showProgress(true);

        String email = mEmailRegisterView.getFieldValue();
        String username = mUsernameRegisterView.getFieldValue();
        String password = mPasswordRegisterView.getFieldValue();
        String nid = mCurrentNetwork.getNid();
        String deviceId = SFPreferences.getUUID(mContext);
        String deviceType = "Android";
        // Battery level and available memory are always sent as empty strings, and the device type
        // is a fixed value.
        String batteryLevel = "";
        String availableMemory = "";
        String metaFieldJsonString = null;

        //get meta data, construct json
        int metaFieldCount = mMetaFieldsLayoutContainer.getChildCount();
        JSONObject metaFieldJson = new JSONObject();
        for (int i=0; i<metaFieldCount; i++) {
            SFRegisterFieldView metaFieldView = (SFRegisterFieldView)mMetaFieldsLayoutContainer.getChildAt(i);
            SFRegistrationMeta metaField = metaFieldView.getMeta();

            // A field view without meta has no key to store under, so it is left out of the JSON.
            if (metaField == null) {
                continue;
            }

            String fieldValue = "";
            // A value equal to "null" in any letter case is sent as an empty string; typing NULL
            // sends "".
            if (metaFieldView.getFieldValue() != null && !metaFieldView.getFieldValue().equalsIgnoreCase("null")) {
                fieldValue = metaFieldView.getFieldValue();
            }

            try {
                // Values are keyed by meta name, so two meta fields with the same name leave only
                // the later value; a failed put is printed and that field is skipped.
                metaFieldJson.put(metaField.getName(), fieldValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With one meta field named team holding Reds this gives {"team":"Reds"}; with no meta
        // fields it is {}.
        metaFieldJsonString = metaFieldJson.toString();

        //send register request
        Call<ResponseBody> call = SFApiUtils.getUnsecureService(mActivity).register(email, username, password, nid,
                deviceType, deviceId, batteryLevel, availableMemory, metaFieldJsonString);
        // Retrofit runs the call off the main thread and on Android delivers these callbacks on
        // the main thread, so the toasts, dialog and finish below run on the UI thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // A successful response must carry a "data" array whose first element is the user
                // JSON; an empty array leaves the screen open with no message.
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);

                        JSONArray dataJsonArray = jsonObject.optJSONArray("data");

                        // optJSONArray returns null when "data" is absent or not an array, which
                        // throws here and is reported by the catch, leaving the activity open.
                        if (dataJsonArray.length() > 0) {
                            JSONObject userJson = dataJsonArray.optJSONObject(0);
                            // The session is stored before setResult and finish so the calling
                            // screen sees the logged-in user when it handles RESULT_OK.
                            SFApplication.getSessionManager().handleLogin(userJson);

                            //user successfully logged in
                            Intent resultIntent = new Intent();
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Registration failed. Please try again.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    try {
                        // Error bodies are read for a "message" string; optString returns "" when
                        // the key is missing, so a body without it shows a dialog with an empty
                        // message.
                        String responseString = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseString);

                        String message = jsonObject.optString("message");

                        // A message equal to "ok" in any letter case is not shown; any other text,
                        // including empty, opens the dialog.
                        if (!message.equalsIgnoreCase("ok")) {
                            //show error message
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });

                            builder.create().show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs after either branch, including after finish has been called on success.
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

    public void registerButtonClicked(View view) {
        // The request is sent only when every field has a value; otherwise checkFieldsProvided has
        // already shown a toast.
        boolean dataValid = checkFieldsProvided();
        if (!dataValid) {
            return;
        }

        sendRegisterRequest();
    }

    /** The Facebook button: the login screen signs in with Facebook when this result comes back. */
    public void facebookButtonClicked(View view) {
        setResult(Constants.RESULT_CODE_FACEBOOK_REGISTERED, new Intent());
        finish();
    }

    public void helpButtonClicked(View view) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, which receive a
        // fixed recipient, subject and empty body.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"info@fanapp.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support Request");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        mActivity.startActivity(Intent.createChooser(emailIntent, "CONTACT SUPPORT"));
    }


    /*************************** Utilities ***************************/

    /**
     * Shows the progress UI and hides the register button.
     */
    public void showProgress(final boolean show) {
        // The duration comes from the platform's short animation setting, so both fades run at the
        // system speed.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set before the fade and set again when it ends, so the final state is
        // right even if a later call's listener replaces this one.
        mRegisterButton.setVisibility(show ? View.GONE : View.VISIBLE);
        mRegisterButton.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mRegisterButton.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
