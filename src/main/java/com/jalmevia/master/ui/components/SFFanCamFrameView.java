/*
 * Square container around a ViewPager of frame images; the current frame can be read back as a
 * drawable, or the whole view as a bitmap snapshot. updateFrameOptions installs a new
 * FanCamFramePagerAdapter built from the context and must run before the pager shows any pages.
 * After that, getCurrentFrame finds the page at the horizontal centre and returns its image.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;

public class SFFanCamFrameView extends RelativeLayout{

    private LayoutInflater mInflater;
    private Context mContext;

    @BindView(R.id.fanCamFrameViewPager)
    ViewPager mFanCamFrameViewPager;

    private Bitmap mCanvasBitmap;

    private FanCamFramePagerAdapter mFanCamFramePagerAdapter;

    private int mCurrentWidth;

    public SFFanCamFrameView(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_cam_frame, this, true);
        ButterKnife.bind(this);

        // getCanvasBitmap relies on the drawing cache, which is enabled once here and stays
        // enabled.
        setDrawingCacheEnabled(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);

        // Records the square side from the latest measure pass.
        mCurrentWidth = size;

        mFanCamFrameViewPager.getLayoutParams().height = size;
    }

    public void updateFanCamFrame(String imageURL) {
    }

    public void updateFrameOptions() {

        // A fresh adapter replaces any earlier one, so the pager starts again from its first page.
        mFanCamFramePagerAdapter = new FanCamFramePagerAdapter(mContext);
        mFanCamFrameViewPager.setAdapter(mFanCamFramePagerAdapter);
    }

    public ViewPager getFanCamFrameViewPager() {
        return mFanCamFrameViewPager;
    }

    public Drawable getCurrentFrame() {
        // Child order does not follow adapter position, so the current page is the page child
        // that covers the centre of the visible area.
        int center = mFanCamFrameViewPager.getScrollX() + mFanCamFrameViewPager.getWidth() / 2;
        View view = null;
        for (int i = 0; i < mFanCamFrameViewPager.getChildCount(); i++) {
            View child = mFanCamFrameViewPager.getChildAt(i);
            // Decor children are skipped. A page matches when its left edge is at or before the
            // centre and its right edge is past it: scrollX 2160 and width 1080 give centre 2700,
            // which matches the page laid out from 2160 to 3240.
            if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                    && child.getLeft() <= center && center < child.getRight()) {
                view = child;
                break;
            }
        }

        // Expects each page layout to contain an ImageView with id imageView and returns whatever
        // drawable it currently shows.
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        return imageView.getDrawable();
    }

    /**
     * Snapshots the whole frame view, including the visible page, as an immutable ARGB_8888 copy,
     * stores it in mCanvasBitmap and returns it; the cache is freed straight after the copy.
     */
    public Bitmap getCanvasBitmap() {
        buildDrawingCache();
        mCanvasBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        destroyDrawingCache();
        return mCanvasBitmap;
    }

}
