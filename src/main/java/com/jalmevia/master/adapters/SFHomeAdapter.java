/*
 * Renders a home feed of SFHome items as one section of rows. getItemViewType picks one of seven
 * row kinds from each item's module and type strings. getItemView then reuses or inflates the
 * matching layout, keeps a holder in the view's tag and fills it from the item's module object.
 * Each row's action bar is set up from one of four shared JSONObject templates, which are changed
 * per row just before setupActionBar reads them. The bar's like, share, flag, calendar and ticket
 * buttons call the data manager or start intents. Tapping a poll choice goes through
 * fanPollAnswerButtonClicked, which stores the vote, redraws the list and passes the choice to
 * MainActivity.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFFanPollAnswer;
import com.jalmevia.master.models.SFHome;
import com.jalmevia.master.models.SFOffer;
import com.jalmevia.master.models.SFRewardAward;
import com.jalmevia.master.models.SFRewardPrize;
import com.jalmevia.master.models.SFRewardProgress;
import com.jalmevia.master.models.generated.SFFanPollResultGSON;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFanPollChoiceView;
import com.jalmevia.master.ui.components.SFFanPollResultView;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SFHomeAdapter extends SectionedBaseAdapter {
	/**
	 * The seven values 0 to 6 are the row kinds returned by getItemViewType, and
	 * getItemViewTypeCount returns 7 to match. Adding a kind means raising that count and adding a
	 * layout branch in getItemView.
	 */
	private final static int VIEW_TYPE_EVENT = 0;
	private final static int VIEW_TYPE_FANCAM_PHOTO = 1;
	private final static int VIEW_TYPE_FANCAM_VIDEO = 2;
	private final static int VIEW_TYPE_FANPOLL = 3;
	private final static int VIEW_TYPE_ADVERTISEMENT = 4;
	private final static int VIEW_TYPE_OFFER = 5;
	private final static int VIEW_TYPE_REWARD = 6;

	/**
	 * Holds the caller's list by reference. getCountForSection treats null as empty, but getItem
	 * and getItemViewType would throw on null.
	 */
	private List<SFHome> mHomeFeedItems;
	
	private LayoutInflater mInflater;
	
	/**
	 * These holder and row-view fields only carry the most recent row of each kind during a
	 * getItemView call. They are overwritten on every bind, so after the call they do not belong
	 * to any particular position.
	 */
	protected HomeEventViewHolder homeEventViewHolder;
	protected HomeFanPollViewHolder homeFanPollViewHolder;
	protected HomeFanCamPhotoViewHolder homeFanCamPhotoViewHolder;
	protected HomeFanCamVideoViewHolder homeFanCamVideoViewHolder;
	protected HomeAdvertisementViewHolder homeAdvertisementViewHolder;
	protected HomeOfferViewHolder homeOfferViewHolder;
	protected HomeRewardViewHolder homeRewardViewHolder;
	protected SeparatorViewHolder separatorViewHolder;
	
	private View homeEventItemView = null;
	private View homeFanPollItemView = null;
	private View homeFanCamPhotoItemView = null;
	private View homeFanCamVideoItemView = null;
	private View homeAdvertisementItemView = null;
	private View homeOfferItemView = null;
	private View homeRewardItemView = null;
	private View separatorItemView = null;
	
	/**
	 * Action bar template for advertisement rows: a multiple-heart like button with a count, and a
	 * share button. Nothing in this adapter changes its stored heart_count.
	 */
	private String actionsAdJsonString = "{\"like_multiple\":{\"name\":\"like_multiple\",\"position\":\"left\",\"heart_count\":\"0\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
	
	private JSONObject actionBarAdSetupJson = null;
	
	/**
	 * Template for both fan cam rows: like_multiple, share and flag. getItemView writes each row's
	 * heart count into like_multiple before setupActionBar reads the template.
	 */
	private String actionsFanCamJsonString = "{\"like_multiple\":{\"name\":\"like_multiple\",\"position\":\"left\",\"heart_count\":\"0\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"},\"flag\":{\"name\":\"flag\",\"position\":\"left\"}}";
	
	private JSONObject actionBarFanCamSetupJson = null;
	
	/**
	 * Template for event rows: like, share and addtocalendar. A tickets entry is removed and added
	 * again on every event bind.
	 */
	private String actionsEventJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}, \"addtocalendar\":{\"name\":\"addtocalendar\",\"position\":\"left\"}}";
	
	private JSONObject actionBarEventSetupJson = null;
	
	/**
	 * Template shared by the fan poll, offer and reward rows. Each bind rewrites like.hearted
	 * first, so the value read is always the current row's.
	 */
	private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
	
	private JSONObject actionBarSetupJson = null;
	
	/**
	 * The activity goes to the base class, which supplies the mContext and mActivity used
	 * throughout. The list is stored as given.
	 */
	public SFHomeAdapter(Activity activity, List<SFHome> objects) {
		super(activity);
		mHomeFeedItems = objects;
		
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The four templates are parsed once here, in this order. A JSONException leaves the
		// failing template and every later one null, and a later optJSONObject call on a null
		// template would throw.
		try {
			actionBarSetupJson = new JSONObject(actionsJsonString);
			actionBarEventSetupJson = new JSONObject(actionsEventJsonString);
			actionBarFanCamSetupJson = new JSONObject(actionsFanCamJsonString);
			actionBarAdSetupJson = new JSONObject(actionsAdJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getSectionCount() {
		return 1;
	}

	@Override
	public int getCountForSection(int section) {
		return mHomeFeedItems != null ? mHomeFeedItems.size() : 0;
	}

	@Override
	public int getItemViewTypeCount() {
		return 7;
	}

	//should return something that uniquely identifies the type of layout you need for this row
	@Override
	public int getItemViewType(int section, int position) {
		// An SFHome whose strings match none of the branches below becomes an event row. Its
		// module object must then be an SFEvent, or the cast in getItemView fails. Example: type
		// "FanCams" with media type "Video" returns VIEW_TYPE_FANCAM_VIDEO, which is 2.
		SFHome homeItem = (SFHome)getItem(section, position);
		
		// Module is checked before type, so an advertisement wins unless its type says event, as
		// the feed parser holds an SFEvent then. Both singular and plural spellings match.
		if((homeItem.getModule().equalsIgnoreCase("advertisement") || homeItem.getModule().equalsIgnoreCase("advertisements"))
				&& !(homeItem.getType().equalsIgnoreCase("event") || homeItem.getType().equalsIgnoreCase("events"))) {
			return VIEW_TYPE_ADVERTISEMENT;
		}
		else if ((homeItem.getType().equalsIgnoreCase("fancam") || homeItem.getType().equalsIgnoreCase("fancams"))) {
			SFFanCam fanCam = (SFFanCam)homeItem.getModuleObject();
			// Only the media type "video", in any letter case, picks the video row. Every other
			// media type falls to the photo row.
			if(fanCam.getMediaType().equalsIgnoreCase("video")) {
				return VIEW_TYPE_FANCAM_VIDEO;
			}
			else {
				return VIEW_TYPE_FANCAM_PHOTO;
			}
		}
		else if (homeItem.getType().equalsIgnoreCase("fanpoll") || homeItem.getType().equalsIgnoreCase("fanpolls")) {
			return VIEW_TYPE_FANPOLL;
		}
		else if (homeItem.getType().equalsIgnoreCase("offer") || homeItem.getType().equalsIgnoreCase("offers")) {
			return VIEW_TYPE_OFFER;
		}
		else if (homeItem.getType().equalsIgnoreCase("awards") || homeItem.getType().equalsIgnoreCase("award") ||
				homeItem.getType().equalsIgnoreCase("prize") || homeItem.getType().equalsIgnoreCase("prizes")) {
			return VIEW_TYPE_REWARD;
		}
		else {
			//default is the event type
			return VIEW_TYPE_EVENT;
		}
	}

	@Override
	public Object getItem(int section, int position) {
		// The position indexes the feed list directly, because there is only one section.
		return mHomeFeedItems.get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(section, position);
		// Stays empty for rows whose model has no share message. Each branch replaces it only when
		// the model's message is non-empty.
		String shareMessage = "";
		if(type == VIEW_TYPE_ADVERTISEMENT ) {
			// Every branch follows the same pattern. A non-null convertView already carries its
			// holder in its tag. A null one is inflated against the parent without being attached,
			// and then gets a new holder. The cast from getTag assumes the reused view came from a
			// row of this same kind.
			homeAdvertisementItemView = convertView;
			
			if (homeAdvertisementItemView != null) {
				homeAdvertisementViewHolder = (HomeAdvertisementViewHolder) homeAdvertisementItemView.getTag();
			} else {
				homeAdvertisementItemView = mActivity.getLayoutInflater().inflate(
						R.layout.list_item_home_advertisement, parent, false);
			    homeAdvertisementViewHolder = new HomeAdvertisementViewHolder(homeAdvertisementItemView);
			    homeAdvertisementItemView.setTag(homeAdvertisementViewHolder);
			}
			
			SFAdvertisement advObj = (SFAdvertisement)((SFHome)getItem(section, position)).getModuleObject();
			
			String mediaUrlString = advObj.getMediaFullImagePath();
			
			// A null or empty image path makes no Glide request. A reused row then keeps the image
			// it showed before.
			if (mediaUrlString != null && mediaUrlString.length() > 0) {
			      RequestOptions myOptions = new RequestOptions();
				  // The image is center-cropped first, then its top corners are rounded by 10 dp
				  // converted to pixels. The background drawable shows until the load finishes.
				  myOptions.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10),0,RoundedCornersTransformation.CornerType.TOP)));
			      myOptions.placeholder(R.drawable.background_home_imageview);
			      Glide.with(mContext).load(mediaUrlString).apply(myOptions).into(homeAdvertisementViewHolder.fanCamImageView);
			}
			final String hkey = advObj.getHkey();
			final String hValue = advObj.getHvalue();
			
			// The ad template is passed unchanged, so the like button gets the heart count stored
			// in actionsAdJsonString.
			homeAdvertisementViewHolder.actionBarView.setupActionBar(hkey, hValue, actionBarAdSetupJson);
			homeAdvertisementViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					// An ad's like goes through heartFanCam, keyed by the ad's hValue.
					SFApplication.getDataManager().heartFanCam(hValue);
				}
			});
			homeAdvertisementViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					Intent myIntent = SFUtils.getShareIntent(mContext, "Fan Cam", "");
					mActivity.startActivity(myIntent);
				}
			});
			
			return homeAdvertisementItemView;
		}
		else if (type == VIEW_TYPE_FANCAM_PHOTO) {
			homeFanCamPhotoItemView = convertView;
			
			if (homeFanCamPhotoItemView != null) {
				homeFanCamPhotoViewHolder = (HomeFanCamPhotoViewHolder) homeFanCamPhotoItemView.getTag();
			} else {
				homeFanCamPhotoItemView = mActivity.getLayoutInflater().inflate(
						R.layout.list_item_home_fan_cam_photo, parent, false);
				homeFanCamPhotoViewHolder = new HomeFanCamPhotoViewHolder(homeFanCamPhotoItemView);
			    homeFanCamPhotoItemView.setTag(homeFanCamPhotoViewHolder);
			}
			
			SFFanCam fanCamObj = (SFFanCam)((SFHome)getItem(section, position)).getModuleObject();
			final String mediaUrlString = fanCamObj.getMediaPath();
			
			if (mediaUrlString != null && mediaUrlString.length() > 0) {
			      RequestOptions myOptions = new RequestOptions();
				  myOptions.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10),0,RoundedCornersTransformation.CornerType.TOP)));
			      myOptions.placeholder(R.drawable.background_home_imageview);
			      Glide.with(mContext).load(mediaUrlString).apply(myOptions).into(homeFanCamPhotoViewHolder.fanCamImageView);
			}
			
			final String hkey = fanCamObj.getHkey();
			final String hValue = fanCamObj.getHvalue();
			boolean hearted = SFApplication.getDataManager().isFanCamHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);
			
			// Writes this fan cam's heart count into the shared template's like_multiple object.
			// setupActionBar must run right after, before another row overwrites the count.
			JSONObject likeIcon = actionBarFanCamSetupJson.optJSONObject("like_multiple") ;
			try {
				likeIcon.put("heart_count", fanCamObj.getHeartCount());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			homeFanCamPhotoViewHolder.actionBarView.setupActionBar(hkey, hValue, actionBarFanCamSetupJson);
			homeFanCamPhotoViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					SFApplication.getDataManager().heartFanCam(hValue);
				}
			});
			
			homeFanCamPhotoViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					Intent myIntent = SFUtils.getShareIntent(mContext, "Fan Cam", "");
					mActivity.startActivity(myIntent);
				}
			});
			
			homeFanCamPhotoViewHolder.actionBarView.setOnFlagButtonClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					// The flag dialog receives the media URL of the item that was bound here.
					homeFanCamPhotoViewHolder.actionBarView.showFlagDialog(mActivity, mediaUrlString);
				}
			});
			
			return homeFanCamPhotoItemView;
		}
		else if (type == VIEW_TYPE_FANCAM_VIDEO) {
			homeFanCamVideoItemView = convertView;
			
			if (homeFanCamVideoItemView != null) {
				homeFanCamVideoViewHolder = (HomeFanCamVideoViewHolder) homeFanCamVideoItemView.getTag();
			} else {
				homeFanCamVideoItemView = mActivity.getLayoutInflater().inflate(
						R.layout.list_item_home_fan_cam_video, parent, false);
				homeFanCamVideoViewHolder = new HomeFanCamVideoViewHolder(homeFanCamVideoItemView);
				homeFanCamVideoItemView.setTag(homeFanCamVideoViewHolder);
			}
			
			SFFanCam fanCamObj = (SFFanCam)((SFHome)getItem(section, position)).getModuleObject();
			final String mediaUrlString = fanCamObj.getMediaPath();
			if (fanCamObj.getShareMessage() != null && fanCamObj.getShareMessage().length() > 0) {
			    shareMessage = fanCamObj.getShareMessage();
			}
		
			// Every bind sets the video URI again. A null path skips this, and the recycled
			// VideoView keeps its previous source and listeners.
			if(mediaUrlString != null) {
				Uri videoUrl = Uri.parse(mediaUrlString);
				homeFanCamVideoViewHolder.fanCamVideoView.setVideoURI(videoUrl);
				// The local copy is what the prepared listener captures, so playback starts on the
				// view that was set up in this bind.
				final VideoView fanCamVideoView = homeFanCamVideoViewHolder.fanCamVideoView;
					
				homeFanCamVideoViewHolder.fanCamVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	
					public void onPrepared(MediaPlayer mp) {
						// Playback loops with the volume at 0 on both channels and starts as soon
						// as the player is ready.
						mp.setLooping(true);
						mp.setVolume(0, 0);
	
						fanCamVideoView.start();
					}
				});
				
				homeFanCamVideoViewHolder.fanCamVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							
					public boolean onError(MediaPlayer mp, int what, int extra) {
						
						// Returning true tells the MediaPlayer that the error is handled.
						// VideoView then skips its default error dialog and no completion callback
						// follows.
						return true;
					}
				});
				
			}
			
			final String hkey = fanCamObj.getHkey();
			final String hValue = fanCamObj.getHvalue();
			boolean hearted = SFApplication.getDataManager().isFanCamHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);
			
			JSONObject likeIcon = actionBarFanCamSetupJson.optJSONObject("like_multiple") ;
			try {
				likeIcon.put("heart_count", fanCamObj.getHeartCount());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			homeFanCamVideoViewHolder.actionBarView.setupActionBar(hkey, hValue, actionBarFanCamSetupJson);
			homeFanCamVideoViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					SFApplication.getDataManager().heartFanCam(hValue);
				}
			});
			
			// shareMessage is assigned more than once, so the anonymous listener needs a final
			// copy of its current value.
			final String finalShareMessage = shareMessage;
			homeFanCamVideoViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					Intent myIntent = SFUtils.getShareIntent(mContext, "Fan Cam", finalShareMessage);
					mActivity.startActivity(myIntent);
				}
			});
			
			homeFanCamVideoViewHolder.actionBarView.setOnFlagButtonClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					homeFanCamVideoViewHolder.actionBarView.showFlagDialog(mActivity, mediaUrlString);
				}
			});
			
			return homeFanCamVideoItemView;
		}
		else if (type == VIEW_TYPE_FANPOLL) {
			
			homeFanPollItemView = convertView;
			
			if (homeFanPollItemView != null) {
				homeFanPollViewHolder = (HomeFanPollViewHolder) homeFanPollItemView.getTag();
			} else {
				homeFanPollItemView = mActivity.getLayoutInflater().inflate(
						R.layout.list_item_fan_poll, parent, false);
				homeFanPollViewHolder = new HomeFanPollViewHolder(homeFanPollItemView);
			    homeFanPollItemView.setTag(homeFanPollViewHolder);
			}
			
			SFFanPoll pollObj = (SFFanPoll)((SFHome)getItem(section, position)).getModuleObject();
			if (pollObj.getShareMessage() != null && pollObj.getShareMessage().length() > 0) {
			    shareMessage = pollObj.getShareMessage();
			}
			homeFanPollViewHolder.fanPollQuestionTextView.setText(pollObj.getQuestion());
			// A reused row still holds the previous poll's choice and result views. Removing them
			// first keeps the answers from piling up.
			homeFanPollViewHolder.fanPollChoicesContainer.removeAllViews();
			homeFanPollViewHolder.fanPollResultsContainer.removeAllViews();
			
			if(pollObj.getAnswers() != null) {
				int tagIndex = 0;
				// Any non-empty vote string counts as voted. The row then shows results instead of
				// choices.
				boolean hasVote = pollObj.getVote() != null && pollObj.getVote().length() > 0;
				
				for (SFFanPollAnswer ans: pollObj.getAnswers()) {
					SFFanPollResultView resultView = new SFFanPollResultView(mContext);
					double responses = 0.0;
					double answerCount = 0.0;
					// The ratio is this answer's count divided by the total responses, both taken
					// from the poll results. Example: 12 responses with 3 for this answer gives
					// 0.25. Missing results, a missing answer key or a zero on either side leave
					// the ratio at 0.0, so there is never a division by zero.
					if(pollObj.getResults() != null) {
						SFFanPollResultGSON resObj = (SFFanPollResultGSON)pollObj.getResults();
						responses = resObj.getResponses().intValue();
						// The results arrive as an untyped Gson map keyed by answer text. Gson
						// stores JSON numbers in such maps as Double, which is why the values are
						// read as Double.
						LinkedTreeMap<String, Double> answerMap = (LinkedTreeMap<String, Double>)resObj.getAnswers();
						
						if(answerMap != null && ans.getAnswer() != null && answerMap.containsKey(ans.getAnswer())) {
							Double answerValue = answerMap.get(ans.getAnswer());
							
							if(answerValue != null) {
								answerCount = answerValue;
							}
						}
					}
					double ratio = 0.0;
					
					if(answerCount > 0 && responses > 0) {
						ratio = answerCount / responses;
					}

					resultView.setResult(ans.getAnswer(), ratio, ans.getType());
					// The tag is the answer's index in getAnswers. fanPollAnswerButtonClicked uses
					// it to look the answer up again, so choices must be added in the list's
					// order.
					resultView.setTag(tagIndex);
					homeFanPollViewHolder.fanPollResultsContainer.addView(resultView);
					
					SFFanPollChoiceView choiceView = new SFFanPollChoiceView(mContext);
					choiceView.setAnswer(ans.getAnswer());
					choiceView.setTag(tagIndex);
					choiceView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// section and position are captured from this bind, and the answer
							// index comes from the tapped view's tag.
							int answerIndex = (Integer)v.getTag();
							fanPollAnswerButtonClicked(section, position, answerIndex);
						}
					});
					homeFanPollViewHolder.fanPollChoicesContainer.addView(choiceView);
					
					// INVISIBLE keeps both containers' space in the layout while only one is
					// shown. If the poll has no answers, this loop never runs and the row keeps
					// the visibility from its last use.
					homeFanPollViewHolder.fanPollResultsContainer.setVisibility(hasVote ? View.VISIBLE : View.INVISIBLE);
					homeFanPollViewHolder.fanPollChoicesContainer.setVisibility(hasVote ? View.INVISIBLE : View.VISIBLE);
					
					tagIndex++;
				}
			}
			
			final String hkey = pollObj.getHkey();
			final String hValue = pollObj.getHvalue();
			boolean hearted = SFApplication.getDataManager().isFanPollHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);
			
			// The hearted flag combines the fan poll store and the discover store. It is written
			// into the shared generic template just before setupActionBar reads it.
			JSONObject likeIcon = actionBarSetupJson.optJSONObject("like") ;
			try {
				likeIcon.put("hearted", hearted);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			homeFanPollViewHolder.actionBarView.setupActionBar(hkey, hValue, actionBarSetupJson);
			homeFanPollViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					SFApplication.getDataManager().heartFanPoll(hValue);
				}
			});
			
			final String finalShareMessage = shareMessage;
			homeFanPollViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					Intent myIntent = SFUtils.getShareIntent(mContext, "Fan Poll", finalShareMessage);
					mActivity.startActivity(myIntent);
				}
			});
			
			return homeFanPollItemView;
		}
		else if (type == VIEW_TYPE_OFFER) {
			homeOfferItemView = convertView;
			if (homeOfferItemView != null) {
				homeOfferViewHolder = (HomeOfferViewHolder) homeOfferItemView.getTag();
			} else {
				homeOfferItemView = mActivity.getLayoutInflater().inflate(
						R.layout.list_item_offer, parent, false);
			    homeOfferViewHolder = new HomeOfferViewHolder(homeOfferItemView);
				homeOfferItemView.setTag(homeOfferViewHolder);
			}
			
			SFOffer offerObj = (SFOffer)((SFHome)getItem(section, position)).getModuleObject();
			String title = offerObj.getTitle();
			String desc = offerObj.getDescription();
			String img = offerObj.getImg();
			String expiresOn = offerObj.getExpiresFormatted();
			if (offerObj.getShareMessage() != null && offerObj.getShareMessage().length() > 0) {
			    shareMessage = offerObj.getShareMessage();
			}
			homeOfferViewHolder.offerTitleTextView.setText(title);
			
			// A null, empty or literal "null" expiration string gets the fixed fallback text. The
			// text "Does not expire" is shown as it is. Any other string gets a prefix, so "03/01"
			// becomes "Expires on 03/01".
			if(expiresOn != null && expiresOn.length() > 0 && !expiresOn.equalsIgnoreCase("null")) {
				if(!expiresOn.equalsIgnoreCase("Does not expire")) {
					expiresOn = "Expires on " + expiresOn;
				}
				homeOfferViewHolder.offerExpirationTextView.setText(expiresOn);
			}
			else {
				homeOfferViewHolder.offerExpirationTextView.setText("Expires on 12/18/19");
			}
			
			// The offer image loads without transforms or a placeholder. An empty path leaves the
			// image from the reused row.
			if(img != null && img.length() > 0) {
		    	  Glide.with(mContext).load(img).into(homeOfferViewHolder.offerImageView);
		    }
			
			final String hkey = offerObj.getHkey();
			final String hValue = offerObj.getHvalue();
			boolean hearted = SFApplication.getDataManager().isOfferHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);
			
			JSONObject likeIcon = actionBarSetupJson.optJSONObject("like") ;
			try {
				likeIcon.put("hearted", hearted);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			homeOfferViewHolder.actionBarView.setupActionBar(hkey, hValue, actionBarSetupJson);
			homeOfferViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					SFApplication.getDataManager().heartOffer(hValue);
				}
			});
			
			final String finalShareMessage = shareMessage;
			homeOfferViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					Intent myIntent = SFUtils.getShareIntent(mContext, "Offers", finalShareMessage);
					mActivity.startActivity(myIntent);
				}
			});
			
			return homeOfferItemView;
		}
		else if (type == VIEW_TYPE_REWARD) {
			homeRewardItemView = convertView;

			if (homeRewardItemView != null) {
				homeRewardViewHolder = (HomeRewardViewHolder) homeRewardItemView.getTag();
			} else {
				homeRewardItemView = mActivity.getLayoutInflater().inflate(
						R.layout.list_item_reward, parent, false);
				homeRewardViewHolder = new HomeRewardViewHolder(homeRewardItemView);
				homeRewardItemView.setTag(homeRewardViewHolder);
			}
			
			SFHome homeObj = (SFHome)getItem(section, position);
			String title = "";
			String img = "";
			String hvalue;
			String hkey;
			SFRewardProgress progObj = null;
			SFRewardPrize prizeObj;
			SFRewardAward awardObj;
			// Only award or awards casts to SFRewardAward. Every other reward type, meaning prize
			// or prizes, is read as an SFRewardPrize.
			if(homeObj.getType().equalsIgnoreCase("award") || homeObj.getType().equalsIgnoreCase("awards")) {
				awardObj = (SFRewardAward)homeObj.getModuleObject();
				title = awardObj.getName();
				img = awardObj.getIcon();
				if (awardObj.getShareMessage() != null && awardObj.getShareMessage().length() > 0) {
				    shareMessage = awardObj.getShareMessage();
				}
				hkey = awardObj.getHkey();
				hvalue = awardObj.getHvalue();
				progObj = awardObj.getProgress();
				awardObj.getCid();
			}
			else {
				prizeObj = (SFRewardPrize)homeObj.getModuleObject();
				title = prizeObj.getTitle();
				img = prizeObj.getImg();
				if (prizeObj.getShareMessage() != null && prizeObj.getShareMessage().length() > 0) {
				    shareMessage = prizeObj.getShareMessage();
				}
				hkey = prizeObj.getHkey();
				hvalue = prizeObj.getHvalue();
				progObj = prizeObj.getProgress();
				prizeObj.getId();
			}
			

			// The progress drawable is read as a layer list. Layer 0 is tinted grey as the track,
			// and layer 1 gets the brand primary color. SRC_IN keeps each layer's shape and
			// replaces only its color.
			LayerDrawable progBar = (LayerDrawable) homeRewardViewHolder.rewardProgressBar.getProgressDrawable();
		    Drawable background = progBar.getDrawable(0);
			Drawable progress = progBar.getDrawable(1);
			       
			background.setColorFilter(Color.parseColor("#D7D7D7"), PorterDuff.Mode.SRC_IN);
			progress.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);
			       
			if(progObj != null) {
				double percent = 0.0;
				// The percent arrives as a string and is truncated toward zero, so "62.5" sets
				// progress 62. A null percent means 0, and a non-numeric string throws
				// NumberFormatException out of getItemView.
				if(progObj.getPercent() != null) {
					percent = Double.parseDouble(progObj.getPercent());
				}
				homeRewardViewHolder.rewardProgressBar.setProgress((int)percent);
				homeRewardViewHolder.rewardProgressTextView.setText(progObj.getText());
				homeRewardViewHolder.rewardProgressBar.setVisibility(View.VISIBLE);
				homeRewardViewHolder.rewardProgressTextView.setVisibility(View.VISIBLE);
			}
			else {
				homeRewardViewHolder.rewardProgressBar.setVisibility(View.GONE);
				homeRewardViewHolder.rewardProgressTextView.setVisibility(View.GONE);
			}
			
			homeRewardViewHolder.rewardTitleTextView.setText(title);
			
			boolean hearted = SFApplication.getDataManager().isRewardHearted(hvalue) || SFApplication.getDataManager().isDiscoverHearted(hvalue);
			
			JSONObject likeIcon = actionBarSetupJson.optJSONObject("like") ;
			try {
				likeIcon.put("hearted", hearted);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			final String finalHValue = hvalue;
			homeRewardViewHolder.actionBarView.setupActionBar(hkey, hvalue, actionBarSetupJson);
			homeRewardViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					SFApplication.getDataManager().heartReward(finalHValue);
				}
			});
			
			final String finalShareMessage = shareMessage;
			homeRewardViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					Intent myIntent = SFUtils.getShareIntent(mContext, "Rewards", finalShareMessage);
					mActivity.startActivity(myIntent);
				}
			});
			
            // A null or empty icon, or an icon equal to the fixed base URL compared here, shows
            // the bundled bg_reward drawable on a primary-color background with no placeholder. A
            // real icon gets rounded corners on all sides, and its background is reset to
            // transparent so a reused row drops the primary color.
            if(img == null || img.length() == 0 || img.equalsIgnoreCase("https://app.sportsfeed.example/icons/")) {
            	RequestOptions myOptions = new RequestOptions();
  			    myOptions.placeholder(null);
  			    myOptions.transform(new MultiTransformation<>(new CenterCrop()));
  		    	Glide.with(mContext).load(R.drawable.bg_reward).apply(myOptions).into(homeRewardViewHolder.rewardImageView);

 		    	homeRewardViewHolder.rewardImageView.setBackgroundColor(SFBrand.getPrimaryColor(mContext));
            }
            else {
            	  RequestOptions myOptions = new RequestOptions();
            	  myOptions.placeholder(R.drawable.background_home_imageview);
				  myOptions.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10),0,RoundedCornersTransformation.CornerType.ALL)));
			      Glide.with(mContext).load(img).apply(myOptions).into(homeRewardViewHolder.rewardImageView);
			      homeRewardViewHolder.rewardImageView.setBackgroundColor(Color.TRANSPARENT);
            }
			
			
			return homeRewardItemView;
		}
		else {
			homeEventItemView = convertView;
			if (homeEventItemView != null) {
				homeEventViewHolder = (HomeEventViewHolder) homeEventItemView.getTag();
			} else {
				homeEventItemView = mActivity.getLayoutInflater().inflate(
						R.layout.list_item_home_event, parent, false);
				homeEventViewHolder = new HomeEventViewHolder(homeEventItemView);
				homeEventItemView.setTag(homeEventViewHolder);
			}
			
			SFEvent eventObj = (SFEvent)((SFHome)getItem(section, position)).getModuleObject();
			String fullImgPath = eventObj.getUsImg();
			String thumbImgPath = eventObj.getOppImg();
			String mediaImgPath = eventObj.getMedia();
			
			if (fullImgPath != null && fullImgPath.length() > 0) {
			    RequestOptions myOptions = new RequestOptions();
				myOptions.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10),0,RoundedCornersTransformation.CornerType.TOP)));
			    myOptions.placeholder(R.drawable.background_home_imageview);
			    Glide.with(mContext).load(fullImgPath).apply(myOptions).into(homeEventViewHolder.eventImageView);
			}
			
			String thumbTitle = "";
			
			// The thumbnail uses getOppImg first, then getMedia, and is hidden when both are
			// empty. fitCenter keeps the whole image visible.
			if (thumbImgPath != null && thumbImgPath.length() > 0) {
				Glide.with(mContext).load(thumbImgPath).apply(RequestOptions.fitCenterTransform()).
				       				   into(homeEventViewHolder.thumbImageView);
				homeEventViewHolder.thumbImageView.setVisibility(View.VISIBLE);
			}
			else if (mediaImgPath != null && mediaImgPath.length() > 0) {
				Glide.with(mContext).load(mediaImgPath).apply(RequestOptions.fitCenterTransform()).
        			   into(homeEventViewHolder.thumbImageView);
				homeEventViewHolder.thumbImageView.setVisibility(View.VISIBLE);
			}
			else {
				homeEventViewHolder.thumbImageView.setVisibility(View.GONE);
			}
			
			// The thumbnail title is the event name if present, else the title, else an empty
			// string.
			if (eventObj.getEventname() != null && eventObj.getEventname().length() > 0) {
				thumbTitle = eventObj.getEventname();
			}
			else if (eventObj.getTitle() != null && eventObj.getTitle().length() > 0) {
				thumbTitle = eventObj.getTitle();
			}
			
			if (eventObj.getShareMessage() != null && eventObj.getShareMessage().length() > 0) {
				shareMessage = eventObj.getShareMessage();
			}
			final String finalShareMessage = shareMessage;
			
			homeEventViewHolder.thumbTitleTextView.setText(thumbTitle);
			homeEventViewHolder.eventTitleTextView.setText(eventObj.getStarttimeFormatted());
			homeEventViewHolder.eventDescriptionTextView.setText(eventObj.getDescription());
			String pointsStr = eventObj.getPointvalue();
			// A null or empty point value shows as 0. The text has two lines, so 15 reads as "15"
			// above "PTS".
			if(pointsStr == null || pointsStr.equalsIgnoreCase("")) {
				pointsStr = "0";
			}
			homeEventViewHolder.eventPointsTextView.setText(pointsStr + "\nPTS");
			
			// check to see if the event has any tickets
			boolean hasTicket = true;
			// The event template is shared across rows. Clearing tickets first stops an event
			// without a ticket link from showing the previous row's ticket button.
			if(actionBarEventSetupJson.has("tickets")) {
				actionBarEventSetupJson.remove("tickets");
			}
			
			// A null, empty or literal "null" ticket URL means the event has no ticket.
			if(eventObj.getTicketUrl() == null || eventObj.getTicketUrl().length() == 0 || eventObj.getTicketUrl().equalsIgnoreCase("null")) {
				hasTicket = false;
			}
			
			if(hasTicket) {
				try {
					JSONObject ticketObj = eventObj.getTicketActionBarJSONObject();
					actionBarEventSetupJson.put("tickets", ticketObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			final String hkey = eventObj.getHkey();
			final String hValue = eventObj.getHvalue();
			boolean hearted = SFApplication.getDataManager().isEventHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);
			
			JSONObject likeIcon = actionBarEventSetupJson.optJSONObject("like") ;
			try {
				likeIcon.put("hearted", hearted);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			homeEventViewHolder.actionBarView.setupActionBar(hkey, hValue, actionBarEventSetupJson);
			homeEventViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					SFApplication.getDataManager().heartEvent(hValue);
				}
			});
			
			homeEventViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					// Unlike the other share buttons, this one also passes the event id to the
					// share intent.
					Intent myIntent = SFUtils.getShareIntent(mContext, "Events", finalShareMessage, eventObj.getEid());
					mActivity.startActivity(myIntent);
				}
			});
			
			homeEventViewHolder.actionBarView.setOnCalendarClickListener(new SFCellActionBarListener() {
				@Override
				public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
					Intent calIntent = eventObj.getCalendarEventCreationIntent();
					mActivity.startActivity(calIntent);
				}
			});
			
			if(hasTicket) {
				// The large-button listener is attached only when a ticket entry was added. The
				// tapped Button's tag holds the URL that is opened outside the app.
				homeEventViewHolder.actionBarView.setOnLargeButtonClickListener(new SFCellActionBarListener() {
					@Override
					public void onActionButtonClicked(View cell, int position, JSONObject actionObj) {
						Button ticketButton = (Button)cell;
						String tag = (String)ticketButton.getTag();
						String text = ticketButton.getText().toString();
						SFUtils.openExternalUrl(mActivity, tag);
					}
				});
			}
			
			return homeEventItemView;
		}
	}
	
	/**
	 * Stores the chosen answer's text as the poll's vote, then calls notifyDataSetChanged. The row
	 * is then drawn again with hasVote true and shows results. Finally the choice is passed to the
	 * hosting activity, which must be a MainActivity or the cast throws ClassCastException.
	 * answerIndex must be a valid index in getAnswers.
	 */
	private void fanPollAnswerButtonClicked(int section, int position, int answerIndex) {
		SFFanPoll pollObj = (SFFanPoll)((SFHome)getItem(section, position)).getModuleObject();
		SFFanPollAnswer ans = pollObj.getAnswers().get(answerIndex);
		pollObj.setVote(ans.getAnswer());
		this.notifyDataSetChanged();
		((MainActivity) mActivity).fanPollAnswerButtonClicked(section, position, answerIndex);
	}
	
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		// The header view uses the same reuse-or-inflate pattern as the item rows, with a
		// SeparatorViewHolder kept in the tag.
		separatorItemView = convertView;

		if (separatorItemView != null) {
			separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
		} else {
			separatorItemView = mActivity.getLayoutInflater().inflate(
					R.layout.list_header_layout, parent, false);
			separatorViewHolder = new SeparatorViewHolder(separatorItemView);
			separatorItemView.setTag(separatorViewHolder);
		}
		
		String header = getHeaderTextForSection(section);
		// A null or empty header hides the text view. Any other header is shown in upper case.
		if(header == null || header.length() == 0) {
			separatorViewHolder.headerTextView.setVisibility(View.GONE);
		}
		else {
			separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
			separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
		}
		
		return separatorItemView;
	}
	
	/**
	 * Returns null here, so this adapter always hides its header. A subclass can override this to
	 * show a title for the section.
	 */
	protected String getHeaderTextForSection(int section) {
		return null;
	}
	
	static class HomeEventViewHolder {
		@BindView(R.id.eventImageView) ImageView eventImageView;
		@BindView(R.id.thumbImageView) ImageView thumbImageView;
		@BindView(R.id.thumbTitleTextView) TextView thumbTitleTextView;
		@BindView(R.id.eventTitleTextView) TextView eventTitleTextView;
		@BindView(R.id.eventDescriptionTextView) TextView eventDescriptionTextView;
		@BindView(R.id.eventPointsTextView) TextView eventPointsTextView;
		@BindView(R.id.actionBarView) SFCellActionBar actionBarView;
		
		public HomeEventViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	static class HomeFanPollViewHolder {
		@BindView(R.id.fanPollQuestionTextView) TextView fanPollQuestionTextView;
		@BindView(R.id.fanPollAnswersContainer) LinearLayout fanPollChoicesContainer;
		@BindView(R.id.fanPollResultsContainer) LinearLayout fanPollResultsContainer;
		@BindView(R.id.actionBarView) SFCellActionBar actionBarView;
		
		public HomeFanPollViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	static class HomeFanCamPhotoViewHolder {
		@BindView(R.id.fanCamImageView) ImageView fanCamImageView;
		@BindView(R.id.actionBarView) SFCellActionBar actionBarView;
		
		public HomeFanCamPhotoViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	static class HomeFanCamVideoViewHolder {
		@BindView(R.id.fanCamVideoView) VideoView fanCamVideoView;
		@BindView(R.id.actionBarView) SFCellActionBar actionBarView;
		
		public HomeFanCamVideoViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	/**
	 * The advertisement holder looks up the fanCamImageView id. The ad layout must therefore
	 * contain a view with that id.
	 */
	static class HomeAdvertisementViewHolder {
		@BindView(R.id.fanCamImageView) ImageView fanCamImageView;
		@BindView(R.id.actionBarView) SFCellActionBar actionBarView;
		
		public HomeAdvertisementViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	static class HomeOfferViewHolder {
		@BindView(R.id.offerImageView) ImageView offerImageView;
		@BindView(R.id.offerTitleTextView) TextView offerTitleTextView;
		@BindView(R.id.offerExpirationTextView) TextView offerExpirationTextView;
		@BindView(R.id.actionBarView) SFCellActionBar actionBarView;
		
		public HomeOfferViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	static class HomeRewardViewHolder {
		@BindView(R.id.rewardImageView) ImageView rewardImageView;
		@BindView(R.id.rewardTitleTextView) TextView rewardTitleTextView;
		@BindView(R.id.rewardProgressTextView) TextView rewardProgressTextView;
		@BindView(R.id.progressBar) ProgressBar rewardProgressBar;
		@BindView(R.id.actionBarView) SFCellActionBar actionBarView;
		
		public HomeRewardViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	static class SeparatorViewHolder {
		@BindView(R.id.textSeparator) TextView headerTextView;
		
		public SeparatorViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
