/*
 * Shows an RSVP prompt for an event, or the answer already given, and sends the user's yes or no
 * to the server. Every constructor stores the context and inflater and calls init, which inflates
 * the layout and binds the child views. The view binding also routes the change, yes and no
 * buttons to the three click methods. setRsvp switches between the prompt container and the
 * response container. The yes and no handlers call it before sending the request, so the screen
 * changes without waiting for the reply. A message found in the reply, or in an error body, is
 * shown in a dialog.
 */
package com.jalmevia.master.ui.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.transport.SFApiUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFEventRsvpView extends LinearLayout {

    // Member variables
    private Context mContext;
    private LayoutInflater mInflater;

    // RSVP view
    private String mRsvpString;
    /**
     * Filled in by SFEventRsvpView_ViewBinding during init.
     */
    TextView mRsvpStatusTextView;
    TextView mRsvpPromptTextView;
    View mRsvpResponseContainer;
    View mRsvpPromptContainer;

    // Event the RSVP requests are sent for
    private SFEvent mEvent;

    private View.OnClickListener mChangeRsvpClickListener;
    private View.OnClickListener mYesRsvpClickListener;
    private View.OnClickListener mNoRsvpClickListener;

    // Main Constructors for xml inflation
    public SFEventRsvpView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }
    public SFEventRsvpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }
    public SFEventRsvpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Inflation must come first, because binding looks up required views inside the inflated
     * layout and throws if any is missing.
     */
    public void init() {
        mInflater.inflate(R.layout.container_event_rsvp, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Must be set before a yes or no click, because both handlers read the event's eid to build
     * the request.
     */
    public void setEvent(SFEvent event) {
        mEvent = event;
    }

    /**
     * Matching ignores case, so "yes" or "YES" shows "RSVP: Yes". Null or any other text, such as
     * "maybe", brings the prompt back instead.
     */
    public void setRsvp(String rsvpString) {
        mRsvpString = rsvpString;

        if (rsvpString != null && rsvpString.equalsIgnoreCase("Yes")) {
            // INVISIBLE rather than GONE keeps the hidden container's space in the layout.
            mRsvpPromptContainer.setVisibility(View.INVISIBLE);
            mRsvpResponseContainer.setVisibility(View.VISIBLE);
            mRsvpStatusTextView.setText("RSVP: Yes");
        } else if (rsvpString != null && rsvpString.equalsIgnoreCase("No")) {
            mRsvpPromptContainer.setVisibility(View.INVISIBLE);
            mRsvpResponseContainer.setVisibility(View.VISIBLE);
            mRsvpStatusTextView.setText("RSVP: No");
        } else {
            // The status text is left as it was; only the visibility of the two containers
            // changes.
            mRsvpPromptContainer.setVisibility(View.VISIBLE);
            mRsvpResponseContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void setRsvpPrompt(String rsvpPrompt) {
        // A null or empty prompt falls back to the default question.
        if (rsvpPrompt != null && rsvpPrompt.length() > 0) {
            mRsvpPromptTextView.setText(rsvpPrompt);
        } else {
            mRsvpPromptTextView.setText("Are you going?");
        }
    }

    public void rsvpChangeButtonClicked(View view) {
        // Passing null shows the prompt again without sending anything to the server.
        setRsvp(null);
    }

    public void rsvpYesButtonClicked(View view) {
        // The answer is shown at once. enqueue then runs the request in the background, and
        // Retrofit on Android delivers onResponse on the main thread, so the dialog can be created
        // there.
        setRsvp("Yes");

        // Send a request
        Call<ResponseBody> call = SFApiUtils.getSecureService(mContext).rsvpEvent(mEvent.getEid(), "yes");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // isSuccessful means a 2xx status. Only then does body() hold the content;
                // otherwise errorBody() does.
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject resultJson = new JSONObject(result);
                        // A dialog appears only when data is present and not JSON null, and its
                        // message is non-empty and not the text "null". For example,
                        // {"data":{"message":"See you there"}} shows that line, while
                        // {"data":null} shows nothing.
                        if (resultJson.has("data") && !resultJson.isNull("data")) {
                            JSONObject data = resultJson.optJSONObject("data");
                            // optString gives an empty string when message is absent, and the
                            // length check below filters that out.
                            String message = data.optString("message");
                            if (message != null && message.length() > 0 && !message.equalsIgnoreCase("null")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage(message);
                                // The OK handler does nothing more, so tapping it only dismisses
                                // the dialog.
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } catch (Exception e) {
                        // Read or parse failures are printed and dropped. The locally shown answer
                        // stays as set.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String errorJsonString = response.errorBody().string();
                        JSONObject errorJson = new JSONObject(errorJsonString);
                        // Error replies carry their text in a top-level message field, for example
                        // {"message":"Event full"}. A message equal to "ok", in any case, is not
                        // shown.
                        String message = errorJson.optString("message");
                        if (!message.equalsIgnoreCase("ok")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }

    /**
     * Same flow as the yes handler, showing "No" locally and sending "no" to the server.
     */
    public void rsvpNoButtonClicked(View view) {
        setRsvp("No");

        // Send a request
        Call<ResponseBody> call = SFApiUtils.getSecureService(mContext).rsvpEvent(mEvent.getEid(), "no");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject resultJson = new JSONObject(result);
                        if (resultJson.has("data") && !resultJson.isNull("data")) {
                            JSONObject data = resultJson.optJSONObject("data");
                            String message = data.optString("message");
                            if (message != null && message.length() > 0 && !message.equalsIgnoreCase("null")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage(message);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String errorJsonString = response.errorBody().string();
                        JSONObject errorJson = new JSONObject(errorJsonString);
                        String message = errorJson.optString("message");
                        if (!message.equalsIgnoreCase("ok")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }
}
