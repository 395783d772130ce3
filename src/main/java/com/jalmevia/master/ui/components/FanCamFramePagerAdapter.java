/*
 * Supplies a ViewPager with one page per entry of a fixed list of frame images: each page is
 * inflated from pager_item_frame, its ImageView is given the frame for its position, and the page
 * is added to the container and later removed from it. The first entry is the transparent colour,
 * so position 0 shows no frame.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmevia.master.R;

class FanCamFramePagerAdapter extends PagerAdapter {
	private int[] mFanCamFrames = { android.R.color.transparent,
									R.drawable.frame_art,
									R.drawable.frame_confetti,
									R.drawable.frame_crowd_black,
									R.drawable.frame_crowd_white,
									R.drawable.frame_drama,
									R.drawable.frame_music,
									R.drawable.frame_polaroid };

	Context mContext;
	LayoutInflater mLayoutInflater;

	public FanCamFramePagerAdapter(Context context) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mFanCamFrames.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The cast assumes the root of pager_item_frame is a LinearLayout, and destroyItem relies
		// on the same.
		return view == ((LinearLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = mLayoutInflater.inflate(R.layout.pager_item_frame, container, false);

		ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
		imageView.setImageResource(mFanCamFrames[position]);

		container.addView(itemView);

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}
}
