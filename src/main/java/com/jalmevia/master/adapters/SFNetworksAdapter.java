/*
 * Shows a list of SFNetwork entries as one section of rows, each with the network's name and a
 * rounded image loaded from its URL. getSectionCount and getCountForSection define a single
 * section sized by the list. getItemView and getSectionHeaderView fill rows by reusing a recycled
 * view's tagged holder, or by inflating and tagging a new one. The last bound row and holder are
 * kept in fields that each call overwrites. Headers stay hidden unless a subclass supplies text
 * through getHeaderTextForSection.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFNetwork;

import java.util.List;

public class SFNetworksAdapter extends SectionedBaseAdapter {
    private View networkItemView = null;
    private View separatorItemView = null;

    private List<SFNetwork> mNetworks;
    /**
     * mContext is already set when this runs, since field initializers execute after
     * super(activity).
     */
    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    protected SeparatorViewHolder separatorViewHolder;
    protected NetworkViewHolder networkViewHolder;

    public SFNetworksAdapter(Activity activity, List<SFNetwork> networks) {
        super(activity);

        mNetworks = networks;
    }

    @Override
    public Object getItem(int section, int position) {
        // There is only one section, so section is ignored and position indexes the list directly.
        return mNetworks.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        // A null list yields zero rows rather than an exception.
        return mNetworks!=null ? mNetworks.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        networkItemView = convertView;

        if (networkItemView!=null) {
            networkViewHolder = (NetworkViewHolder) networkItemView.getTag();
        } else {
            networkItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_network, parent, false);
            networkViewHolder = new NetworkViewHolder(networkItemView);
            networkItemView.setTag(networkViewHolder);
        }

        SFNetwork network = (SFNetwork) getItem(section, position);
        String networkName = network.getName();
        String networkImgUrl = network.getImg();
        networkViewHolder.networkNameTextView.setText(networkName);
        // With no URL nothing is loaded, and the recycled row's previous image is cleared.
        if (networkImgUrl!=null && networkImgUrl.length()>0) {
            // The transforms run in order: CenterCrop fills the view's size, then RoundedCorners
            // rounds that result with a 60-pixel radius.
            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(60));
            Glide.with(mContext).load(networkImgUrl).apply(requestOptions).into(networkViewHolder.networkImageView);
        } else {
            // clear cancels any request still loading into this view, so a previous row's image
            // cannot arrive after the reset.
            Glide.with(mContext).clear(networkViewHolder.networkImageView);
            networkViewHolder.networkImageView.setImageDrawable(null);
        }

        return networkItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;

        if (separatorItemView!=null) {
            separatorViewHolder = (SeparatorViewHolder)separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // With the base getHeaderTextForSection returning null, the header is GONE; an override
        // returning "partners" would show "PARTNERS".
        String headerText = getHeaderTextForSection(section);
        if (headerText!=null && headerText.length()>0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    /**
     * Subclasses override this to show a header; returning null or an empty string hides it.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }

    /**
     * ButterKnife fills these fields through SFNetworksAdapter$NetworkViewHolder_ViewBinding, so
     * list_item_network must contain both ids.
     */
    static class NetworkViewHolder {
        @BindView(R.id.networkImageView)
        ImageView networkImageView;
        @BindView(R.id.networkNameTextView) TextView networkNameTextView;

        public NetworkViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same header holder as the lists adapter's, bound through this adapter's own separator
     * binder.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
