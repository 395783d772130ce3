// Stand-in for the Facebook SDK's GraphRequest (sign-in service, not rebuilt): a /me request is
// answered on the main thread with the signed-in person's fields that the "fields" parameter names.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = new JSONObject();
        JSONObject user = accessToken.getUser();
        String fields = parameters.getString("fields", "id");
        for (String field : ("id," + fields).split(",")) {
            try {
                // putOpt leaves out a field the person has no value for.
                me.putOpt(field.trim(), user.opt(field.trim()));
            } catch (JSONException e) {
                // Checked, but not thrown for values read from parsed JSON.
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
