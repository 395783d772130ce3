/*
 * Square tile showing one SFUserFanCam item, either as a muted, looping video or as a
 * center-cropped image loaded with Glide. init inflates the tile and binds its image, video and
 * gradient views. setUserFanCamItem uses the item's media type to pick which of the two is
 * visible. onMeasure sizes the tile, the video and the bottom gradient from the tile's width.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFUserFanCam;

public class SFUserFanCamView extends LinearLayout {

    private Context mContext;

    SFSquareImageView mFanCamImageView;

    VideoView mFanCamVideoView;

    View mFanCamGradientView;

    private SFUserFanCam mUserFanCamItem;

    private LayoutInflater mInflater;

    private SFUserFanCam mFanCamItem;

    public SFUserFanCamView(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFUserFanCamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFUserFanCamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_cam_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null URL from getOrig leaves the tile as it was, still showing whatever the previous item
     * set. Any media type other than "video" (compared ignoring case) is treated as an image, and
     * a null media type throws NullPointerException.
     */
    public void setUserFanCamItem(SFUserFanCam item) {
        mUserFanCamItem = item;

        String url = item.getOrig();
        if (url != null) {
            if (item.getMediaType().equalsIgnoreCase("video")) {
                mFanCamVideoView.setVisibility(View.VISIBLE);
                mFanCamImageView.setVisibility(View.GONE);

                Uri uri = Uri.parse(url);

                mFanCamVideoView.setVideoURI(uri);
                // Playback starts only once the player is prepared; looping and zero volume on
                // both channels are set on that player before start.
                mFanCamVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(0, 0);
                        mFanCamVideoView.start();
                    }
                });

                // Returning true reports the error as handled, which keeps VideoView from running
                // its default error handling.
                mFanCamVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        return true;
                    }
                });

            } else {
                // Stops any video left from an earlier item before the video view is hidden, so a
                // reused tile does not keep playing.
                mFanCamVideoView.stopPlayback();
                mFanCamVideoView.setVisibility(View.GONE);
                mFanCamImageView.setVisibility(View.VISIBLE);

                // An empty URL skips the load and leaves the image view's current content.
                if (url != null && url.length() > 0) {
                    RequestOptions options = new RequestOptions();
                    options.transform(new CenterCrop());
                    options.placeholder(R.drawable.background_home_imageview);

                    Glide.with(mContext).load(url).apply(options).into(mFanCamImageView);
                }
            }
        }

    }

    /**
     * A measured width of 400 makes the tile 400 by 400, the video 400 by 400 and the gradient 100
     * tall (integer division by 4). The children were already measured by super.onMeasure, so
     * these layout params take effect on a later measure pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);

        if (mFanCamVideoView != null) {
            mFanCamVideoView.getLayoutParams().width = width;
            mFanCamVideoView.getLayoutParams().height = width;
        }

        mFanCamGradientView.getLayoutParams().height = width / 4;
    }
}
