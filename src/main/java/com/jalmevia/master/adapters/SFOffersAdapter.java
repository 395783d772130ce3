/*
 * Shows a list of offers as one section of rows. Each row has a title, an expiry line, an optional
 * image and an action bar with like and share buttons. The constructor parses a fixed action setup
 * into one JSON object. Each getItemView call reuses or inflates a row and writes the offer's text
 * and image. It then sets the like entry's hearted flag from the data manager, hands that same
 * JSON object to the row's action bar, and attaches listeners that heart the offer or start a
 * share intent. Headers stay hidden unless a subclass supplies header text.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFOffer;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SFOffersAdapter extends SectionedBaseAdapter {

    private LayoutInflater mInflater;
    private List<SFOffer> mOffers;
    private View offerItemView = null;
    private View separatorItemView = null;
    protected OfferViewHolder offerViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    /**
     * Describes two actions, like and share, both placed on the left; the constructor parses this
     * once into actionBarSetupJson.
     */
    private String actionsJsonString = "{" +
        "\"like\":{\"name\":\"like\",\"position\":\"left\"}," +
        "\"share\":{\"name\":\"share\",\"position\":\"left\"}" +
        "}";
    /**
     * Stays null if parsing fails, because the constructor only prints the exception.
     */
    private JSONObject actionBarSetupJson = null;


    static class OfferViewHolder {

        @BindView(R.id.offerImageView) ImageView offerImageView;
        @BindView(R.id.offerTitleTextView) TextView offerTitleTextView;
        @BindView(R.id.offerExpirationTextView) TextView offerExpirationTextView;
        @BindView(R.id.feedTypeContainer) View feedTypeContainer;
        @BindView(R.id.actionBarView) SFCellActionBar actionBarView;

        public OfferViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public SFOffersAdapter(Activity activity, List<SFOffer> offers) {

        super(activity);
        this.mOffers = offers;
        this.mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try {
            this.actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getItem(int section, int position) {
        // The section is ignored; with a single section, position indexes mOffers directly.
        return mOffers.get(position);
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        return mOffers == null ? 0 : mOffers.size();
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        offerItemView = convertView;

        // A recycled row keeps its OfferViewHolder in the tag, so only newly inflated rows have
        // their children looked up.
        if (offerItemView != null) {
            offerViewHolder = (OfferViewHolder) offerItemView.getTag();
        }
        else {
            offerItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_offer, parent, false);
            offerViewHolder = new OfferViewHolder(offerItemView);
            offerItemView.setTag(offerViewHolder);
        }

        SFOffer offer = (SFOffer)getItem(section, position);

        String titleText = offer.getTitle();
        offer.getDescription();
        String imageUrl = offer.getImg();
        String dateText = offer.getExpiresFormatted();
        // Falls back to an empty string, so shareMessage is never null; being effectively final,
        // it can be captured by the share listener below.
        String shareMessage = offer.getShareMessage() != null && offer.getShareMessage().length() > 0 ? offer.getShareMessage() : "";

        Logger.d(offer);

        // The feed type container is hidden on every offer row.
        offerViewHolder.feedTypeContainer.setVisibility(View.GONE);

        offerViewHolder.offerTitleTextView.setText(titleText);

        // "Does not expire", in any letter case, is shown as it is; any other text T becomes
        // "Expires on T".
        if (!dateText.equalsIgnoreCase("Does not expire")) {
            dateText = "Expires on " + dateText;
        }

        offerViewHolder.offerExpirationTextView.setText(dateText);

        // Visibility is set in both branches, so a recycled row hides the previous offer's image
        // when this offer has no URL.
        if (imageUrl != null && imageUrl.length() > 0) {
            offerViewHolder.offerImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                .load(imageUrl)
                .into(offerViewHolder.offerImageView);
        }
        else {
            offerViewHolder.offerImageView.setVisibility(View.GONE);
        }

        boolean offerHearted = SFApplication.getDataManager().isOfferHearted(offer.getHvalue());
        // likeAction lives inside the shared actionBarSetupJson, so the hearted flag put here is
        // the one the next setupActionBar call sees; each row rewrites it before its own call.
        JSONObject likeAction = actionBarSetupJson.optJSONObject("like");

        try {
            likeAction.put("hearted", offerHearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String hkey = offer.getHkey();
        final String hValue = offer.getHvalue();

        // The action bar receives the offer's hkey and hValue together with the setup that carries
        // this row's hearted flag.
        offerViewHolder.actionBarView.setupActionBar(hkey, hValue, this.actionBarSetupJson);

        // Listeners are replaced on every bind, so a recycled row acts on the offer it now shows,
        // through the captured final locals.
        offerViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View cellActionButton, int position, JSONObject actionData) {
                // Hearting is keyed by hValue, as the hearted check above.
                SFApplication.getDataManager().heartOffer(hValue);
            }
        });
        offerViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View cellActionButton, int position, JSONObject actionData) {
                Intent i = SFUtils.getShareIntent(mContext, "Offers", shareMessage);
                mActivity.startActivity(i);
            }
        });

        return offerItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        separatorItemView = convertView;

        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        }
        else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String headerText = getHeaderTextForSection(section);

        // If an override returns "deals", the header shows "DEALS"; a null or empty string hides
        // the header.
        if (headerText != null && headerText.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }
        else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    /**
     * Returns null, so headers stay hidden unless a subclass overrides this method.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }
}
