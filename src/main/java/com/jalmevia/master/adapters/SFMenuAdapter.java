/*
 * Fills a grid of SFModule menu tiles, each with a capitalized label and an image on a background
 * tinted in the brand color. getView reuses a recycled tile's tagged holder or inflates
 * grid_item_menu. It then takes the label from the module's display name or, failing that, from
 * string resources named after the module. The image comes from a remote URL, from a drawable
 * named by the module's image path, or from the static map of module-name string ids to cutout
 * drawables, with a transparent color as the fallback. The last bound tile and holder live in
 * fields that each call overwrites.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.util.SFUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SFMenuAdapter extends SFBaseAdapter {
    /**
     * Built once when the class loads and wrapped as unmodifiable. Keys are string resource ids,
     * so a module only finds an image if its name resolves to one of these strings.
     */
    private static final Map<Integer, Integer> mMenuImageMap = initMenuImageMap();
    private MenuViewHolder menuViewHolder;

    private List<SFModule> mModules;
    View vMenuItem = null;
    private Activity _activity;

    public SFMenuAdapter(Activity activity, List<SFModule> modules) {
        super(activity);
        _activity = activity;
        mModules = modules;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        vMenuItem = convertView;

        if (vMenuItem==null) {
            menuViewHolder = new MenuViewHolder();
            vMenuItem = _activity.getLayoutInflater().inflate(R.layout.grid_item_menu, parent, false);
            menuViewHolder.menuImageView = vMenuItem.findViewById(R.id.menuImageView);
            menuViewHolder.menuTextView = vMenuItem.findViewById(R.id.menuTextView);
            vMenuItem.setTag(menuViewHolder);
        } else {
            menuViewHolder = (MenuViewHolder)vMenuItem.getTag();
        }

        SFModule module = (SFModule)getItem(position);
        String sModuleName = module.getModuleName();
        String sDisplayName = module.getDisplayName();
        // The resource lookups below return 0 when no resource has that name; for example, module
        // "event" tries module_display_name_event, then module_display_name_events, and ends with
        // "" if neither exists.
        if (sDisplayName==null || sDisplayName.length()==0) {
            int resourceId = mContext.getResources().getIdentifier("module_display_name_" + sModuleName, "string",
                    mActivity.getPackageName());
            int moduleDisplayNamePluralResId = 0;
            // Names already ending in s skip the plural lookup, which leaves its id at 0 so only
            // the singular name is tried.
            if (!sModuleName.endsWith("s")) {
                moduleDisplayNamePluralResId = mContext.getResources().getIdentifier("module_display_name_" + sModuleName + "s", "string",
                        mActivity.getPackageName());
            }

            // When both resources exist, the singular one wins over the plural.
            if (resourceId!=0) {
                sDisplayName = mContext.getString(resourceId);
            } else if (moduleDisplayNamePluralResId!=0) {
                sDisplayName = mContext.getString(moduleDisplayNamePluralResId);
            } else {
                sDisplayName = "";
            }
        }
        final String moduleDisplayName = sDisplayName;

        // capitalize upper-cases only the first character, so "events" shows as "Events" and an
        // empty name stays empty.
        menuViewHolder.menuTextView.setText(StringUtils.capitalize(moduleDisplayName));

        String sImagePath = module.getImagepath();
        int imageIdentifier;
        if (sImagePath != null && sImagePath.length()>0) {
            // Any path starting with http, which includes https, is loaded remotely and cropped to
            // a circle.
            if (sImagePath.startsWith("http")) {   // already has a http path
                Glide.with(mContext).load(sImagePath).apply(RequestOptions.circleCropTransform()).into(menuViewHolder.menuImageView);
            } else {
                // Strips the extension so "events.png" becomes the resource name "events". A path
                // with no dot is used as it is.
                if (sImagePath.lastIndexOf('.') >= 0)
                    sImagePath = sImagePath.substring(0, sImagePath.lastIndexOf('.'));
                // getIdentifier returns 0 for an unknown name, and the check below then swaps in a
                // transparent color so getDrawable gets a real resource id.
                imageIdentifier = mContext.getResources().getIdentifier(sImagePath, "drawable", mContext.getPackageName());
                if (imageIdentifier<=0)
                    imageIdentifier = android.R.color.transparent;

                Drawable drawable = ContextCompat.getDrawable(mContext, imageIdentifier);
                Glide.with(mContext).load(drawable).into(menuViewHolder.menuImageView);
            }
        }else {
            // menu image from the module name string resource
            int moduleNameResId = mContext.getResources().getIdentifier("module_name_" + sModuleName, "string",
                    mActivity.getPackageName());
            int moduleNamePluralResId = 0;
            if (!sModuleName.endsWith("s")) {
                moduleNamePluralResId = mContext.getResources().getIdentifier("module_name_" + sModuleName + "s", "string",
                        mActivity.getPackageName());
            }
            if (mMenuImageMap.containsKey(moduleNameResId))
                imageIdentifier = mMenuImageMap.get(moduleNameResId);
            else if (mMenuImageMap.containsKey(moduleNamePluralResId))
                imageIdentifier = mMenuImageMap.get(moduleNamePluralResId);
            else
                imageIdentifier = android.R.color.transparent;

            if (imageIdentifier<=0)
                imageIdentifier = android.R.color.transparent;
            Drawable drawable = ContextCompat.getDrawable(mContext, imageIdentifier);
            Glide.with(mContext).load(drawable).into(menuViewHolder.menuImageView);
        }

        // getCurrent() returns the active drawable of a state-list background, and the cast needs
        // that drawable to be a GradientDrawable shape. Both the fill and a 3 dp stroke take the
        // brand primary color, so the outline matches the fill.
        GradientDrawable drawable = (GradientDrawable)menuViewHolder.menuImageView.getBackground().getCurrent();
        int brandingColor = SFBrand.getPrimaryColor(mContext);
        drawable.setColor(brandingColor);
        drawable.setStroke(SFUtils.dp2px(mContext, 3.0f), brandingColor);

        return vMenuItem;
    }

    @Override
    public int getCount() {
        return mModules!=null ? mModules.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Assumes i is below getCount().
        return mModules.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    private static Map<Integer, Integer> initMenuImageMap() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(R.string.module_name_events, R.drawable.events_cutout);
        map.put(R.string.module_name_rewards, R.drawable.rewards_cutout);
        map.put(R.string.module_name_fancam, R.drawable.fancam_cutout);
        map.put(R.string.module_name_leaders, R.drawable.leaders_cutout);
        map.put(R.string.module_name_offers, R.drawable.offers_cutout);
        map.put(R.string.module_name_social_feed, R.drawable.social_cutout);
        map.put(R.string.module_name_fanpoll, R.drawable.fanpoll_cutout);
        map.put(R.string.module_name_account, R.drawable.account_cutout);
        map.put(R.string.module_name_pages, R.drawable.fanguide_cutout);
        map.put(R.string.module_name_lists, R.drawable.rosters_cutout);
        map.put(R.string.module_name_rosters, R.drawable.rosters_cutout);
        map.put(R.string.module_name_external_link, R.drawable.fanguide_cutout);
        map.put(R.string.module_name_faq, R.drawable.faq_cutout);
        map.put(R.string.module_name_tm_presence, R.drawable.tickets_cutout);
        map.put(R.string.module_name_qr_reader, R.drawable.qrcode_cutout);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Unlike the ButterKnife holders, this one is filled by findViewById in getView and stored as
     * the tile's tag.
     */
    private class MenuViewHolder {
        ImageView menuImageView;
        TextView menuTextView;
    }

}
