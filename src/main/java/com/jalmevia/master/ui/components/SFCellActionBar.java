/*
 * Builds a row of action buttons (like, multi-like with a count, share, calendar, flag and a large
 * tickets button) from a JSON setup object, and tints them for light or dark mode. Construction
 * inflates the layout, binds the views, reads the dark-mode attribute and tints the icons.
 * setupActionBar then shows or hides each button by key and fills in its state. Click methods
 * forward to listeners set by the caller, and the like clicks also update the heart state locally
 * and send a heart request using the key and value given to setupActionBar.
 */
package com.jalmevia.master.ui.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.transport.SFApiUtils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFCellActionBar extends LinearLayout {

	public static final int CELL_ACTION_BAR_BUTTON_LIKE_MULTIPLE = 0;
	public static final int CELL_ACTION_BAR_BUTTON_LIKE_UNSELECTED = 1;
	public static final int CELL_ACTION_BAR_BUTTON_LIKE_SELECTED = 2;
	public static final int CELL_ACTION_BAR_BUTTON_SHARE = 3;
	public static final int CELL_ACTION_BAR_BUTTON_CALENDAR = 4;
	public static final int CELL_ACTION_BAR_BUTTON_REMINDER = 5;
	public static final int CELL_ACTION_BAR_BUTTON_TICKETS = 6;
	public static final int CELL_ACTION_BAR_BUTTON_FLAG = 7;

	/**
	 * ButterKnife.bind in init assigns these views after the layout is inflated into this view, so
	 * none is usable before then.
	 */
	@BindView(R.id.like_multiple_button_view) View mActionBarLikeMultipleButton;
	@BindView(R.id.actionbar_like_button) ImageView mActionBarLikeButton;
	@BindView(R.id.actionbar_share_button) ImageView mActionBarShareButton;
	@BindView(R.id.actionbar_calendar_button) ImageView mActionBarCalendarButton;
	@BindView(R.id.actionbar_flag_button) ImageView mActionBarFlagButton;
	@BindView(R.id.actionbar_large_button) Button mActionBarLargeButton;

	@BindView(R.id.actionbar_like_multiple_imageView) ImageView mActionBarLikeMultipleImageView;
	@BindView(R.id.actionbar_like_count_textView) TextView mActionBarLikeCountTextView;
	@BindView(R.id.actionbar_animate_like_imageView) ImageView mActionBarAnimateLikeImageView;
	
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean mIsDarkMode = false;
	/**
	 * mIsHearted drives the like icon; mIsLikeMultiple, set by setupActionBar, decides whether a
	 * like click also raises mHeartCount.
	 */
	private boolean mIsHearted = false;
	private boolean mIsLikeMultiple = false;
	private int mHeartCount = 0;
	/**
	 * Key and value sent with the heart request; if either is null the request is skipped.
	 */
	private String mHKey;
	private String mHValue;
	private String mTicketUrl = "";

	private SFCellActionBarListener mLikeClickListener;
	private SFCellActionBarListener mShareClickListener;
	private SFCellActionBarListener mCalendarClickListener;
	private SFCellActionBarListener mLargeButtonClickListener;
	private SFCellActionBarListener mFlagClickListener;
	
	private JSONObject mActionBarSetupJson;
	private JSONArray mActiveActionButtons;
	
	public SFCellActionBar(Context context) {
		super(context);

		mContext = context;
		mInflater = LayoutInflater.from(context);
		init(context, null);
	}
	
	public SFCellActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		mInflater = LayoutInflater.from(context);
		init(context, attrs);
	}

	public SFCellActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		mInflater = LayoutInflater.from(context);
		init(context, attrs);
	}
	
	/**
	 * Each constructor calls this after setting mContext and mInflater, since inflation uses
	 * mInflater.
	 */
	public void init(Context context, AttributeSet attrs) {
		mInflater.inflate(R.layout.container_cell_action_bar, this, true);
		// Binding must follow inflation. setupView must follow both binding and
		// applyStyleAttributes, because it tints the bound views according to mIsDarkMode.
		ButterKnife.bind(this);
		
		applyStyleAttributes(context, attrs);
		
		mActiveActionButtons = new JSONArray();
		
		setupView();
	}
	
	private void applyStyleAttributes(Context context, AttributeSet attrs) {
		// Reads the SFCellActionBar styleable; with the null attrs from the one-argument
		// constructor, the default false applies, giving light mode.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SFCellActionBar, 0,0);

		try {
			// Index 0 is the dark mode attribute
			mIsDarkMode = a.getBoolean(0, false);
		} finally {
			// Recycling in finally returns the TypedArray even if reading fails.
			a.recycle();
		}
	}
	
	private void setupView() {

		if (mIsDarkMode) {
			applyDarkMode(mActionBarLikeButton);
			applyDarkMode(mActionBarLikeMultipleImageView);
			applyDarkMode(mActionBarShareButton);
			applyDarkMode(mActionBarCalendarButton);
			applyDarkMode(mActionBarFlagButton);
			mActionBarLikeCountTextView.setTextColor(Color.WHITE);
		} else {
			applyLightMode(mActionBarLikeButton);
			applyLightMode(mActionBarLikeMultipleImageView);
			applyLightMode(mActionBarShareButton);
			applyLightMode(mActionBarCalendarButton);
			applyLightMode(mActionBarFlagButton);
			mActionBarLikeCountTextView.setTextColor(Color.BLACK);
		}
	}
	
	private void applyDarkMode(ImageView iv) {
		// mutate gives this view its own drawable state, so the white filter does not tint other
		// views that share the same resource.
		iv.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
	}
	
	private void applyLightMode(ImageView iv) {
		iv.getBackground().mutate().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
	}
	
	/**
	 * A known key only needs to be present for its button to show, and a missing key hides it, so
	 * calling this again on the same bar resets every button's visibility.
	 */
	public void setupActionBar(String hKey, String hValue, JSONObject actionBarSetup) {
		mActionBarSetupJson = actionBarSetup;

		mHKey = hKey;
		mHValue = hValue;

		// Like view
		if (actionBarSetup.has("like")) {
			mActionBarLikeButton.setVisibility(VISIBLE);
			
			// Check if the heart button should be selected
			JSONObject actionLike = actionBarSetup.optJSONObject("like");
			// Expects the "like" value to be a JSON object; otherwise optJSONObject returns null
			// and the optBoolean call throws a NullPointerException.
			setIsHearted(actionLike.optBoolean("hearted", false));
		} else {
			mActionBarLikeButton.setVisibility(GONE);
		}

		// Like multiple view
		if (actionBarSetup.has("like_multiple")) {
			mActionBarLikeMultipleButton.setVisibility(VISIBLE);
			mIsLikeMultiple = true;
			
			// Set heart count
			JSONObject actionLikeMultiple = actionBarSetup.optJSONObject("like_multiple");
			// heart_count is read as a string and then parsed, so 12 and "12" both give 12; a
			// non-numeric value makes parseInt throw NumberFormatException.
			setHeartCount(Integer.parseInt(actionLikeMultiple.optString("heart_count", "0")));
		} else {
			mActionBarLikeMultipleButton.setVisibility(GONE);
			mIsLikeMultiple = false;
		}

		// Share view
		if (actionBarSetup.has("share")) {
			mActionBarShareButton.setVisibility(VISIBLE);
		} else {
			mActionBarShareButton.setVisibility(GONE);
		}

		// Calendar view
		if (actionBarSetup.has("addtocalendar")) {
			mActionBarCalendarButton.setVisibility(VISIBLE);
		} else {
			mActionBarCalendarButton.setVisibility(GONE);
		}

		// Flag view
		if (actionBarSetup.has("flag")) {
			mActionBarFlagButton.setVisibility(VISIBLE);
		} else {
			mActionBarFlagButton.setVisibility(GONE);
		}
		
		// Large button (Tickets)
		if (actionBarSetup.has("tickets")) {
			mActionBarLargeButton.setVisibility(VISIBLE);
			
			JSONObject ticketJson = actionBarSetup.optJSONObject("tickets");
			
			// Get ticket label and url
			String ticketLabel = ticketJson.optString("ticket_label_name", "Buy Tickets");
			String ticketLabelColorString = ticketJson.optString("ticket_label_color");
			mTicketUrl = ticketJson.optString("ticket_url");
			
			// Set title
			mActionBarLargeButton.setText(ticketLabel);
			
			// Set colors
			int color;
			if (ticketLabelColorString.length() > 0) {
				// Any # is stripped and one is added back, so "FF8800" and "#FF8800" parse to the
				// same colour; an empty value falls back to the brand primary colour.
				color = Color.parseColor("#"+ticketLabelColorString.replace("#", ""));
			} else {
				color = SFBrand.getPrimaryColor(mContext);
			}
			// mutate keeps the recolouring from changing the shared btn_action_bar_normal
			// drawable, and the cast requires that resource to be a shape drawable.
			GradientDrawable shape = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_action_bar_normal).mutate();
			shape.setColor(color);
			shape.setStroke(0, 0);
			mActionBarLargeButton.setBackground(shape);
			mActionBarLargeButton.setTextColor(Color.WHITE);
			
			// Store the ticket url as the button tag
			mActionBarLargeButton.setTag(mTicketUrl);
		} else {
			mActionBarLargeButton.setVisibility(GONE);
		}
	}
	
	public void showFlagDialog(Activity activity, final String mediaUrlString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Would you like to flag this post?");
		// Only the positive button acts, sending the flag request for mediaUrlString; the negative
		// button just closes the dialog.
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				flagMedia(mediaUrlString);
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// nothing
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public boolean isHearted() {
		return mIsHearted;
	}
	
	public void setIsHearted(boolean isHearted) {
		mIsHearted = isHearted;
		// Swapping the background resource leaves the old drawable's colour filter behind, so the
		// mode tint is reapplied and, when hearted, overridden by a fixed like colour.
		mActionBarLikeButton.setBackgroundResource(isHearted?R.drawable.ic_like_selected:R.drawable.ic_like);		

		if (mIsDarkMode) {
			applyDarkMode(mActionBarLikeButton);
		} else {
			applyLightMode(mActionBarLikeButton);
		}

		if (mIsHearted) {
			int likeTintColor = Color.parseColor("#9A0735");
			mActionBarLikeButton.getBackground().mutate().setColorFilter(likeTintColor, PorterDuff.Mode.SRC_ATOP);
		}
	}

	public int getHeartCount() {
		return mHeartCount;
	}

	public void setHeartCount(int heartCount) {
		mHeartCount = heartCount;
		// Only the stored value and its text change here; heartItem is what increments the count.
		mActionBarLikeCountTextView.setText(Integer.toString(heartCount));
	}
	
	public String gethKey() {
		return mHKey;
	}

	public void sethKey(String hKey) {
		this.mHKey = hKey;
	}
	
	public String gethValue() {
		return mHValue;
	}
	
	public void sethValue(String hValue) {
		this.mHValue = hValue;
	}
	
	public void setOnLikeClickListener(SFCellActionBarListener listener) {
		mLikeClickListener = listener;
	}
	
	public void setOnShareClickListener(SFCellActionBarListener listener) {
		mShareClickListener = listener;
	}
	
	public void setOnCalendarClickListener(SFCellActionBarListener listener) {
		mCalendarClickListener = listener;
	}
	
	public void setOnLargeButtonClickListener(SFCellActionBarListener listener) {
		mLargeButtonClickListener = listener;
	}
	
	public void setOnFlagButtonClickListener(SFCellActionBarListener listener) {
		mFlagClickListener = listener;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Button click events
	///////////////////////////////////////////////////////////////////////////

	public void multipleLikeButtonClicked(View v) {
		if (mLikeClickListener != null) {
			// The listener always receives 0 and null as its extra arguments, and heartItem runs
			// only when a like listener is set, so without one a click changes nothing.
			mLikeClickListener.onActionButtonClicked(v, 0, null);
			
			heartItem();
		}
	}

	public void likeButtonClicked(View v) {
		if (mLikeClickListener != null) {
			mLikeClickListener.onActionButtonClicked(v, 0, null);

			heartItem();
		}
	}
	
	public void shareButtonClicked(View v) {
		if (mShareClickListener != null) {
			mShareClickListener.onActionButtonClicked(v, 0, null);
		}
	}
	
	public void calendarButtonClicked(View v) {
		if (mCalendarClickListener != null) {
			mCalendarClickListener.onActionButtonClicked(v, 0, null);
		}
	}

	public void flagButtonClicked(View v) {
		if (mFlagClickListener != null) {
			mFlagClickListener.onActionButtonClicked(v, 0, null);
		}
	}
	
	public void largeButtonClicked(View v) {
		if (mLargeButtonClickListener != null) {
			// When v is the large button, its tag holds the ticket URL that setupActionBar stored.
			mLargeButtonClickListener.onActionButtonClicked(v, 0, null);
		}
	}

	private void heartItem() {
		// Update like count for like multiple button
		if (mIsLikeMultiple) {
			// On a multi-like bar each click adds one, so a count of 4 becomes 5, and the heart
			// animation plays.
			mHeartCount++;
			setHeartCount(mHeartCount);

			// Animate the like image view
			mActionBarAnimateLikeImageView.setVisibility(View.VISIBLE);
			Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_heart_item);
			mActionBarAnimateLikeImageView.startAnimation(loadAnimation);
		}

		// Change heart button icon
		mIsHearted = !mIsHearted;
		setIsHearted(mIsHearted);

		// Send the heart to the server
		if ((mHKey != null) && (mHValue != null)) {
			// enqueue runs the call asynchronously and its results are only logged; the count and
			// heart state updated above stay as they are whatever the response.
			SFApiUtils.getSecureService(mContext).heartItem(mHKey, mHValue).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					Logger.d("onResponse call", call.toString());
					Logger.d("onResponse response", response.toString());

					if (response.isSuccessful()) {
						// the response body will be the ResponseBody instance
					} else {
						// the response.errorBody() will be the ResponseBody instance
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

	private void flagMedia(final String mediaUrlString) {
		// Sends the flag request asynchronously; both success and failure are only logged.
		SFApiUtils.getSecureService(mContext).flagImage(mediaUrlString).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				Logger.d("onResponse call", call.toString());
				Logger.d("onResponse response", response.toString());

				if (response.isSuccessful()) {
					// the response body will be the ResponseBody instance
				} else {
					// the response.errorBody() will be the ResponseBody instance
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
