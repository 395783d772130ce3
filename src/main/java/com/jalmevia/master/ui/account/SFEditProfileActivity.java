/*
 * Shows the stored user's fields in a sectioned list and saves them through the secure API
 * service. onCreate builds mSections from the user in preferences. A click on a field with options
 * opens the picker with that field as JSON and remembers the clicked object. onActivityResult
 * copies the picked value back onto that object. saveButtonClicked walks mSections to build the
 * request, hides the form while it runs, and then finishes or shows the server's message.
 */
package com.jalmevia.master.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFEditProfileAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.SFUserMeta;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the stored user's profile: a first section with the username and name, a second with the
 * user's meta fields. A field with options is picked on SFEditProfileSelectActivity. Save sends
 * the fields and returns RESULT_OK with an Intent, so the profile reloads.
 */
public class SFEditProfileActivity extends SFBaseActivity {

    /**
     * Matches the picker's result in onActivityResult to the request made from the click listener.
     */
    private static final int REQUEST_CODE_OPTION_SELECTED = 1;

    PinnedHeaderListView mListView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;
    Button mSaveButton;

    /**
     * Index 0 holds the username and name fields, and index 1, when present, is the user's own
     * meta list. saveButtonClicked relies on that order.
     */
    private ArrayList<List<SFUserMeta>> mSections = new ArrayList<>();
    private SFEditProfileAdapter mAdapter;
    /**
     * The exact object the adapter shows, so setting its value changes the list row without any
     * lookup.
     */
    private SFUserMeta mSelectingUserMeta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        ((GradientDrawable) mSaveButton.getBackground().getCurrent()).setColor(primaryColor);

        // With no stored user, mSections stays empty and the list shows nothing. Saving then sends
        // null username and name and an empty meta object.
        SFUser user = SFPreferences.getCurrentUser(mContext);
        if (user != null) {
            List<SFUserMeta> accountFields = new ArrayList<>();
            accountFields.add(newField("username", "Username", user.getUsername()));
            accountFields.add(newField("name", "Name", user.getName()));
            mSections.add(accountFields);
            // An empty or missing meta list adds no second section, so no empty header is drawn.
            if (user.getUserMeta() != null && user.getUserMeta().size() > 0) {
                mSections.add(user.getUserMeta());
            }
        }

        mAdapter = new SFEditProfileAdapter(mActivity, mSections);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Builds an account field with the same text as both its label and its placeholder, so an
     * empty field shows its own label as a hint.
     */
    private SFUserMeta newField(String name, String label, String value) {
        SFUserMeta field = new SFUserMeta();
        field.setName(name);
        field.setLabel(label);
        field.setPlaceholder(label);
        field.setValue(value);
        return field;
    }

    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            SFUserMeta userMeta = (SFUserMeta) mAdapter.getItem(section, position);
            // Only fields with options open the picker; a tap on any other field does nothing
            // here.
            if (userMeta.getOptions() == null || userMeta.getOptions().size() == 0) {
                return;
            }
            mSelectingUserMeta = userMeta;
            Intent intent = new Intent(mActivity, SFEditProfileSelectActivity.class);
            // The field goes to the picker as JSON text, so the picker works on a copy; the
            // original stays in mSelectingUserMeta.
            intent.putExtra("EXTRA_USER_META", new Gson().toJson(userMeta));
            startActivityForResult(intent, REQUEST_CODE_OPTION_SELECTED);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick, a result without the extra, or the case where
        // no field is waiting for a value.
        if (requestCode != REQUEST_CODE_OPTION_SELECTED || resultCode != RESULT_OK || data == null
                || !data.hasExtra("EXTRA_USER_META") || mSelectingUserMeta == null) {
            return;
        }
        SFUserMeta picked = new Gson().fromJson(data.getStringExtra("EXTRA_USER_META"), SFUserMeta.class);
        // Only the picked value is copied back; the label, options and other parts of the field
        // are left as they were.
        mSelectingUserMeta.setValue(picked.getValue());
        mAdapter.notifyDataSetChanged();
    }

    public void saveButtonClicked(View view) {
        String username = null;
        String name = null;
        JSONObject meta = new JSONObject();
        try {
            for (List<SFUserMeta> section : mSections) {
                for (SFUserMeta field : section) {
                    // This compares references, so a field counts as an account field only when it
                    // belongs to the first list itself. The call is reached only when mSections
                    // has a section to loop over.
                    if (section == mSections.get(0)) {
                        if ("username".equals(field.getName())) username = field.getValue();
                        if ("name".equals(field.getName())) name = field.getValue();
                    } else {
                        // Each meta field becomes one JSON entry, and a null value becomes "". For
                        // example, gender=null and city="Oslo" produce
                        // {"gender":"","city":"Oslo"}.
                        meta.put(field.getName(), field.getValue() != null ? field.getValue() : "");
                    }
                }
            }
        } catch (Exception e) {
            // A failure while building stops the loop, but the request is still sent with what was
            // collected up to that point.
            e.printStackTrace();
        }

        // Hides the list and the Save button, so the form cannot be edited or saved again while
        // the call runs.
        showProgress(true);
        SFApiUtils.getSecureService(mActivity).editUserProfile(username, name, null, null, null, null, meta.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Logger.d("onResponse response", response.toString());
                        showProgress(false);
                        if (response.isSuccessful()) {
                            // The caller receives RESULT_OK with an empty Intent and can reload
                            // the profile.
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                            return;
                        }
                        try {
                            // optString gives "" when the error JSON has no message. An error body
                            // that is not JSON ends in the catch block and shows a generic toast.
                            String message = new JSONObject(response.errorBody().string()).optString("message");
                            new AlertDialog.Builder(mActivity).setMessage(message).setPositiveButton("OK", null).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.d("onFailure response", t.toString());
                        // A call that never reached a response shows the form again so the user
                        // can retry.
                        Toast.makeText(mActivity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        showProgress(false);
                    }
                });
    }

    public void showProgress(boolean show) {
        // INVISIBLE keeps the space of the list and button, so the layout does not shift while the
        // spinner shows.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mSaveButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen without setting a result, so the caller gets RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
