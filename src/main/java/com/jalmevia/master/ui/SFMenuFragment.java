/*
 * Full-screen dialog fragment that shows the app's modules as an animated grid and opens the
 * screen for the tapped one. When its view is created, it reads the current network from
 * preferences, takes that network's module list or parses a built-in JSON list, and hands the list
 * to SFMenuAdapter. A tap turns the module name into a string resource id, looks that id up in
 * mGoToMap and starts the mapped activity with the module as JSON; external links and the QR
 * reader take their own paths. Closing, by a tap or the back key, plays an exit animation and
 * dismisses the dialog when it ends. The host must be an SFBaseActivity, which onAttach casts to.
 */
package com.jalmevia.master.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.SFMenuAdapter;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFTicketmasterModule;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.events.SFEventsActivity;
import com.jalmevia.master.ui.fancam.SFFanCamActivity;
import com.jalmevia.master.ui.fanpoll.SFFanPollActivity;
import com.jalmevia.master.ui.misc.SFLeadersActivity;
import com.jalmevia.master.ui.misc.SFListsActivity;
import com.jalmevia.master.ui.misc.SFOffersActivity;
import com.jalmevia.master.ui.misc.SFPagesActivity;
import com.jalmevia.master.ui.misc.SFQRCodeActivity;
import com.jalmevia.master.ui.misc.SFQRScannerActivity;
import com.jalmevia.master.ui.misc.SFRewardsActivity;
import com.jalmevia.master.ui.misc.SFRostersActivity;
import com.jalmevia.master.ui.misc.SFSocialFeedActivity;
import com.jalmevia.master.ui.misc.SFWebActivity;
import com.jalmevia.master.ui.settings.SFFaqActivity;
import com.jalmevia.master.ui.ticketmaster.SFTicketMasterActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFMenuFragment extends DialogFragment {

    public static final String TAG       = "SFMenuFragment";

    /**
     * Keys are string resource ids, not the strings themselves, and each id maps to the activity
     * that module opens. The map is built once when the class loads and is read-only afterwards.
     */
    private static final Map<Integer, Class> mGoToMap = initGoToMap();

    @BindView(R.id.menuGridView) GridView mMenuGridView;

    /**
     * Passed with the permission request so the host activity can tell this request's result apart
     * from others.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    // Fallback module list used when the current network provides none
    private String modulesString =

        "[" +
            "{\"api_params\":{\"list\":\"athletics\"},\"module_name\":\"events\",\"module_identifier\":0}," +
            "{\"module_name\":\"rewards\",\"module_identifier\":1}," +
            "{\"module_name\":\"account\",\"module_identifier\":2}," +
            "{\"module_name\":\"leaders\",\"module_identifier\":3}," +
            "{\"module_name\":\"social_feed\",\"module_identifier\":4}," +
            "{\"module_name\":\"fancam\",\"module_identifier\":5}," +
            "{\"module_name\":\"fanpoll\",\"module_identifier\":6}," +

            "{\"url\":\"fanapp-test-url\",\"module_name\":\"external_link\",\"display_name\":\"Website\",\"imagepath\":\"audio_cutout.png\",\"module_identifier\":7}," +
            "{\"url\":\"http://fanapp.example\",\"module_name\":\"external_link\",\"display_name\":\"Popsicle\",\"imagepath\":\"audio_cutout.png\",\"module_identifier\":8}," +

            "{\"module_name\":\"offers\",\"module_identifier\":9}," +
            "{\"module_name\":\"rosters\",\"module_identifier\":10}," +
            "{\"module_name\":\"lists\",\"module_identifier\":11}," +
            "{\"module_name\":\"pages\",\"module_identifier\":12}" +
        "]";

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Assigned in onAttach, which runs before onCreateView, so the view setup can use it.
     */
    protected SFBaseActivity mActivity;
    protected DialogFragment mFragment;

    private SFNetwork mCurrentNetwork;
    private List<SFModule> mModules;
    private SFMenuAdapter mAdapter;

    private static Map<Integer, Class> initGoToMap() {

        Map<Integer, Class> map = new HashMap<Integer, Class>();

        map.put(R.string.module_name_events,            SFEventsActivity.class);
        map.put(R.string.module_name_rewards,           SFRewardsActivity.class);
        map.put(R.string.module_name_fancam,            SFFanCamActivity.class);
        map.put(R.string.module_name_leaders,           SFLeadersActivity.class);
        map.put(R.string.module_name_offers,            SFOffersActivity.class);
        map.put(R.string.module_name_social_feed,       SFSocialFeedActivity.class);
        map.put(R.string.module_name_fanpoll,           SFFanPollActivity.class);
        map.put(R.string.module_name_account,           SFProfileActivity.class);
        map.put(R.string.module_name_external_link,     SFWebActivity.class);
        map.put(R.string.module_name_rosters,           SFRostersActivity.class);
        map.put(R.string.module_name_pages,             SFPagesActivity.class);
        map.put(R.string.module_name_lists,             SFListsActivity.class);
        map.put(R.string.module_name_faq,               SFFaqActivity.class);
        map.put(R.string.module_name_tm_presence,       SFTicketMasterActivity.class);
        map.put(R.string.module_name_qr_reader,         SFQRScannerActivity.class);

        return Collections.unmodifiableMap(map);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the dialog window to fill the screen in both directions; by onStart the
            // dialog window exists.
            dialog.getWindow().setLayout(width, height);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 0 is a fully transparent ARGB color, so content shows behind the navigation bar.
                dialog.getWindow().setNavigationBarColor(0);
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Saved first because setupModules and menuGridItemClicked read strings and resources
        // through it.
        mFragment = this;

        super.onCreateView(inflater, container, savedInstanceState);

        // Not attached to container here; the dialog adds the returned view itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_menu, container, false);

        // Binding fills mMenuGridView, so it has to come before the grid setup below.
        unbinder = ButterKnife.bind(this, view);

        mCurrentNetwork = SFPreferences.getCurrentNetwork(mActivity);

        // Needs mCurrentNetwork from above, and leaves mModules set in either branch.
        setupModules();

        mAdapter = new SFMenuAdapter(mActivity, mModules);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_menu_item_enter);
        // Column delay 0 and row delay 0.2: the items in a row enter together, and each row starts
        // a fifth of the animation's duration after the row above.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.0f, 0.2f);
        mMenuGridView.setLayoutAnimation(controller);
        mMenuGridView.setAdapter(mAdapter);
        mMenuGridView.setOnItemClickListener(mOnItemClickListener);

        return view;
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SFMenuAdapter adapter = (SFMenuAdapter) parent.getAdapter();
            menuGridItemClicked(adapter, position);
        }
    };

    protected void menuGridItemClicked(SFMenuAdapter adapter, int position) {

        Object item = adapter.getItem(position);

        // Exact class match: only an item whose class is SFTicketmasterModule itself takes this
        // path, and it goes straight to SFTicketMasterActivity without the name lookup.
        if (item.getClass().equals(SFTicketmasterModule.class)) {

            SFTicketmasterModule tmModule = (SFTicketmasterModule) item;
            startModuleActivity(tmModule, SFTicketMasterActivity.class);

            closeMenuDialog();

        } else {

            SFModule newModule = (SFModule) item;
            final String moduleName = newModule.getModuleName();

            int module_name_key = 0;
            int module_name_key_plural = 0;

            // getIdentifier returns 0 for a missing resource, and no resource id is 0, so an
            // unknown name never matches a map key. For example, the name "social_feed" looks up
            // module_name_social_feed.
            module_name_key = mFragment.getResources().getIdentifier("module_name_" + moduleName, "string", mActivity.getPackageName());

            // Also try the plural resource name for singular module names
            if (!moduleName.endsWith("s")) {
                // For "event" this tries module_name_events; names that already end in s leave the
                // plural key at 0, which matches nothing.
                module_name_key_plural = mFragment.getResources().getIdentifier("module_name_" + moduleName + "s", "string", mActivity.getPackageName());
            }

            // The exact name wins over the plural. If neither resolves, the tap does nothing and
            // the menu stays open.
            if (mGoToMap.containsKey(module_name_key)) {

                Class clazz = mGoToMap.get(module_name_key);

                startModuleActivity(newModule, clazz);

                closeMenuDialog();

            } else if (mGoToMap.containsKey(module_name_key_plural)) {

                Class clazz = mGoToMap.get(module_name_key_plural);

                startModuleActivity(newModule, clazz);

                closeMenuDialog();
            }
        }
    }

    private void setupModules() {

        // Each link of the chain is checked, so a network without info or without modules falls
        // back to the built-in list instead of throwing.
        if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null && mCurrentNetwork.getNetworkInfo().getModules() != null) {

            mModules = mCurrentNetwork.getNetworkInfo().getModules();

        } else {

            mModules = new ArrayList<SFModule>();

            try {

                JSONArray modulesArray = new JSONArray(modulesString);

                for (int i = 0; i < modulesArray.length(); i++) {

                    JSONObject moduleObject = modulesArray.optJSONObject(i);
                    Gson gson = new GsonBuilder().create();

                    SFModule module = gson.fromJson(moduleObject.toString(), SFModule.class);

                    // Modules whose name matches the module_name_tm_presence string, ignoring
                    // case, are parsed again as SFTicketmasterModule, so tapping them takes the
                    // exact-class path in menuGridItemClicked.
                    if (module.getModuleName().equalsIgnoreCase(mFragment.getString(R.string.module_name_tm_presence))) {

                        SFTicketmasterModule tmModule = gson.fromJson(moduleObject.toString(), SFTicketmasterModule.class);

                        mModules.add(tmModule);

                    } else {

                        mModules.add(module);
                    }
                }

            } catch (JSONException e) {

                // A parse error ends the loop, and the modules read before it stay in the list.
                e.printStackTrace();
            }
        }
    }

    /**
     * The module is passed to the started activity as Gson-serialized JSON under "EXTRA_MODULE".
     * External links open on the web page screen, unless the network and name check below
     * sends them to the QR code screen.
     */
    private void startModuleActivity(SFModule newModule, Class clazz) {

        String moduleName = newModule.getModuleName();

        // Names are compared to the resource strings ignoring case. For external links the given
        // clazz is not used: they open either the QR code screen or an outside URL.
        if (moduleName.equalsIgnoreCase(mFragment.getString(R.string.module_name_external_link))) {

            // Without a current network the nid is an empty string, so the comparison below never
            // runs on null.
            String networkNid = mCurrentNetwork != null ? mCurrentNetwork.getNid() : "";

            // Both must hold: the nid equals Constants.WYOMING_NID ignoring case, and the display
            // name contains "gameday" in any case.
            if (networkNid.equalsIgnoreCase(Constants.WYOMING_NID) && newModule.getDisplayName().toLowerCase().contains("gameday")) {

                Gson gson = new GsonBuilder().create();
                String moduleObject = gson.toJson(newModule);

                Intent qrCodeIntent = new Intent(mActivity, SFQRCodeActivity.class);
                qrCodeIntent.putExtra("EXTRA_MODULE", moduleObject);
                startActivity(qrCodeIntent);

            } else {

                // The module URL is encoded, so any query characters in it stay inside the
                // out parameter.
                String url = "https://api.fanapp.example/7.0.1/link/out?out=" + Uri.encode(newModule.getUrl());
                Logger.d(url);

                // Opened through SFUtils rather than an intent to clazz, so the module object is
                // not passed along on this path.
                SFUtils.openExternalUrl(mActivity, url);
            }

        } else if (moduleName.equalsIgnoreCase(mFragment.getString(R.string.module_name_qr_reader))) {

            // Camera and storage permissions are both required. If either is missing, this call
            // only requests them and does not open the screen.
            if (isCameraAuthorized()) {

                Gson gson = new GsonBuilder().create();
                String moduleObject = gson.toJson(newModule);
                Intent intent = new Intent(mActivity, clazz);
                intent.putExtra("EXTRA_MODULE", moduleObject);
                startActivity(intent);

            } else {

                // The result goes to the host activity's permission callback with
                // REQUEST_PERMISSIONS_REQUEST_CODE, not to this fragment.
                requestCameraAccess();
            }

        } else {

            Gson gson = new GsonBuilder().create();
            String moduleObject = gson.toJson(newModule);
            Intent intent = new Intent(mActivity, clazz);
            intent.putExtra("EXTRA_MODULE", moduleObject);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null) {
            getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        // Only the key-up is consumed, which stops the dialog's default back
                        // handling from closing it at once, so the exit animation runs first; the
                        // key-down passes through.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            closeMenuDialog();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    public void closeMenuDialog() {

        Logger.d("onBackPressed");

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_menu_item_exit);
        // Zero delays make all the items leave together, unlike the row-by-row entry.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.0f, 0.0f);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits until the exit animation has ended.
                getDialog().dismiss();
            }
        });

        mMenuGridView.setLayoutAnimation(controller);

        // Runs the grid's layout animation again, now with the exit controller set above.
        mMenuGridView.startLayoutAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the grid reference held through the binding; a second unbind on the same binding
        // throws.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            // Any Activity host is cast to SFBaseActivity, so attaching to another activity type
            // throws ClassCastException.
            mActivity = (SFBaseActivity) context;
        }
    }

    public void changeStatusBarColor(int topColor, int bottomColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Acts on the host activity's window, not on the dialog's. The arguments are color
            // resource ids resolved against the activity.
            Window window = mActivity.getWindow();

            if (window != null) {

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(mActivity, topColor));
                window.setNavigationBarColor(ContextCompat.getColor(mActivity, bottomColor));
            }
        }
    }

    private boolean isCameraAuthorized() {

        // Both checks must pass, matching the two permissions that requestCameraAccess asks for.
        return ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.CAMERA)             == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)  == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraAccess() {

        // Once the user has denied the camera before, a toast is shown before the request is
        // made again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {

            Toast.makeText(mActivity, "We need access to your camera to take a profile picture.", Toast.LENGTH_SHORT).show();

            Log.i("", "Displaying permission rationale to provide additional context.");

            // Both branches request the same two permissions with the same code; they differ only
            // in the toast and the log line.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_REQUEST_CODE);

        } else {

            Log.i("", "Requesting permission");

            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }
}
