/*
 * Square feed cell that shows a fan cam item either as a looping, muted video or as a
 * centre-cropped image, with a gradient strip sized from the width. setFanCamItem picks the branch
 * from the item's media type and switches which of the two media views is visible. onMeasure keeps
 * the cell, the video and the gradient proportional to the measured width.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFFanCam;

public class SFFanCamView extends LinearLayout {

    private LayoutInflater mInflater;
    private Context mContext;

    @BindView(R.id.fanCamImageView)
    SFSquareImageView mFanCamImageView;
    @BindView(R.id.fanCamVideoView)
    VideoView mFanCamVideoView;
    @BindView(R.id.fanCamGradientView)
    View mFanCamGradientView;

    private SFFanCam mFanCamItem;

    public SFFanCamView(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamView(Context context, AttributeSet attrs) {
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
     * Nothing changes when the media path is null, so a reused view keeps showing its previous
     * item. When a path is present, getMediaType must not return null, because equalsIgnoreCase is
     * called on it; "VIDEO" and "video" both take the video branch.
     */
    public void setFanCamItem(SFFanCam item) {

        mFanCamItem = item;

        String imageURL = item.getMediaPath();

        if (imageURL != null) {


            if (item.getMediaType().equalsIgnoreCase("video")) {
                mFanCamVideoView.setVisibility(View.VISIBLE);
                mFanCamImageView.setVisibility(View.GONE);

                // The path is parsed as a URI as it stands, so both remote URLs and local content
                // or file URIs reach the VideoView.
                Uri videoURI = Uri.parse(imageURL);
                mFanCamVideoView.setVideoURI(videoURI);

                // Playback starts only once the player is prepared; it then loops with volume zero
                // on both channels.
                mFanCamVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        mp.setVolume(0, 0);
                        mFanCamVideoView.start();
                    }
                });

                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the completion listener is not called.
                mFanCamVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });
            } else {
                // Stops any video left over from a previous item before the view switches to an
                // image.
                mFanCamVideoView.stopPlayback();

                mFanCamVideoView.setVisibility(View.GONE);
                mFanCamImageView.setVisibility(View.VISIBLE);

                // The path is already known to be non-null here; an empty path skips loading and
                // leaves whatever the image view showed before.
                if (imageURL != null && imageURL.length() > 0) {
                    // The placeholder shows while Glide loads, and CenterCrop fills the square by
                    // cropping the longer side.
                    RequestOptions options = new RequestOptions();
                    options.transform(new CenterCrop());
                    options.placeholder(R.drawable.background_home_imageview);
                    Glide.with(mContext).load(imageURL).apply(options).into(mFanCamImageView);
                }
            }
        }

    }

    /**
     * Keeps the cell square, stretches the video to the full square, and gives the gradient a
     * quarter of the side using integer division: a width of 1080 gives a 270-pixel gradient.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);

        if (mFanCamVideoView != null) {
            mFanCamVideoView.getLayoutParams().width = size;
            mFanCamVideoView.getLayoutParams().height = size;
        }

        mFanCamGradientView.getLayoutParams().height = size / 4;
    }
}
