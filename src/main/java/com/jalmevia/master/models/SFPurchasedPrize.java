/*
 * Wraps the generated purchased-prize model and adds a pickupPrize call that asks the secure API
 * service to mark the prize as picked up. While the request runs, the given button is disabled and
 * dimmed. When a response arrives, any server message other than "ok" is shown in a dialog. On
 * success the button is restyled and hidden. Every outcome ends by re-enabling the button and
 * calling the optional listener. Parceling is left entirely to the generated base class.
 */
package com.jalmevia.master.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.generated.SFPurchasedPrizeGSON;
import com.jalmevia.master.transport.SFApiListener;
import com.jalmevia.master.transport.SFApiUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares no fields of its own, so writeToParcel and the Parcel constructor only pass through to
 * the base class.
 */
public class SFPurchasedPrize extends SFPurchasedPrizeGSON implements Parcelable {

    protected SFPurchasedPrize(Parcel in) {
        super(in);
    }

    public SFPurchasedPrize() {
    }

    /* Parcelable Implementation */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SFPurchasedPrize> CREATOR = new Creator<SFPurchasedPrize>() {
        @Override
        public SFPurchasedPrize createFromParcel(Parcel in) {
            return new SFPurchasedPrize(in);
        }

        @Override
        public SFPurchasedPrize[] newArray(int size) {
            return new SFPurchasedPrize[size];
        }
    };
    /* Parcelable Implementation end */

    @Override
    public String toString() {
        // The output is a fixed "SFRewardPrize{} " prefix followed by the base class text.
        String s = "SFRewardPrize{" +
                "} ";
        s += super.toString();
        return s;
    }


    public void pickupPrize(final Activity activity, final Button prizePickUpButton, final SFApiListener onPickedUpListener) {
        // If there is no id, "0" is sent, so a request is made in every case.
        String id = "0";
        if (getId()!=null)
            id = getId();

        // Disabling the button blocks more taps while the request is in flight. Both callbacks
        // restore it to enabled and to alpha 1.0.
        prizePickUpButton.setEnabled(false);
        prizePickUpButton.setAlpha(0.7f);
        Call<ResponseBody> call = SFApiUtils.getSecureService(activity).pickupPrize(id);
        // Retrofit runs the request off the main thread and, on Android, delivers these callbacks
        // on the main thread, which the dialog and button updates below depend on.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        // A missing body or JSON that cannot be parsed lands in the catch and is
                        // only printed. optString returns "" for a missing key, so a body of {}
                        // still shows a dialog, with an empty message. A body of {"message":"ok"}
                        // shows no dialog.
                        String bodyText = response.body().string();
                        JSONObject bodyJsonObject = new JSONObject(bodyText);
                        String message = bodyJsonObject.optString("message");
                        if (!message.equalsIgnoreCase("ok")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // The handler is empty because the positive button already
                                        // dismisses the dialog.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            AlertDialog theAlertDialogRef = builder.create();
                            theAlertDialogRef.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // mutate() gives this button its own copy of the drawable, so the colour
                    // change does not show up on other views that use btn_small_normal.
                    GradientDrawable pickedUpBackground = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.btn_small_normal).mutate();
                    pickedUpBackground.setColor(Color.parseColor("#545454"));
                    // A stroke width of 0 removes the drawable's border.
                    pickedUpBackground.setStroke(0, 0);

                    prizePickUpButton.setBackground(pickedUpBackground);
                    prizePickUpButton.setTextColor(Color.parseColor("#8a8a8a"));
                    prizePickUpButton.setText("PICKED UP");
                    // GONE hides the freshly styled button and also removes its space from the
                    // layout.
                    prizePickUpButton.setVisibility(View.GONE);
                } else {
                    try {
                        // On a non-2xx status, the message comes from the error body and follows
                        // the same dialog rule as a success.
                        String errorBody = response.errorBody().string();
                        JSONObject bodyJsonObject = new JSONObject(errorBody);
                        String message = bodyJsonObject.optString("message");
                        if (!message.equalsIgnoreCase("ok")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            AlertDialog theAlertDialogRef = builder.create();
                            theAlertDialogRef.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This runs for both success and error responses, so a button hidden on success is
                // also re-enabled.
                prizePickUpButton.setEnabled(true);
                prizePickUpButton.setAlpha(1.0f);
                // The listener is optional, and it is called once per response, whatever the
                // result.
                if (onPickedUpListener != null) {
                    onPickedUpListener.onCompletion();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                prizePickUpButton.setEnabled(true);
                prizePickUpButton.setAlpha(1.0f);

                if (onPickedUpListener != null) {
                    onPickedUpListener.onCompletion();
                }
            }
        });
    }
}
