/*
 * Builds an error dialog on top of AuroraModal from three inflated sections: a title with an icon,
 * a message, and a button bar. The constructor inflates the sections and hands them to the base
 * class, and the setters then change those same views in place. Buttons are created in code and
 * styled with the branding color as it stands when each one is added. Each button is tagged with
 * its position. A click reports that position to the result listener, or dismisses the dialog when
 * no listener is set.
 */
package com.dranotix.presencesdk.auroramodal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.util.DeviceDimensionHelper;

public class AuroraErrorModalView extends AuroraModal {
    public enum AuroraButtonStyle {
        COLOR, WHITE
    }

    /**
     * Read only inside addButton, so setBrandingColor affects buttons added after it and leaves
     * existing ones unchanged.
     */
    private int brandingColor;

    /**
     * Sizes in dp, converted to pixels on each use through DeviceDimensionHelper.
     */
    private final static float AURORA_BUTTON_MARGIN = 8f;
    private final static float AURORA_BOTTOM_MARGIN = 16f;
    private final static float AURORA_BUTTON_HEIGHT = 36f;
    private final static float AURORA_BUTTONS_TOP_MARGIN = 8f;
    private final static float AURORA_BUTTON_PADDING = 6f;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View button) {
            // The tag is the button's position from addButton, such as 0 for the first button
            // added.
            int result = (Integer) button.getTag();
            // When a listener is set, dismissing is left to it and the dialog stays open after the
            // click.
            if (mResultListener != null) {
                mResultListener.onResult(result);
            } else {
                dismiss();
            }
        }
    };
    private View mTop, mCenter, mBottom;

    public AuroraErrorModalView(Context c) {
        super(c);

        // Buttons use this resource color until setBrandingColor replaces it.
        brandingColor = c.getResources().getColor(R.color.aurora_default_blue);//set defaults

        //set default views
        mTop = getLayoutInflater().inflate(R.layout.dialog_aurora_modal_top, null);
        mCenter = getLayoutInflater().inflate(R.layout.dialog_aurora_modal_center, null);
        mBottom = getLayoutInflater().inflate(R.layout.dialog_aurora_modal_bottom, null);

        //add them to modal
        setTopView(mTop);
        setCenteralView(mCenter);
        setBottomView(mBottom);
    }

    public void setBrandingColor(int color) {
        brandingColor = color;
    }

    public void setTitle(String text) {
        TextView textView = (TextView) mTop.findViewById(R.id.aurora_title_text);
        textView.setText(text);//and set texts
        ((ImageView) mTop.findViewById(R.id.aurora_title_icon)).setContentDescription(text);

        // Before onCreate this only stores mTop again; afterwards it clears the title placeholder
        // and re-adds mTop.
        setTopView(mTop);
    }

    public void setTitleIcon(int resId) {
        ImageView iconView = (ImageView) mTop.findViewById(R.id.aurora_title_icon);
        // Zero or negative ids hide the icon instead of loading a resource.
        if (resId > 0) {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setTitleIcon(Drawable drawable) {
        ImageView iconView = (ImageView) mTop.findViewById(R.id.aurora_title_icon);
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setText(String message) {
        TextView textView = (TextView) mCenter.findViewById(R.id.aurora_text);
        textView.setText(message);
    }

    public void removeButtons() {
        ViewGroup buttonsHolder = (ViewGroup) mBottom.findViewById(R.id.aurora_bottom_wrap);
        buttonsHolder.removeAllViews();
    }

    public void addButton(String txt, AuroraButtonStyle style) {
        ViewGroup buttonsHolder = (ViewGroup) mBottom.findViewById(R.id.aurora_bottom_wrap);

        Button btn = new Button(getContext());
        btn.setText(txt);

        btn.setAllCaps(false);
        // A null style matches neither branch, so the button keeps the platform's default
        // background and text colors.
        if (style == AuroraButtonStyle.COLOR) {
            btn.setBackgroundColor(brandingColor);
            btn.setTextColor(getContext().getResources().getColor(R.color.aurora_back));
        } else if (style == AuroraButtonStyle.WHITE) {
            btn.setBackgroundColor(getContext().getResources().getColor(R.color.aurora_transparent));
            btn.setTextColor(brandingColor);
        }

        // Height is fixed at 36dp and width wraps the text; side margins are 8dp, the top margin
        // 8dp and the bottom margin 16dp.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) DeviceDimensionHelper.convertDpToPixel(AURORA_BUTTON_HEIGHT, getContext()));
        ((LinearLayout.LayoutParams) lp).rightMargin = (int) DeviceDimensionHelper.convertDpToPixel(AURORA_BUTTON_MARGIN, getContext());
        ((LinearLayout.LayoutParams) lp).leftMargin = (int) DeviceDimensionHelper.convertDpToPixel(AURORA_BUTTON_MARGIN, getContext());
        ((LinearLayout.LayoutParams) lp).bottomMargin = (int) DeviceDimensionHelper.convertDpToPixel(AURORA_BOTTOM_MARGIN, getContext());
        ((LinearLayout.LayoutParams) lp).topMargin = (int) DeviceDimensionHelper.convertDpToPixel(AURORA_BUTTONS_TOP_MARGIN, getContext());

        ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER;

        btn.setLayoutParams(lp);
        btn.setGravity(Gravity.CENTER);

        int horizontalPadding = (int) DeviceDimensionHelper.convertDpToPixel(AURORA_BUTTON_PADDING, getContext());
        btn.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        // The tag is the child count before the add, so buttons are numbered 0, 1, 2 in order;
        // after removeButtons the numbering starts again at 0.
        btn.setTag(buttonsHolder.getChildCount());
        //set button click listener
        btn.setOnClickListener(buttonClickListener);

        buttonsHolder.addView(btn, lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
