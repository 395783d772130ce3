/*
 * Shows user lists split into tabs, fetched in one request from the fans endpoint. onCreate parses
 * the fixed tab labels and calls getFansFeed. The response's "data" array holds one user array per
 * tab, which goes into mFans under the label at the same position, and "meta.captains" is passed
 * to every adapter. setupFilterTabs adds one tab per mFans key. Selecting a tab stores its
 * position in mActiveIndex, and queryAdapterView rebuilds the list from the mFans value at that
 * index. Tapping a user opens SFProfileActivity with that user as JSON.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFFansAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.misc.SFFindFriendsActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SFFansActivity extends SFBaseActivity {

    /**
     * The position of the selected tab, also used as an index into the values of mFans.
     */
    private int mActiveIndex = 0;
    private SFFansAdapter mAdapterView;
    /**
     * A LinkedHashMap keeps insertion order, so the i-th value lines up with the i-th tab built
     * from its keys.
     */
    private LinkedHashMap<String, List<SFUser>> mFans;
    /**
     * Taken from the response's meta and given to each adapter that is built.
     */
    private JSONObject mCaptainsObj;
    /**
     * Labels in the same order as the arrays in the response: the first array goes under
     * "Followers", the second under "Following".
     */
    private String tabsJsonString = "[\"Followers\",\"Following\"]";
    private JSONArray tabsSetupJson = null;

    TabLayout mFilterTabs;
    PinnedHeaderListView mListView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter( primaryColor, PorterDuff.Mode.SRC_ATOP);

        try {
            // Parsed once. If parsing fails, tabsSetupJson stays null and no labels are available
            // when the response is handled.
            tabsSetupJson = new JSONArray(tabsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is attached before any tab exists, and tabs are added only after the
        // response arrives.
        mFilterTabs.addOnTabSelectedListener(mOnTabSelectedListener);
        mFilterTabs.setSelectedTabIndicatorColor(SFBrand.getPrimaryColor(mContext));

        getFansFeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // For example, tapping the second tab sets index 1 and shows the "Following"
                    // list.
                    mActiveIndex = tab.getPosition();
                    queryAdapterView();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };

    private void setupFilterTabs() {
        // Walks the keys in insertion order, so tabs appear in the same order as the arrays in the
        // response.
        Set set = mFans.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()){
            Map.Entry mentry = (Map.Entry)iterator.next();
            String tabLabel = (String)mentry.getKey();

            TabLayout.Tab tab1 = mFilterTabs.newTab();
            tab1.setText(tabLabel);
            mFilterTabs.addTab(tab1);
        }

        // Up to three tabs share the width in fixed mode; more tabs scroll. The two labels here
        // give fixed mode.
        if (mFilterTabs.getTabCount() <= 3) {
            mFilterTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mFilterTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

    }

    protected void queryAdapterView() {
        if (mFans == null || mFans.size() == 0) {
            return;
        }

        // Copies the values into a list so they can be indexed by position; a new adapter is built
        // on every tab switch.
        List<SFUser> sectionList = new ArrayList<>(mFans.values()).get(mActiveIndex);
        mAdapterView = new SFFansAdapter(mActivity, sectionList, mCaptainsObj);
        mListView.setAdapter(mAdapterView);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> aListView, View aView, int section, int position, long id) {
            SFFansAdapter adapter = (SFFansAdapter) aListView.getAdapter();
            fanListItemClicked(adapter, section, position);
        }

        @Override
        public void onSectionClick(AdapterView<?> aListView, View aView, int section, long id) {
        }
    };

    protected void fanListItemClicked(SFFansAdapter adapter, int section, int position) {
        SFUser obj = (SFUser) adapter.getItem(section, position);

        // The user is serialized with Gson so it can be passed as a string extra under
        // EXTRA_OTHER_USER.
        String jsonStringObject = new Gson().toJson(obj);
        Intent intent = new Intent(mActivity, SFProfileActivity.class);
        intent.putExtra("EXTRA_OTHER_USER", jsonStringObject);
        startActivity(intent);
    }

    private void getFansFeed() {
        showProgress(true);

        // The request runs asynchronously, and the progress spinner stays shown until one of the
        // two callbacks below hides it.
        SFApiUtils.getSecureService(mActivity).getFans().enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so its text is kept in rawJsonResponse
                        // for parsing.
                        String rawJsonResponse = response.body().string();

                        JSONObject jsonObj = new JSONObject(rawJsonResponse);

                        // A fresh map replaces any earlier result before it is filled.
                        mFans = new LinkedHashMap<>();
                        JSONArray jsonArr = jsonObj.optJSONArray("data");
                        JSONArray tabSetup = tabsSetupJson;

                        JSONObject meta = jsonObj.optJSONObject("meta");
                        mCaptainsObj = meta.optJSONObject("captains");

                        if (jsonArr.length() > 0) {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONArray fanJsonArr = jsonArr.optJSONArray(i);
                                // The i-th user array gets the i-th label from tabsSetupJson.
                                String tabVal = tabSetup.optString(i);

                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<SFUser>>(){}.getType();
                                // The TypeToken carries the generic List<SFUser> type that Gson
                                // needs to build the list elements as SFUser.
                                List<SFUser> fanItems = gson.fromJson(fanJsonArr.toString(), listType);
                                mFans.put(tabVal, fanItems);
                            }
                        }

                        // Tabs are built before the list, and the list starts from the tab at
                        // mActiveIndex.
                        setupFilterTabs();
                        queryAdapterView();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int statusCode  = response.code();
                    // A non-success response shows its code, for example "An error has occurred
                    // with status code: 500".
                    Toast.makeText(mActivity, "An error has occurred with status code: "+statusCode, Toast.LENGTH_SHORT).show();
                }
                // Runs after both successful and error responses.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // A network failure only logs and hides the spinner; the user sees no message.
                showProgress(false);
            }
        });
    }

    /**
     * Cross-fades between the list and the progress container, as the select activity does.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(
                show ? 0.0f : 1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1.0f : 0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            // The search action opens SFFindFriendsActivity on top of this screen.
            case R.id.action_user_search:
                Intent findFriendsIntent = new Intent(this, SFFindFriendsActivity.class);
                startActivity(findFriendsIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first stops items from being added twice when the menu is created again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_fan_search, menu);

        for (int i = 0; i < menu.size(); ++i) {
            Drawable drawable = menu.getItem(i).getIcon();

            if (drawable != null) {
                // mutate gives this item its own drawable state, so the white tint does not change
                // other users of the same icon.
                drawable.mutate();
                drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

}
