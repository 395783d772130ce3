/*
 * Shows a small type icon inside a container whose border is stroked in the brand primary color.
 * The icon drawable comes from the first attribute of the SFFeedTypeImageView styleable and is
 * tinted with the brand color. The constructors that take attributes read it before init, so init
 * can set it as the icon's background. The context-only constructor skips the attributes, which
 * leaves the icon background null.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.util.SFUtils;

public class SFFeedTypeImageView extends RelativeLayout {

    ImageView mTypeImageView;

    RelativeLayout mContainerView;

    private Drawable mTypeDrawable = null;

    private Context mContext;

    private LayoutInflater mInflater;

    public SFFeedTypeImageView(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }


    public SFFeedTypeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        applyStyleAttributes(context, attrs);
        init();
    }

    public SFFeedTypeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        applyStyleAttributes(context, attrs);
        init();
    }

    /**
     * A TypedArray must be recycled after use; the finally block does that even when
     * setTypeDrawable throws.
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray styled = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SFFeedTypeImageView, 0, 0);

        try {
            fetchDrawableFromAttr(styled);
        } finally {
            styled.recycle();
        }
    }

    /**
     * A missing attribute gives a null drawable, which setTypeDrawable rejects. Inflating this
     * view from XML without the icon attribute therefore throws IllegalArgumentException.
     */
    private void fetchDrawableFromAttr(TypedArray styled) {
        Drawable drawable = fetchDrawable(styled, 0);
        setTypeDrawable(drawable);
    }

    /**
     * SRC_ATOP paints the brand color over the drawable's existing pixels only and keeps its
     * transparent areas. Returns null when the attribute is not set.
     */
    private Drawable fetchDrawable(TypedArray styled, int index) {
        Drawable drawable = styled.getDrawable(index);
        if (drawable != null)
            drawable.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * Only stores the drawable and asks for a redraw and relayout; mTypeImageView receives the
     * stored drawable in init.
     */
    void setTypeDrawable(Drawable drawable) {
        if (drawable == null) throw new IllegalArgumentException("type drawable can not be null");
        mTypeDrawable = drawable;
        invalidate();
        requestLayout();
    }

    public void init() {
        mInflater.inflate(R.layout.container_feed_type_imageview, this, true);
        ButterKnife.bind(this);

        mTypeImageView.setBackground(mTypeDrawable);

        // getCurrent returns the drawable for the background's current state, which is the
        // background itself for a plain drawable. That drawable must be a GradientDrawable or the
        // cast throws.
        GradientDrawable gd = (GradientDrawable) mContainerView.getBackground().getCurrent();
        int color = SFBrand.getPrimaryColor(mContext);
        gd.setStroke(SFUtils.dp2px(mContext, 1), color);
    }
}
