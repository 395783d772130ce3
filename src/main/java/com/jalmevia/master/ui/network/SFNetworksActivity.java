/*
 * Lets the user pick a network by searching a server list, then stores the choice and finishes
 * with RESULT_OK. onCreate runs an empty search, and each change to the search text sends another
 * request. The callback drops any response whose query is no longer current. It parses the JSON
 * body into SFNetwork objects with nested info and modules, then rebuilds the pinned-header list
 * adapter. Tapping a row saves that network as current, flags it for installation and closes the
 * screen. mSearchQuery and mNetworks are the state shared by the watcher, the callback and the
 * list.
 */
package com.jalmevia.master.ui.network;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFNetworksAdapter;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFNetworkInfo;
import com.jalmevia.master.models.SFTicketmasterModule;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFNetworksActivity extends SFBaseActivity
{
	EditText mSearchEditText;
	
	PinnedHeaderListView mListView;

	private List<SFNetwork> mNetworks;

	private SFNetworksAdapter mAdapterView;
	
	/**
	 * Holds the latest query typed; each callback compares its own query with it to decide whether
	 * its response is still wanted.
	 */
	private String mSearchQuery;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_networks);
		ButterKnife.bind(this);
		
		// The editor action listener below checks for the same search action.
		mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearchEditText.addTextChangedListener(mSearchTextWatcher);
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        // The search key is consumed and does nothing more, since results already follow
		        // each keystroke through the text watcher.
		        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		        	handled = true;
		        	// Nothing for now
		        }
		        return handled;
		    }
		});
		
		mSearchQuery = "";
		// Sends an empty query first, so the list fills before the user types.
		searchNetworksRequest(mSearchQuery);
	}

	protected void queryAdapterView() {
		// A failed request leaves the previous list; an empty result empties it.
		if (mNetworks!=null){
			// populate list view
			mAdapterView = new SFNetworksAdapter(mActivity, mNetworks);
			// Each accepted response gets a new adapter rather than an update to the old one.
			mListView.setAdapter(mAdapterView);
			mListView.setOnItemClickListener(mOnItemClickListener);  
		}
	}

	PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int section, int position, long id) {
			// The cast holds because queryAdapterView only ever sets an SFNetworksAdapter on this
			// list.
			SFNetworksAdapter sfNetworksAdapter = (SFNetworksAdapter) parent.getAdapter();
			networkListItemClicked(sfNetworksAdapter, section, position);
		}

		@Override
		public void onSectionClick(AdapterView<?> parent, View view,
				int section, long id) {
			
		}
		
	};
	
	protected void networkListItemClicked(SFNetworksAdapter sfNetworksAdapter, int section, int position) {
		// Section and position index the adapter's grouped rows, not a flat list position.
		SFNetwork network = (SFNetwork) sfNetworksAdapter.getItem(section,position);
		
		SFPreferences.setCurrentNetwork(mContext,network);
		SFPreferences.setShouldInstallNetwork(mContext,true);
		
		// All done!
		Intent resultIntent = new Intent();
		// The result intent carries no extras; the caller reads the chosen network back through
		// SFPreferences.
		mActivity.setResult(RESULT_OK,resultIntent);
		mActivity.finish();
	}


	//
	// Search
	// 

	private TextWatcher mSearchTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// Every keystroke sends a new request; responses can arrive out of order, so a
			// response for a query other than the current one is ignored.
			mSearchQuery = mSearchEditText.getText().toString();
			searchNetworksRequest(mSearchQuery);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	//
	// API Calls
	private void searchNetworksRequest(final String searchQuery){
		// Each request runs asynchronously, and searchQuery is captured as final so the callback
		// can check it for staleness.
		Call<ResponseBody> call = SFApiUtils.getUnsecureService(mActivity).searchNetworks(
				searchQuery, "android", "0");
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// For example, typing "ab" sends "a" and then "ab". If the "a" response arrives
				// after mSearchQuery has become "ab", it returns here and never touches the list.
				if (!searchQuery.equals(mSearchQuery)) {
					return;
				}

				Logger.d("onResponse call", call.toString());
				Logger.d("onResponse response", response.toString());

				if (response.isSuccessful()) {
					String json;
					try {
						json = response.body().string();
						JSONObject object = new JSONObject(json);
						// The list is replaced only after parsing completes, so a parse error
						// leaves the previous list.
						List<SFNetwork> parsedNetworks = new ArrayList<>();

						// The networks are read from the first element of the data array. An empty
						// data array yields an empty list, which empties the view.
						JSONArray data = object.optJSONArray("data");
						if (data.length()>0){
							JSONArray networks = data.optJSONArray(0);
							for (int i = 0; i < networks.length(); i++) {
								JSONObject network = networks.optJSONObject(i);

								// Only @Expose fields are filled by this Gson, which is built anew
								// for each network.
								Gson gson = new GsonBuilder()
										.excludeFieldsWithoutExposeAnnotation()
										.create();

								// Each network is read twice: Gson fills the flat fields, and the
								// JSONObject is walked by hand for the nested configuration.
								SFNetwork sfNetwork = gson.fromJson(networks.optString(i), SFNetwork.class);

								Logger.d(network);

								// isNull is true both for a missing key and for JSON null, and in
								// either case the network is left without network info.
								if (!network.isNull("configuration")) {
									JSONObject configuration = network.optJSONObject("configuration");
									SFNetworkInfo sfNetworkInfo = gson.fromJson(network.optString("configuration"), SFNetworkInfo.class);

									if (!configuration.isNull("menu_config")) {
										List<SFModule> sfModules = new ArrayList<>();
										JSONArray menuConfig = configuration.optJSONArray("menu_config");

										for (int j = 0; j < menuConfig.length(); j++) {
											JSONObject moduleObject = menuConfig.optJSONObject(j);
											SFModule sfModule = gson.fromJson(menuConfig.optString(j), SFModule.class);

											if (!moduleObject.isNull("api_params")) {
												// optJSONObject gives null for a non-object value,
												// so api_params is stored as a raw JSON string only
												// when it is an object.
												if (moduleObject.optJSONObject("api_params") instanceof JSONObject) {
													JSONObject apiParams = moduleObject.optJSONObject("api_params");
													sfModule.setApiParams(apiParams.toString());
												}
											}

											// A module whose name matches module_name_tm_presence,
											// ignoring case, is parsed again as
											// SFTicketmasterModule. The api params string set on
											// the plain module is copied across so the subclass
											// carries it too.
											if (sfModule.getModuleName().equalsIgnoreCase(mContext.getString(R.string.module_name_tm_presence))){
												SFTicketmasterModule sfTicketmasterModule = gson.fromJson(menuConfig.optString(j), SFTicketmasterModule.class);
												sfTicketmasterModule.setApiParams(sfModule.getApiParams());
												sfModules.add(sfTicketmasterModule);
											} else {
												sfModules.add(sfModule);
											}
										}

										sfNetworkInfo.setModules(sfModules);
									}

									sfNetwork.setNetworkInfo(sfNetworkInfo);
								}

								parsedNetworks.add(sfNetwork);
							}
						}
						mNetworks = parsedNetworks;

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mActivity, "An error has occurred", Toast.LENGTH_SHORT).show();
					}

				} else {
					// A non-success status keeps the previous list and reports the code in a
					// toast.
					int statusCode = response.code();

					// report the request error with its status code
					Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
				}

				// Runs after success and after either error path, rebuilding the adapter from
				// whatever mNetworks now holds.
				queryAdapterView();
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// A transport failure is only logged; the list stays unchanged and no message is
				// shown.
				Logger.d("onFailure call", call.toString());
				Logger.d("onFailure response", t.toString());
			}
		});
	}
}
