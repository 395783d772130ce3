/*
 * Feeds a grid of user trophies, each cell showing a bundled trophy drawable chosen by the
 * trophy's media name and tinted by its unlocked state. getView reuses a recycled cell through the
 * holder in its tag or inflates grid_item_trophy, then maps the record's media string to a
 * drawable id and hands it to Glide. Counts and items come straight from the list passed to the
 * constructor.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFUserTrophy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SFTrophyAdapter extends SFBaseAdapter {
	private Activity _activity;
	View vTrophyItem = null;

	private List<SFUserTrophy> mTrophies;

	/**
	 * Built once when the class loads and wrapped unmodifiable; keys match exactly, including
	 * case, so "LIKE_trophy.png" maps but "like_trophy.png" does not.
	 */
	private static final Map<String, Integer> mTrophyImageMap = initTrophyImageMap();
	private static Map<String, Integer> initTrophyImageMap() {
		Map<String, Integer> map = new HashMap<>();
		map.put("CAPTAIN_trophy.png", R.drawable.ic_trophy_captain);
		map.put("EVENTS_trophy.png", R.drawable.ic_trophy_events);
		map.put("event_like_achievement.png", R.drawable.ic_trophy_event_like);
		map.put("LEADERS_trophy.png", R.drawable.ic_trophy_leaders);
		map.put("LIKE_trophy.png", R.drawable.ic_trophy_like);
		map.put("REWARDSACHIEVMENT_trophy.png", R.drawable.ic_trophy_rewards);
		map.put("rewards_likes_achievement.png", R.drawable.ic_trophy_rewards_like);
		map.put("profile_achievement.png", R.drawable.ic_trophy_profile);
		map.put("FANCAM_trophy.png", R.drawable.ic_trophy_fancam);
		map.put("SOCIAL_trophy.png", R.drawable.ic_trophy_social);
		map.put("FANPOLL_trophy.png", R.drawable.ic_trophy_fanpoll);
		map.put("fanpoll_like.png", R.drawable.ic_trophy_fanpoll_like);
		map.put("question_achievement.png", R.drawable.ic_trophy_question);
		map.put("gameday_achievement.png", R.drawable.ic_trophy_gameday);
		map.put("share_achievement.png", R.drawable.ic_trophy_share);
		return Collections.unmodifiableMap(map);
	}
	private class TrophyViewHolder {
		ImageView trophyImageView;
		TextView trophyTextView;
	}
	private TrophyViewHolder trophyViewHolder;

	public SFTrophyAdapter(Activity activity, List<SFUserTrophy> trophies) {
		super(activity);
		_activity = activity;
		mTrophies = trophies;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		vTrophyItem = convertView;
		
		// Only trophyImageView is looked up, and the holder keeps that reference so reused cells
		// skip findViewById.
		if(vTrophyItem == null) {
			trophyViewHolder = new TrophyViewHolder();

			vTrophyItem = _activity.getLayoutInflater().inflate(
					R.layout.grid_item_trophy, parent, false);

			trophyViewHolder.trophyImageView = vTrophyItem.findViewById(R.id.trophyImageView);
			vTrophyItem.setTag(trophyViewHolder);
		} else {
			trophyViewHolder = (TrophyViewHolder) vTrophyItem.getTag();
		}

		SFUserTrophy userTrophy = (SFUserTrophy) getItem(position);
		String trophyImageStr = userTrophy.getMedia();
		// A media name absent from the map, or null, keeps the id at 0, and that id is passed to
		// Glide as is.
		int trophyImageID = 0;
		if(mTrophyImageMap.containsKey(trophyImageStr))
			trophyImageID = mTrophyImageMap.get(trophyImageStr);

		Glide.with(mContext)
				.load(trophyImageID)
				.into(trophyViewHolder.trophyImageView);

		// unlocked trophies are tinted gold, locked ones grey
		int isUnlocked = Integer.parseInt(userTrophy.getUnlocked());
		// getUnlocked must hold an integer string for parseInt; only 1 selects gold, so "0" or any
		// other number gives grey.
		int color = isUnlocked == 1 ? Color.argb(255, 214, 177, 3) : Color.argb(255, 128, 128, 128);
		// SRC_ATOP paints the colour over the image's opaque pixels only, and it is set on each
		// bind so a reused cell loses its previous tint.
		trophyViewHolder.trophyImageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

		return vTrophyItem;
	}
	
	@Override
	public int getCount() {
		return mTrophies != null ? mTrophies.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTrophies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

}
