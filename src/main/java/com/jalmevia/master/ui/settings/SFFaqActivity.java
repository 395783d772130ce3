/*
 * Loads the FAQ when the screen is created. getFAQs shows the spinner and calls the getFAQs
 * endpoint. On a 2xx reply it reads the first element of the data array as a list of SFFaq and
 * sets it on the pinned-header list through an SFFaqsAdapter. A row tap is passed to the adapter's
 * faqListItemClicked with its section and position, and section taps do nothing. The spinner is
 * hidden after every reply or failure, and a reply with no usable data leaves the list empty.
 */
package com.jalmevia.master.ui.settings;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFFaqsAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFaq;
import com.jalmevia.master.models.SFModule;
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
 * The network's FAQ: the questions in one list, a tap shows or hides the answer. Opened from
 * Settings, or from the menu's faq module, whose display name becomes the title.
 */
public class SFFaqActivity extends SFBaseActivity {

    PinnedHeaderListView mListView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        mListView = findViewById(android.R.id.list);
        mProgressIndicatorContainer = findViewById(R.id.progressIndicatorContainer);
        mProgressIndicator = findViewById(R.id.progressIndicator);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_MODULE")) {
            // Only the display name is used; a null or empty name keeps the default title.
            SFModule module = new Gson().fromJson(getIntent().getStringExtra("EXTRA_MODULE"), SFModule.class);
            if (module != null && module.getDisplayName() != null && module.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(module.getDisplayName());
            }
        }

        // Nothing is cached; each creation of the screen fetches the list again.
        getFAQs();
    }

    private void getFAQs() {
        showProgress(true);
        SFApiUtils.getSecureService(mActivity).getFAQs().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        // The list is nested: data is an array whose first element is itself the
                        // array of FAQ objects, as in {"data":[[{...},{...}]]}; if that element is
                        // not an array, optJSONArray returns null, toString throws, and the catch
                        // leaves the list empty.
                        JSONArray data = new JSONObject(response.body().string()).optJSONArray("data");
                        // A missing or empty data array leaves the list without an adapter, and no
                        // click listener is set.
                        if (data != null && data.length() > 0) {
                            List<SFFaq> faqs = new Gson().fromJson(data.optJSONArray(0).toString(),
                                    new TypeToken<List<SFFaq>>() {
                                    }.getType());
                            mListView.setAdapter(new SFFaqsAdapter(mActivity, faqs));
                            mListView.setOnItemClickListener(mOnItemClickListener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-2xx replies show only the status code, for example "An error has
                    // occurred with status code: 500".
                    Toast.makeText(mActivity, "An error has occurred with status code: " + response.code(), Toast.LENGTH_SHORT).show();
                }
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure response", t.toString());
                // A network failure hides the spinner with no message, leaving an empty list.
                showProgress(false);
            }
        });
    }

    /**
     * The cast assumes the list reports the SFFaqsAdapter set in getFAQs; section and position
     * come from the pinned-header list's own split of its rows.
     */
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            ((SFFaqsAdapter) parent.getAdapter()).faqListItemClicked(section, position);
        }

        // Header taps do nothing.
        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };

    public void showProgress(boolean show) {
        // The list and the spinner take turns in the same space: while one is visible, the other
        // is invisible.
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
