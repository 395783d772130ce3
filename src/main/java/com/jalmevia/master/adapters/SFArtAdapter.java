/*
 * Shows art as a sectioned list in which each section is a header above a single row that holds a
 * grid of that section's art. The map passed in is used as given, and its insertion order fixes
 * the section order. Both the header text and the row's items are found by copying the map into a
 * list and indexing it by section number. Each row gets a fresh grid adapter and a staggered entry
 * animation, and a tap on a grid cell is handed to the hosting activity.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFArt;
import com.jalmevia.master.ui.components.WrappingGridView;
import com.jalmevia.master.ui.fancam.SFFanCamArtActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SFArtAdapter extends SectionedBaseAdapter {

    /**
     * Keys are header texts and values the art of one section; being a LinkedHashMap, its entries
     * and values() come out in the same stable order.
     */
    private LinkedHashMap<String, List<SFArt>> mData;
    private LayoutInflater mInflater;
    private static final int VIEW_TYPE_DEFAULT = 0;

    private JSONObject _fanCamArtObj;


    ////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    ////////////////////////////////////////////////////////////

    public SFArtAdapter(Activity ctxt, LinkedHashMap<String, List<SFArt>> data) {
        super(ctxt);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
    }

    @Override
    public List<SFArt> getItem(int section, int position) {
        // Returns the whole list for the section rather than one item, since each section has a
        // single row, so position is not used. A new ArrayList is built on every call, so the cost
        // grows with the number of sections.
        return new ArrayList<>(mData.values()).get(section);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mData.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Always one row per section; that row's grid lays out all of the section's art.
        return 1;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ArtViewGroupHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params from the XML are not applied at
            // inflate time.
            convertView = mInflater.inflate(R.layout.list_item_art_group, null);
            holder = new ArtViewGroupHolder();
            holder.vArtGrid = (WrappingGridView) convertView.findViewById(R.id.art_grid);
            convertView.setTag(holder);
        } else {
            holder = (ArtViewGroupHolder) convertView.getTag();
        }

        final List<SFArt> artItems = getItem(section, position);

        Animation menuItemEnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_menu_item_enter);
        // A column delay of 0 and a row delay of 0.2 make each grid row start its entry animation
        // 20% of the animation's duration after the row above, with all cells in a row starting
        // together.
        GridLayoutAnimationController menuGridAnimController =
                new GridLayoutAnimationController(menuItemEnterAnim, 0, 0.2f);
        holder.vArtGrid.setLayoutAnimation(menuGridAnimController);

        // A new grid adapter is set on every bind, so a recycled row never keeps another section's
        // art.
        holder.vArtGrid.setAdapter(new SFArtGridViewAdapter(mActivity, artItems));

        holder.vArtGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the same list given to the grid adapter, and the host
                // activity must be an SFFanCamArtActivity or the cast throws.
                SFArt artItem = artItems.get(position);
                ((SFFanCamArtActivity) mActivity).artButtonClicked(artItem);

            }
        });

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SeparatorHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_section_header, null);
            holder = new SeparatorHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textSeparator);
            convertView.setTag(holder);
        } else {
            holder = (SeparatorHolder) convertView.getTag();
        }

        // A null key hides the header text instead of showing an empty label; any other key is
        // shown uppercased.
        String headerText = getHeaderTextForSection(section);
        if (headerText != null) {
            holder.textView.setText(headerText.toUpperCase());
            holder.textView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setVisibility(View.GONE);
        }

        return (convertView);
    }

    ////////////////////////////////////////////////////////////
    // PROTECTED METHODS
    ////////////////////////////////////////////////////////////

    protected String getHeaderTextForSection(int section) {
        // Copies the entries into a list so they can be indexed; section must be below
        // getSectionCount or get throws.
        Set<Map.Entry<String, List<SFArt>>> set = mData.entrySet();
        List<Map.Entry<String, List<SFArt>>> list = new ArrayList<>(set);
        Map.Entry<String, List<SFArt>> pairs = list.get(section);
        return pairs.getKey();
    }

    ////////////////////////////////////////////////////////////
    // GETTERS / SETTERS
    ////////////////////////////////////////////////////////////

    @Override
    public int getItemViewType(int section, int position) {
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }


    ////////////////////////////////////////////////////////////
    // INNER / NESTED CLASSES
    ////////////////////////////////////////////////////////////

    public static class ArtViewGroupHolder {
        WrappingGridView vArtGrid;
    }

    /**
     * Caches the header TextView on its view so recycled headers skip the findViewById lookup.
     */
    public static class SeparatorHolder {
        public TextView textView;
    }
}
