/*
 * Fragment that shows either a progress indicator or an error message, both in one shared layout.
 * The two factory methods store the mode in the arguments Bundle, plus the message text for
 * errors. onCreate reads them back, and onCreateView switches the progress and error sub-views to
 * match. Keeping this state in arguments rather than constructor fields lets the framework restore
 * it when it recreates the fragment.
 */
package com.dranotix.presencesdk.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotix.presencesdk.R;

/**
 * Show wait view or error view
 */
public class ConfigMessageView extends Fragment {

    private static final String CONFIG_MESSAGE_VIEW_TYPE = "config_message_type";
    private static final int CONFIG_MESSAGE_VIEW_TYPE_WAIT = 1;
    private static final int CONFIG_MESSAGE_VIEW_TYPE_ERROR = 2;
    private static final String CONFIG_MESSAGE_VIEW_MESSAGE = "config_message_message";

    /**
     * 1 for wait, 2 for error; stays 0 if no arguments were supplied.
     */
    private int mType;
    private String mMessage;
    private View progressView;
    private View messageView;
    private TextView messageTextView;

    public static ConfigMessageView newWaitView(){
        ConfigMessageView fragment = new ConfigMessageView();
        Bundle args = new Bundle();
        args.putInt(CONFIG_MESSAGE_VIEW_TYPE, CONFIG_MESSAGE_VIEW_TYPE_WAIT);
        fragment.setArguments(args);
        return fragment;
    }

    public static ConfigMessageView newErrorView(String message){
        ConfigMessageView fragment = new ConfigMessageView();
        Bundle args = new Bundle();
        args.putInt(CONFIG_MESSAGE_VIEW_TYPE, CONFIG_MESSAGE_VIEW_TYPE_ERROR);
        args.putString(CONFIG_MESSAGE_VIEW_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent, which matches neither mode.
            mType = args.getInt(CONFIG_MESSAGE_VIEW_TYPE);
            mMessage = args.getString(CONFIG_MESSAGE_VIEW_MESSAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(
            R.layout.presence_sdk_fragment_config_message, container, false);
        progressView = view.findViewById(R.id.presence_sdk_config_progress);
        messageView = view.findViewById(R.id.presence_sdk_config_error);
        messageTextView = (TextView) view.findViewById(R.id.presence_sdk_config_error_text);
        // With type 0 neither branch runs, so both sub-views keep the visibility set in the
        // layout.
        if(mType == CONFIG_MESSAGE_VIEW_TYPE_WAIT) {
            progressView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        }
        if(mType == CONFIG_MESSAGE_VIEW_TYPE_ERROR) {
            progressView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
        }
        // A non-empty message makes the error view visible even in wait mode, so the progress
        // indicator and the message can show together.
        if (!TextUtils.isEmpty(mMessage)) {
            messageView.setVisibility(View.VISIBLE);
            messageTextView.setText(mMessage);
        }
        return view;
    }
}
