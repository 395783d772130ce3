/*
 * onCreate binds the list and spinner and calls getUserNotifications. That call shows the spinner,
 * fetches the notifications, fills the list with an SFNotificationsAdapter and then calls
 * readNotifications. Only a successful readNotifications call sets the result, so a failed fetch,
 * an unparsable body or a failed mark-read leaves the result unset and the badge unchanged.
 * showProgress swaps the spinner and the list, and a tapped item's SFNotification is passed on as
 * Gson JSON.
 */
package com.jalmevia.master.ui.misc;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFNotificationsAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFNotification;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's notifications and marks them all read. MainActivity starts it for result
 * (REQUEST_CODE_NOTIFICATIONS_READ); once the server has marked them read the result is RESULT_OK
 * with an Intent, and MainActivity clears its badge. A tap opens the notification's details.
 */
public class SFNotificationsActivity extends SFBaseActivity {

    PinnedHeaderListView mListView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;

    /**
     * The list is sectioned, so a click arrives as a section plus a position within it, and
     * getItem(section, position) resolves the notification.
     */
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            SFNotification notification = (SFNotification) ((SFNotificationsAdapter) parent.getAdapter()).getItem(section, position);
            Intent intent = new Intent(mActivity, SFNotificationDetailsActivity.class);
            // The details screen gets the whole notification serialized with a plain Gson, not the
            // Expose-only one used to parse it.
            intent.putExtra("EXTRA_NOTIFICATION", new Gson().toJson(notification));
            startActivity(intent);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        mListView = (PinnedHeaderListView) findViewById(android.R.id.list);
        mProgressIndicatorContainer = findViewById(R.id.progressIndicatorContainer);
        mProgressIndicator = (CircularProgressBar) findViewById(R.id.progressIndicator);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.notifications_title);
        changeStatusBarColor(android.R.color.black, android.R.color.black);
        // Tints the spinner with the brand's primary colour; SRC_ATOP keeps the drawable's shape
        // and replaces its colour.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_ATOP);

        getUserNotifications();
    }

    private void getUserNotifications() {
        // The list stays hidden until the request finishes.
        showProgress(true);
        SFApiUtils.getSecureService(mActivity).getUserNotifications().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        // Expected body shape is {"data": [[n1, n2, ...]]}, with the notifications
                        // as the first element of the data array; if data is missing the length
                        // call throws, and the catch skips readNotifications.
                        JSONArray data = new JSONObject(response.body().string()).optJSONArray("data");
                        if (data.length() > 0) {
                            // Only the fields of SFNotification marked @Expose are filled from the
                            // JSON.
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            List<SFNotification> notifications = gson.fromJson(data.optJSONArray(0).toString(), new TypeToken<List<SFNotification>>() {}.getType());
                            mListView.setAdapter(new SFNotificationsAdapter(mActivity, notifications));
                            mListView.setOnItemClickListener(mOnItemClickListener);
                        }
                        // Runs even when the data array is empty, so an empty list is still marked
                        // read.
                        readNotifications();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx status shows its code, and nothing is marked read.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + response.code(), Toast.LENGTH_SHORT).show();
                }
                // Reached after success, parse failure and error status alike, so the spinner
                // never stays up after a response.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure response", t.toString());
                // A network failure hides the spinner with no message, leaving the list empty.
                showProgress(false);
            }
        });
    }

    private void readNotifications() {
        SFApiUtils.getSecureService(mActivity).readNotifications().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // MainActivity ignores a result without data, so an empty Intent goes along.
                    setResult(RESULT_OK, new Intent());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the result stays unset, so MainActivity keeps its badge.
                Logger.d("onFailure response", t.toString());
            }
        });
    }

    public void showProgress(boolean show) {
        // INVISIBLE rather than GONE keeps the layout space of both views, so the screen does not
        // shift when they swap.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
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
