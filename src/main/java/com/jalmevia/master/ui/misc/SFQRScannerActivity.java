/*
 * Runs a scan loop: the camera view decodes a QR code, the text goes to the scanModule call, and
 * the next decode is requested only after the reply has been handled. A reply whose message reads
 * "ok", or whose body cannot be parsed, rearms the camera at once. Any other message is shown in a
 * dialog, and the camera rearms when that dialog is dismissed. A network failure also rearms it.
 * The module passed as JSON in EXTRA_MODULE is read only for the title.
 */
package com.jalmevia.master.ui.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import qrcamera.QRCameraView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The menu's QR reader: the camera decodes a QR code, its text is posted with scanModule and the
 * server's message is shown; closing the message waits for the next code.
 */
public class SFQRScannerActivity extends SFBaseActivity {

    /**
     * Bound in onCreate; every rearm goes through decodeSingle on this view, so it must be set
     * before the first decode.
     */
    QRCameraView mCameraView;

    /**
     * Parsed from EXTRA_MODULE; here it is read only for the action bar title.
     */
    private SFModule mModule;

    /**
     * One callback instance is reused for every decodeSingle call, and each decoded text leads to
     * one scanCode request.
     */
    private QRCameraView.Callback mOnCodeDecoded = new QRCameraView.Callback() {
        @Override
        public void onDecoded(String text) {
            scanCode(text);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        mCameraView = (QRCameraView) findViewById(R.id.qrCameraView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        if (getIntent().hasExtra("EXTRA_MODULE")) {
            // Gson returns null for a null JSON string, hence the null check before the display
            // name is used.
            mModule = new GsonBuilder().create().fromJson(getIntent().getStringExtra("EXTRA_MODULE"), SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        // Requests the first decode; every later decodeSingle call comes from the reply handlers
        // in scanCode, after the previous reply has been handled.
        mCameraView.decodeSingle(mOnCodeDecoded);
    }

    private void scanCode(String scan) {
        SFApiUtils.getSecureService(mActivity).scanModule(scan).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse response", response.toString());
                // Stays "ok" when parsing throws (no body, bad JSON, or no data object, since
                // optJSONObject then returns null), so those replies rearm silently; a reply with
                // no message key yields "" and shows an empty dialog.
                String message = "ok";
                try {
                    // On 2xx the message is data.message; on an error status the top-level message.
                    if (response.isSuccessful()) {
                        message = new JSONObject(response.body().string()).optJSONObject("data").optString("message");
                    } else {
                        message = new JSONObject(response.errorBody().string()).optString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Case-insensitive, so "OK" from the server also counts as a plain success with no
                // dialog.
                if (message.equalsIgnoreCase("ok")) {
                    mCameraView.decodeSingle(mOnCodeDecoded);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(message);
                builder.setPositiveButton("OK", null);
                // Rearming on dismiss rather than on the button covers the OK button, a back press
                // and an outside tap, since each of them dismisses the dialog.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mCameraView.decodeSingle(mOnCodeDecoded);
                    }
                });
                builder.create().show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure response", t.toString());
                // A failed request shows nothing to the user but still rearms, so the loop does
                // not stop on a network error.
                mCameraView.decodeSingle(mOnCodeDecoded);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the scanner instead of navigating to a parent screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
