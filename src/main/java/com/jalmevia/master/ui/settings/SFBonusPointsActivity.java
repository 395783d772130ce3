/*
 * Redeems a promo code for bonus points. submitButtonClicked checks the trimmed text, hides the
 * keyboard and swaps the button for the spinner. It then calls redeemPromoCode with the stored
 * user's uid, the code and the fixed "Bonus Points" label. A 2xx reply clears the field, sets
 * RESULT_OK and hands data.message to showMessage, which closes the screen either at once or from
 * its dialog's OK button. An error reply shows the server's message and keeps the screen open;
 * every reply or failure ends by hiding the spinner.
 */
package com.jalmevia.master.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A promo-code form: the code is redeemed for bonus points, and a granted code returns RESULT_OK
 * with an Intent so that the screens below reload the points.
 */
public class SFBonusPointsActivity extends SFBaseActivity {

    EditText mPromoCodeEditText;
    Button mSubmitButton;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_points);
        mPromoCodeEditText = findViewById(R.id.promoCodeEditText);
        mSubmitButton = findViewById(R.id.submitButton);
        mProgressIndicatorContainer = findViewById(R.id.progressIndicatorContainer);
        mProgressIndicator = findViewById(R.id.progressIndicator);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // The brand's primary color tints both the submit button's shape and the spinner; the
        // button's current background drawable must be a GradientDrawable for the cast on the next
        // line.
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        ((GradientDrawable) mSubmitButton.getBackground().getCurrent()).setColor(primaryColor);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitButtonClicked(view);
            }
        });
    }

    public void submitButtonClicked(View view) {
        String promoCode = mPromoCodeEditText.getText().toString().trim();
        // The text is trimmed first, so a code made only of spaces counts as empty and no request
        // is sent.
        if (promoCode.length() == 0) {
            Toast.makeText(mContext, "Please enter a promo code.", Toast.LENGTH_SHORT).show();
            return;
        }
        hideSoftKeyboard(mPromoCodeEditText);
        // The button is hidden while the request is out, so it cannot be tapped to send the same
        // code a second time.
        showProgress(true);

        SFUser user = SFPreferences.getCurrentUser(mContext);
        // With no stored user, null is passed as the user argument.
        String userInfo = user != null ? user.getUid() : null;
        SFApiUtils.getSecureService(mActivity).redeemPromoCode(userInfo, promoCode, "Bonus Points")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Logger.d("onResponse response", response.toString());
                        try {
                            if (response.isSuccessful()) {
                                // data may be absent; an empty message is then passed, and
                                // showMessage treats that like "ok" and closes the screen.
                                JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
                                mPromoCodeEditText.setText("");
                                // RESULT_OK is set before the message is shown, so the result
                                // stands however the screen later closes: dialog OK, Up or back.
                                setResult(Activity.RESULT_OK, new Intent());
                                showMessage(data != null ? data.optString("message") : "", true);
                            } else {
                                // Error replies pass finishOnOk false, so the user stays on the
                                // form to correct the code.
                                showMessage(new JSONObject(response.errorBody().string()).optString("message"), false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached when a body cannot be read or is not JSON; the screen stays
                            // open and the spinner is still hidden below.
                            Toast.makeText(mActivity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after a success too, when showMessage may already have called
                        // finish.
                        showProgress(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.d("onFailure response", t.toString());
                        Toast.makeText(mActivity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        showProgress(false);
                    }
                });
    }

    /**
     * Shows the server's message; after a granted code its OK button closes the screen.
     */
    private void showMessage(String message, final boolean finishOnOk) {
        // Example: a granted code with message "" or "OK" closes the screen with no dialog; "50
        // points added" shows the dialog first, and only its OK button then closes the screen,
        // while dismissing it any other way leaves the screen open.
        if (finishOnOk && (message.length() == 0 || message.equalsIgnoreCase("ok"))) {
            finish();
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (finishOnOk) {
                            finish();
                        }
                    }
                })
                .show();
    }

    public void showProgress(boolean show) {
        // INVISIBLE rather than GONE keeps the button's space, so the spinner appears in its place
        // without the layout moving.
        mSubmitButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
