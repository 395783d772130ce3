/*
 * Reads the bundled config.json asset, builds a network object from it, stores that network in
 * SFPreferences, then opens MainActivity and closes itself. The network carries its info, its menu
 * modules, an optional gameday ad and any registration fields. The same text is parsed two ways:
 * Gson, limited to fields marked with @Expose, fills the typed models, while org.json picks out
 * the nested pieces the code handles by hand. A missing or unreadable asset, or a JSONException,
 * skips the saving but not the move to MainActivity.
 */
package com.jalmevia.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFNetworkInfo;
import com.jalmevia.master.models.SFRegistrationMeta;
import com.jalmevia.master.models.SFTicketmasterModule;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // Null when the asset cannot be opened or read; an empty string is also treated as having
        // no config.
        String strJson = loadConfigFromJSON(mContext);
        if (strJson != null && strJson.length() > 0) {
            try {
                JSONObject mainObject = new JSONObject(strJson);
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                // Both objects are mapped from the same top-level JSON, so network fields and info
                // fields are read from the root side by side rather than from nested objects.
                SFNetwork network = gson.fromJson(strJson, SFNetwork.class);
                SFNetworkInfo network_info = gson.fromJson(strJson, SFNetworkInfo.class);
                if (!mainObject.isNull("menu_config")) {
                    List<SFModule> modulesList = new ArrayList<>();
                    JSONArray modulesArray = mainObject.optJSONArray("menu_config");
                    // Each element is read twice: as a JSONObject to reach the raw api_params, and
                    // through Gson from its string form for the typed fields.
                    for(int i = 0; i < modulesArray.length(); i++) {
                        JSONObject moduleObj = modulesArray.optJSONObject(i);
                        SFModule module = gson.fromJson(modulesArray.optString(i), SFModule.class);
                        // api_params is stored as its JSON text for the module to parse later; a
                        // value that is not an object is ignored.
                        if (!moduleObj.isNull("api_params")) {
                            if (moduleObj.optJSONObject("api_params") instanceof JSONObject) {
                                JSONObject obj = moduleObj.optJSONObject("api_params");
                                module.setApiParams(obj.toString());
                            }
                        }
                        // The Ticketmaster module is parsed again into its own subclass, and the
                        // api_params set above are copied onto it before it takes the plain
                        // module's place in the list.
                        if (module.getModuleName().equalsIgnoreCase(mContext.getString(R.string.module_name_tm_presence))) {
                            SFTicketmasterModule tmmodule = gson.fromJson(modulesArray.optString(i), SFTicketmasterModule.class);
                            tmmodule.setApiParams(module.getApiParams());
                            modulesList.add(tmmodule);
                        } else {
                            modulesList.add(module);
                        }
                    }
                    network_info.setModules(modulesList);
                }
                network.setNetworkInfo(network_info);

                // Check for gameday ad
                if (network.getNid().equalsIgnoreCase(Constants.WYOMING_NID)
                        && mainObject.has("gameday_array")
                        && !mainObject.isNull("gameday_array")) {
                    JSONObject gameday_array = mainObject.optJSONObject("gameday_array");
                    JSONObject meta = gameday_array.optJSONObject("meta");
                    // Only the first ad string is kept; a missing meta, a missing ads array or an
                    // empty one leaves the gameday ad unset.
                    JSONArray ads = meta != null ? meta.optJSONArray("ads") : null;
                    if (ads != null && ads.length() > 0) {
                        network.setGamedayAd(ads.optString(0));
                    }
                }

                // Get meta fields for registration
                if (mainObject.has("registration_meta") && !mainObject.isNull("registration_meta")) {
                    JSONArray reg_meta = mainObject.optJSONArray("registration_meta");
                    if (reg_meta != null && reg_meta.length() > 0) {
                        // TypeToken supplies the generic list type, which Gson cannot get from a
                        // plain class literal because of type erasure.
                        Type type = new TypeToken<List<SFRegistrationMeta>>(){}.getType();
                        network.setRegistrationMetaFields((List<SFRegistrationMeta>) gson.fromJson(reg_meta.toString(), type));
                    }
                }


                // Reached only after a parse without a JSONException; the install flag and app
                // type 1 are saved together with the network.
                SFPreferences.setCurrentNetwork(mContext, network);
                SFPreferences.setShouldInstallNetwork(mContext, true);
                SFPreferences.setAppType(mContext, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the whole asset in one call with a buffer sized from available(), decodes it as UTF-8,
     * and returns null on any IOException.
     */
    public static String loadConfigFromJSON(Context context) {
        String config = null;
        try {
            InputStream is = context.getAssets().open("config.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            config = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return config;
    }
}
