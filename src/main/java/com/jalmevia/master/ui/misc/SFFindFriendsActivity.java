/*
 * Lets the user search for other users from a toolbar search view and opens a profile for the
 * chosen result. Text from the search view reaches searchFriends, which shows the spinner and
 * sends the query to the users feed. On success it parses the first inner array of the response's
 * data into mSearchResults. queryAdapterView then wraps those results in an adapter for the
 * pinned-header list, and a row click serializes the chosen entry to JSON and hands it to the
 * profile screen. showProgress switches between the list and the spinner around each request.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFSearchAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFSearchList;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.account.SFProfileActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFFindFriendsActivity extends SFBaseActivity implements SearchView.OnQueryTextListener {

  /**
   * Filled by the generated binding class when ButterKnife.bind runs in onCreate.
   */
  @BindView(android.R.id.list) PinnedHeaderListView mListView;
  @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
  @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
  @BindView(R.id.adImageView) ImageView mAdImageView;

  private SFModule mModule;
  private SFSearchAdapter mAdapterView;
  /**
   * Last parsed result list; it is replaced only when a response has a non-empty data array, so it
   * survives empty responses.
   */
  private List<SFSearchList> mSearchResults;
  private Call<ResponseBody> mSearchCall;
  private SearchView searchView;
  private MenuItem searchMenuItem;
  private Toolbar mToolBar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
    getSupportActionBar().setTitle("Find Friends");
    changeStatusBarColor(android.R.color.black, android.R.color.black);

    // Tints the indeterminate spinner with the brand's primary color; SRC_ATOP keeps the
    // drawable's shape and replaces its color.
    int pColor = SFBrand.getPrimaryColor(mContext);
    mProgressIndicator.getIndeterminateDrawable().setColorFilter(pColor, PorterDuff.Mode.SRC_ATOP);

    // The module arrives as a JSON string extra; when present with a non-empty display name, that
    // name replaces the fixed title set above.
    if (getIntent().hasExtra("EXTRA_MODULE")) {
      String module = getIntent().getStringExtra("EXTRA_MODULE");
      mModule = new GsonBuilder().create().fromJson(module, SFModule.class);

      if (mModule != null && mModule.getDisplayName() != null &&
          mModule.getDisplayName().length() > 0) {
        getSupportActionBar().setTitle(mModule.getDisplayName());
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }

  protected void queryAdapterView() {
    // Before the first search there is nothing to show; a search with no match empties the list.
    if (mSearchResults == null) return;  // nothing to see here

    // A fresh adapter is built for each search rather than updating the old one, and the same
    // shared click listener is set again each time.
    mAdapterView = new SFSearchAdapter(mActivity, mSearchResults);
    mListView.setAdapter(mAdapterView);
    mListView.setOnItemClickListener(mOnItemClickListener);
  }

  PinnedHeaderListView.OnItemClickListener mOnItemClickListener =
      new PinnedHeaderListView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int section,
            int position, long id) {
          // The adapter is read back from the parent rather than the field, so the click resolves
          // against the adapter attached when the row was tapped.
          SFSearchAdapter adapter = (SFSearchAdapter) parent.getAdapter();
          userListItemClicked(adapter, section, position);
        }

        public void onSectionClick(AdapterView<?> parent, View view,
            int section, long id) {
        }
      };

  /**
   * Handle the user item being clicked.
   */
  protected void userListItemClicked(SFSearchAdapter adapter, int section, int position) {
    // The section and position pair comes from the pinned-header list; the entry is serialized
    // with a default Gson, so all its fields go into the extra, not only @Expose ones.
    SFSearchList user = (SFSearchList) adapter.getItem(section, position);
    String userJson = new Gson().toJson(user); // Format user data

    Intent intent = new Intent(mActivity, SFProfileActivity.class);
    intent.putExtra("EXTRA_OTHER_USER", userJson);
    startActivity(intent);
  }

  private void searchFriends(String query) {
    showProgress(true);

    // Sent unchanged as the limit argument of every users-feed request.
    String limit = "15";
    Call<ResponseBody> result = SFApiUtils.getSecureService(mActivity)
        .getUsersFeed(query, limit);
    if (mSearchCall != null) mSearchCall.cancel();
    mSearchCall = result;
    // Retrofit runs the request off the main thread and delivers onResponse and onFailure back on
    // it, which is what lets these callbacks update views directly.
    result.enqueue(new Callback<ResponseBody>() {
      @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Logger.d("onResponse call", call.toString());
        Logger.d("onResponse response", response.toString());
        Logger.d("respuesta", response.toString());

        if (response.isSuccessful()) {
          try {
            // string() reads the whole body once; any failure while reading or parsing ends in the
            // catch, which prints the stack trace and shows a short toast, and the spinner is still hidden
            // afterwards.
            String responseData = response.body().string();

            JSONObject responseJson = new JSONObject(responseData);
            JSONArray dataArray = responseJson.optJSONArray("data");
            if (dataArray.length() > 0) {
              // Only the first element of data is used, and it must itself be an array of user
              // objects; the type token lets Gson build a List of SFSearchList from it, filling
              // only @Expose fields.
              JSONArray result = dataArray.optJSONArray(0);
              Gson excludeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
              Type sfSearchListType = new TypeToken<List<SFSearchList>>() {
              }.getType();
              mSearchResults = excludeGson.fromJson(result.toString(), sfSearchListType);
            }
            queryAdapterView();
          } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "An error has occurred", Toast.LENGTH_SHORT).show();
          }
        } else {
          // Non-2xx responses show the HTTP code in a short toast, for example 'status code: 401',
          // and leave the current list untouched.
          int statusCode = response.code();
          Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode,
                  Toast.LENGTH_SHORT).show();
        }
        showProgress(false); // hide progress after processing response
      }

      @Override public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Logger.d("onFailure call", call.toString());
        Logger.d("onFailure response", throwable.toString());
        if (call.isCanceled()) return;
        // Network failures are only logged; the spinner is hidden and no message is shown.
        showProgress(false);
      }
    });
  }

  /**
   * Both views get their visibility set at once and are then faded; each end listener reapplies
   * the same visibility, and because setListener replaces the previous listener, a quick
   * show(false) after show(true) ends with the list visible.
   */
  public void showProgress(final boolean show) {
    int animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
    mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    mListView.animate()
        .setDuration(animTime)
        .alpha(show ? 0f : 1f)
        .setListener(
            new AnimatorListenerAdapter() {
              @Override public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
              }
            });

    mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    mProgressIndicatorContainer.animate()
        .setDuration(animTime)
        .alpha(show ? 1f : 0f)
        .setListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
          }
        });
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Back always finishes the activity directly, bypassing the superclass's back handling.
   */
  @Override public void onBackPressed() {
    finish();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search_main, menu);
    // The search view is tied to this activity's searchable configuration and kept expanded with a
    // submit button; query events come back to this class as the listener.
    final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

    // Get the search menu action item.
    searchMenuItem = menu.findItem(R.id.search);

    searchView = (SearchView) searchMenuItem.getActionView();
    searchView.setSearchableInfo(
        searchManager.getSearchableInfo(getComponentName()));
    searchView.setIconifiedByDefault(false);
    searchView.setSubmitButtonEnabled(true);
    searchView.setOnQueryTextListener(this);

    return true;
  }

  @Override public boolean onQueryTextSubmit(String s) {
    // Searches run only for queries of two or more characters, so 'ab' triggers a request while
    // 'a' does not; a null query also passes the test and is sent as is.
    if (s == null || s.length() > 1) {
      searchFriends(s);
    }
    return true;
  }

  @Override public boolean onQueryTextChange(String s) {
    // Same two-character rule as submit, so each keystroke past the first starts its own request,
    // and a new request cancels the one still pending.
    if (s == null || s.length() > 1) {
      searchFriends(s);
    }
    return true;
  }
}
