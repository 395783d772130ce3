/*
 * Navigation bar that inflates its own layout and shows a title plus an optional weather icon and
 * temperature. Each constructor stores the context and inflater and then calls init, which
 * inflates the layout into this view, binds the child views and clears the title. setWeather looks
 * up a drawable by name at run time and shows or hides the weather views depending on whether that
 * drawable exists.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmevia.master.R;

public class SFDetailsNavBar extends RelativeLayout {

    // Member variables
    private Context mContext;
    private LayoutInflater mInflater;

    ImageView mWeatherImageView;

    TextView mTemperatureTextView;

    TextView mTitleTextView;

    // Main Constructors for xml inflation
    public SFDetailsNavBar(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }
    public SFDetailsNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }
    public SFDetailsNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    // Initial Setup
    public void init() {
        // attachToRoot true places the inflated children directly under this RelativeLayout.
        // Binding must come after this, or the required views are not found and binding throws.
        mInflater.inflate(R.layout.container_details_navbar, this, true);
        ButterKnife.bind(this);
        setTitle(""); // default title
    }

    public void setWeather(String weatherIcon, String temperature, String description) {
        // getIdentifier returns 0 when no drawable with that name exists. For example, icon "rain"
        // looks up a drawable named weather_rain.
        final int imageResource = mContext
                .getResources()
                .getIdentifier(
                        "weather_" + weatherIcon,
                        "drawable",
                        mContext.getPackageName()
                );
        if (imageResource != 0) {
            mWeatherImageView.setVisibility(View.VISIBLE);
            mWeatherImageView.setImageResource(imageResource);
            mTemperatureTextView.setText(temperature + "˚");
        } else {
            // With no matching icon the temperature is cleared too, so a temperature is never
            // shown without its icon.
            mTemperatureTextView.setText("");
            mWeatherImageView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }
}
