/*
 * Reads the device address book and shows the contacts that have a phone number in a sectioned
 * list. loadContacts checks the READ_CONTACTS permission and either starts GetContactsTask or asks
 * for the permission. When access is granted, onRequestPermissionsResult resumes loading. The task
 * queries contacts on a background thread and turns each one into a JSON object with a split name
 * and a formatted phone number. It hands the array back on the main thread, where the objects
 * become SFContact models shown through an SFInviteFriendsAdapter, while showProgress swaps the
 * list and the spinner during loading.
 */
package com.jalmevia.master.ui.settings;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFInviteFriendsAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFContact;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.PermissionUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFInviteFriendsActivity extends SFBaseActivity {
    PinnedHeaderListView mListView;
    View mProgressIndicatorContainer;
    CircularProgressBar mProgressIndicator;

    /**
     * Set to true when the permission request comes back refused.
     */
    private boolean mPermissionDenied = false;
    /**
     * True from populateFromAddressBook until onPostExecute has finished converting the results.
     */
    private boolean _isRefreshingContacts = false;
    private SFInviteFriendsAdapter mAdapterView;
    /**
     * Filled on the main thread in onPostExecute, and null until the first load completes.
     */
    private List<SFContact> mContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        final int primaryColor = SFBrand.getPrimaryColor(mContext);
        Drawable drawableProgress = mProgressIndicator.getIndeterminateDrawable();
        drawableProgress.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        loadContacts();
    }

    protected void queryAdapterView(){
        // With no contacts the adapter is never set, so the list stays empty after the spinner
        // hides.
        if (mContacts != null && mContacts.size() != 0){
            mAdapterView = new SFInviteFriendsAdapter(mActivity, mContacts);
            mListView.setAdapter(mAdapterView);
            mListView.setOnItemClickListener(mOnItemClickListener);
        }
    }

    protected void contactsListItemClicked(SFInviteFriendsAdapter adapter, int section, int itemPosition){
        SFContact item = (SFContact)adapter.getItem(section, itemPosition);
    }

    private boolean isContactsAuthorized(){
        // checkSelfPermission compares against PERMISSION_GRANTED, which also covers install-time
        // grants on older Android versions.
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public void loadContacts(){
        if (isContactsAuthorized()) {
            populateFromAddressBook();
        } else {
            requestContactsAccess();
        }
    }

    private void requestContactsAccess(){
        String permission = Manifest.permission.READ_CONTACTS;

        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // Explain to the user why access is needed, without requesting it here.
            String msg = "In order to invite friends, we need access to your contacts.\n\nPlease enable access in Settings";
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();

            Log.i("", "Displaying permission rationale to provide additional context.");

        } else {
            // No explanation needed, we can request the permission.
            Log.i("", "Requesting permission");
            // onRequestPermissionsResult checks MY_PERMISSIONS_REQUEST_READ_CONTACTS. The user's
            // answer arrives there asynchronously.
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        }
    }

    private void populateFromAddressBook() {
        // The spinner is shown before the task starts, and onPostExecute hides it again through
        // tableDataReady.
        tableDataLoading();
        _isRefreshingContacts = true;

        GetContactsTask task = new GetContactsTask();
        // An AsyncTask instance can be executed only once, so each load builds a new task.
        task.execute();
    }

    /**
     * The Object params are ignored, and the JSONArray result is handed from doInBackground on a
     * worker thread to onPostExecute on the main thread.
     */
    private class GetContactsTask extends AsyncTask<Object, Void, JSONArray> {
        protected void onPreExecute(){
        }
        @Override
        protected JSONArray doInBackground(Object... params) {
            JSONArray contacts = new JSONArray();
            JSONObject contact;

            String[] projection = new String[] {
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER
            };

            // ContentResolver
            ContentResolver cr = mContext.getContentResolver();

            // Results are sorted by display name, so contacts arrive alphabetically. Each row
            // triggers its own phone query in getContactForRecord, so the cost grows with the
            // number of contacts.
            Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()){
                    try {
                        contact = getContactForRecord(cr, cursor);
                        // Only contacts that got a "p" key, meaning a phone number was found, are
                        // kept. Rows without a display name come back null and are dropped.
                        if (contact != null && contact.has("p")) {
                            contacts.put(contact);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            cursor.close();

            return contacts;
        }

        @Override
        protected void onPostExecute(JSONArray contacts) {
            // A fresh list replaces any earlier result instead of being appended to.
            mContacts = new ArrayList<>();

            for (int i=0; i< contacts.length(); i++){
                JSONObject aJson = contacts.optJSONObject(i);
                // optJSONObject returns null for entries that are not objects, and those entries
                // are skipped.
                if (aJson == null) {
                    continue;
                }

                SFContact aContact = new SFContact(aJson);
                mContacts.add(aContact);
            }

            _isRefreshingContacts = false;
            tableDataReady();
        }
    }

    /**
     * Builds one contact JSON from the cursor's current row. lid holds the contact id, the display
     * name is split into firstName and lastName, and p holds the phone number when one exists.
     * Returns null for a null cursor or a row without a display name.
     */
    private JSONObject getContactForRecord(ContentResolver cr, Cursor contactCursor) throws JSONException {

        JSONObject aJson = new JSONObject();

        if (contactCursor == null) return null;

        String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

        String name = null;
        int nameIndex = contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        // getColumnIndex returns -1 when the column is absent, in which case name stays null and
        // the row is dropped.
        if (nameIndex > -1) name = contactCursor.getString(nameIndex);

        if (name == null) return null;

        // Prepare contact json
        aJson.put("lid", id);
        // Only the first space splits the name, e.g. "Mary Ann Lee" gives firstName "Mary" and
        // lastName "Ann Lee". A one-word name gets an empty lastName.
        if (name.contains(" ")){
            int index = name.indexOf(" ");
            String firstName = name.substring(0, index);
            String lastName = name.substring(index+1);
            aJson.put("firstName", firstName);
            aJson.put("lastName", lastName);
        } else {
            aJson.put("firstName", name);
            aJson.put("lastName", "");
        }

        // HAS_PHONE_NUMBER is read as a string and parsed. A value of 0 skips the phone query, so
        // the contact gets no "p" key.
        int hasPhoneNumber = Integer.parseInt(contactCursor.getString(contactCursor.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER )));

        if (hasPhoneNumber>0) {
            String phoneNumber = getContactPhone(cr, id);

            if (phoneNumber != null){
                // Strips every non-digit. For example, "+1 555-123-4567" becomes "15551234567" (11
                // digits) and is then formatted as "+1 (555) 123-4567". Any other length is stored
                // as the bare digit string.
                phoneNumber = phoneNumber.replaceAll("[^0-9]", "");

                if (phoneNumber.length() == 10){
                    // Ten digits: "5551234567" becomes "(555) 123-4567".
                    phoneNumber = String.format("(%s) %s-%s", phoneNumber.substring(0,3), phoneNumber.substring(3,6), phoneNumber.substring(6,10));
                } else if (phoneNumber.length() == 11){
                    phoneNumber = String.format("+%s (%s) %s-%s", phoneNumber.substring(0,1), phoneNumber.substring(1,4), phoneNumber.substring(4,7), phoneNumber.substring(7,11));
                } else if (phoneNumber.length() == 7){
                    // Seven digits: "1234567" becomes "123-4567".
                    phoneNumber = String.format("%s-%s", phoneNumber.substring(0,3), phoneNumber.substring(3,7));
                }

                aJson.put("p", phoneNumber);
            }

        }

        return aJson;
    }

    /**
     * Queries the phone rows of one contact id and returns only the first number found, or null
     * when there is none. The id is bound as a selection argument rather than concatenated into
     * the selection.
     */
    private String getContactPhone(ContentResolver cr, String id) {
        String phoneNumber = null;

        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

        // moveToNext from the starting position lands on the first row. Which number comes first
        // is not defined, since no sort order is given.
        if (pCur.moveToNext()) {
            int pIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            phoneNumber = pCur.getString(pIndex);

        }

        pCur.close();

        return phoneNumber;
    }

    protected void tableDataLoading(){
        showProgress(true);
    }

    /**
     * Hides the spinner first and then builds the adapter from mContacts. It is reached from
     * onPostExecute.
     */
    protected void tableDataReady(){
        showProgress(false);
        queryAdapterView();
    }

    /**
     * Cross-fades the list and the spinner over the system short animation duration. Visibility is
     * set at once and again when each fade ends, so the final state holds even if the alpha
     * animation is cut short.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime)
                        .alpha(show ? 0f : 1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 3;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode != MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.READ_CONTACTS)) {
            // Load the contacts once access has been granted.
            populateFromAddressBook();
        } else {
            // After a refusal nothing is loaded, and the list stays empty.
            mPermissionDenied = true;
        }
    }

    /**
     * Passes the pinned-header list's section and in-section position through to an adapter
     * lookup. Clicks on section headers do nothing.
     */
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener =
            new PinnedHeaderListView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int section, int itemInSection, long id) {
                    SFInviteFriendsAdapter listAdapter = (SFInviteFriendsAdapter) adapterView.getAdapter();
                    contactsListItemClicked(listAdapter, section, itemInSection);
                }
                @Override
                public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
                }
            };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        finish();
    }

}
