/*
 * Backs one grid of art: each cell shows the image at the art's media URL, which Glide loads into
 * the cell's ImageView. Cells are recycled through a view holder, and the list passed in is used
 * directly for counts and lookups.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFArt;

import java.util.List;

public class SFArtGridViewAdapter extends SFBaseAdapter {

    private List<SFArt> _artItems;
    private Activity _activity;
    /**
     * Shared across calls and replaced on each getView, so it only refers to the holder of the
     * cell being bound.
     */
    private ArtViewHolder artViewHolder;
    View vArtItem = null;


    public SFArtGridViewAdapter(Activity act, List<SFArt> data) {
        super(act);
        _activity = act;
        _artItems = data;
    }

    @Override
    public int getCount() {
        return _artItems.size();
    }

    @Override
    public SFArt getItem(int position) {
        return _artItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the art itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        vArtItem = convertView;
        if (vArtItem == null) {
            artViewHolder = new ArtViewHolder();
            // Inflated against the parent with attach false, so the grid's layout params apply
            // while the grid adds the view itself.
            vArtItem = _activity.getLayoutInflater().inflate(
                    R.layout.grid_item_art, parent, false);
            artViewHolder.ivIcon = (ImageView) vArtItem.findViewById(R.id.artIcon);
            vArtItem.setTag(artViewHolder);

        } else {
            artViewHolder = (ArtViewHolder) vArtItem.getTag();
        }

        SFArt artItem = getItem(position);
        // A null item leaves the cell as it was, including any image from an earlier use.
        if (artItem != null) {
            String mediaImageUrl = artItem.getMedia();

            // With a null or empty URL no load is started, so the cell is cleared instead of
            // keeping the image it showed before.
            if (mediaImageUrl != null && mediaImageUrl.length() > 0) {
                RequestOptions options = new RequestOptions();
                Glide.with(mContext).load(mediaImageUrl)
                        .apply(options)
                        .into(artViewHolder.ivIcon);
            } else {
                Glide.with(mContext).clear(artViewHolder.ivIcon);
                artViewHolder.ivIcon.setImageDrawable(null);
            }

        }
        return vArtItem;
    }

    private class ArtViewHolder {
        ImageView ivIcon;
    }
}
