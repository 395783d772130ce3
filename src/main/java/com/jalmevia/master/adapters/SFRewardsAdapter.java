/*
 * Supplies rows for a one-section list of rewards, where each entry is either an SFRewardAward or
 * an SFRewardPrize. getCountForSection sizes the section from the reward list and getItem picks by
 * position alone. getItemView reuses or inflates a row and fills its title, progress bar, image
 * and action bar. getSectionHeaderView shows a header only when getHeaderTextForSection gives
 * text. The constructor parses one action-bar setup object that every row shares, and each bind
 * writes the reward's hearted state into it just before handing it to the action bar.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFRewardAward;
import com.jalmevia.master.models.SFRewardPrize;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFeedTypeImageView;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SFRewardsAdapter extends SectionedBaseAdapter {

    /**
     * Holds SFRewardAward or SFRewardPrize objects; getItemView treats any element whose class is
     * not exactly SFRewardAward as a prize.
     */
    private List<?> mRewards;

    /**
     * Stored as given and only returned by getRewardType; it does not change how rows are drawn
     * here.
     */
    private int mRewardType;

    private LayoutInflater mInflater;

    /**
     * The row and header views most recently returned; they are overwritten on every call, so they
     * hold no per-row state.
     */
    private View rewardItemView = null;
    private View separatorItemView = null;

    static class RewardViewHolder {

        @BindView(R.id.rewardImageView) ImageView rewardImageView;
        @BindView(R.id.rewardTitleTextView) TextView rewardTitleTextView;
        @BindView(R.id.rewardProgressTextView) TextView rewardProgressTextView;
        @BindView(R.id.progressBar) ProgressBar rewardProgressBar;
        @BindView(R.id.feedTypeImageView) SFFeedTypeImageView feedTypeImageView;
        @BindView(R.id.actionBarView) SFCellActionBar actionBarView;

        public RewardViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holders of the row and header most recently bound, replaced on each call like the views
     * above.
     */
    protected RewardViewHolder rewardViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    /**
     * Action bar setup with two entries, like and share, each with its name and placed on the
     * left; the constructor parses it once.
     */
    private String actionsJsonString = "{\"like\":{\"name\":\"" + "like" + "\",\"position\":\"" + "left" + "\"},\"share\":{\"name\":\"" + "share" + "\",\"position\":\"" + "left" + "\"}}";
    /**
     * Shared by all rows; the like entry's hearted key holds whatever the latest bind wrote.
     */
    private JSONObject actionBarSetupJson = null;

    public SFRewardsAdapter(Activity activity, List<?> objects, int rewardType) {
        super(activity);
        mRewards = objects;
        mRewardType = rewardType;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If parsing fails, the stack trace is printed and actionBarSetupJson stays null.
        try {
            actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The section is ignored because getSectionCount reports a single section, so position indexes
     * the whole list.
     */
    @Override
    public Object getItem(int section, int position) {
        return mRewards.get(position);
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
        // A null list yields an empty section instead of a crash.
        if (mRewards != null) {
            return mRewards.size();
        }

        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder as its tag. Otherwise a new row is inflated
        // without attaching it to parent, and its fresh holder is stored as the tag so later reuse
        // skips the view lookups.
        rewardItemView = convertView;
        if (rewardItemView != null) {
            rewardViewHolder = (RewardViewHolder)rewardItemView.getTag();
        }else{
            rewardItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_reward, parent, false);
            rewardViewHolder = new RewardViewHolder(rewardItemView);
            rewardItemView.setTag(rewardViewHolder);
        }

        // The feed type icon is hidden on every bind, which also covers recycled rows.
        rewardViewHolder.feedTypeImageView.setVisibility(View.GONE);

        String rewardImage;
        String rewardTitle;
        String rewardShareMessage = "";
        Object rewardObject = getItem(section, position);
        String hkey;
        String hvalue;

        String heartedFlag;

        // Uses exact class equality, so only instances of SFRewardAward itself take this branch;
        // every other object is cast to SFRewardPrize below.
        if(rewardObject.getClass().equals(SFRewardAward.class)) {
            rewardTitle = ((SFRewardAward) rewardObject).getName();
            rewardImage = ((SFRewardAward) rewardObject).getIcon();
            // An absent or empty share message leaves the default empty string.
            if (((SFRewardAward) rewardObject).getShareMessage() != null && ((SFRewardAward) rewardObject).getShareMessage().length() > 0)
                rewardShareMessage = ((SFRewardAward) rewardObject).getShareMessage();
            String rewardId = ((SFRewardAward) rewardObject).getCid();
            hkey = ((SFRewardAward) rewardObject).getHkey();
            hvalue = ((SFRewardAward) rewardObject).getHvalue();
            heartedFlag = ((SFRewardAward) rewardObject).getHearted();

            // Layer 0 of the progress drawable is tinted a fixed color and layer 1 the brand's
            // primary color; SRC_IN keeps each layer's shape and replaces its color.
            LayerDrawable progressDrawable = (LayerDrawable)rewardViewHolder.rewardProgressBar.getProgressDrawable();
            Drawable backgroundProgressDrawable = progressDrawable.getDrawable(0);
            Drawable progressDrawable1 = progressDrawable.getDrawable(1);
            backgroundProgressDrawable.setColorFilter(Color.parseColor("#D7D7D7"), PorterDuff.Mode.SRC_IN);
            progressDrawable1.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);

            // Without a progress object, both the bar and its text are hidden. This reset matters
            // because a recycled row may have shown them.
            if(((SFRewardAward) rewardObject).getProgress() != null){
                double rewardProgress = 0.0;
                if(((SFRewardAward) rewardObject).getProgress().getPercent() != null){
                    // A missing percent leaves 0. The parsed value is truncated toward zero, so a
                    // percent of "72.9" sets the bar to 72.
                    rewardProgress = Double.parseDouble(((SFRewardAward) rewardObject).getProgress().getPercent());
                }
                rewardViewHolder.rewardProgressBar.setProgress((int)rewardProgress);
                String rewardProgressText = ((SFRewardAward) rewardObject).getProgress().getText();
                rewardViewHolder.rewardProgressTextView.setText(rewardProgressText);
                rewardViewHolder.rewardProgressBar.setVisibility(View.VISIBLE);
                rewardViewHolder.rewardProgressTextView.setVisibility(View.VISIBLE);
            }else{
                rewardViewHolder.rewardProgressBar.setVisibility(View.GONE);
                rewardViewHolder.rewardProgressTextView.setVisibility(View.GONE);
            }
        }else{
            // Prizes expose the same data under other getters (title, img and id instead of name,
            // icon and cid); the progress handling that follows matches the award branch.
            rewardTitle = ((SFRewardPrize) rewardObject).getTitle();
            rewardImage = ((SFRewardPrize) rewardObject).getImg();
            if(((SFRewardPrize) rewardObject).getShareMessage() != null && ((SFRewardPrize) rewardObject).getShareMessage().length() > 0)
                rewardShareMessage = ((SFRewardPrize) rewardObject).getShareMessage();
            String rewardId = ((SFRewardPrize) rewardObject).getId();
            hkey = ((SFRewardPrize) rewardObject).getHkey();
            hvalue = ((SFRewardPrize) rewardObject).getHvalue();
            heartedFlag = ((SFRewardPrize) rewardObject).getHearted();

            LayerDrawable progressDrawable = (LayerDrawable)rewardViewHolder.rewardProgressBar.getProgressDrawable();
            Drawable backgroundProgressDrawable = progressDrawable.getDrawable(0);
            Drawable progressDrawable1 = progressDrawable.getDrawable(1);
            backgroundProgressDrawable.setColorFilter(Color.parseColor("#D7D7D7"), PorterDuff.Mode.SRC_IN);
            progressDrawable1.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);

            if(((SFRewardPrize) rewardObject).getProgress() != null){
                double rewardProgress = 0.0;
                if(((SFRewardPrize) rewardObject).getProgress().getPercent() != null){
                    rewardProgress = Double.parseDouble(((SFRewardPrize) rewardObject).getProgress().getPercent());
                }
                rewardViewHolder.rewardProgressBar.setProgress((int)rewardProgress);
                String rewardProgressText = ((SFRewardPrize) rewardObject).getProgress().getText();
                rewardViewHolder.rewardProgressTextView.setText(rewardProgressText);
                rewardViewHolder.rewardProgressBar.setVisibility(View.VISIBLE);
                rewardViewHolder.rewardProgressTextView.setVisibility(View.VISIBLE);
            }else{
                rewardViewHolder.rewardProgressBar.setVisibility(View.GONE);
                rewardViewHolder.rewardProgressTextView.setVisibility(View.GONE);
            }
        }

        // Render details
        rewardViewHolder.rewardTitleTextView.setText(rewardTitle);


        // The hearted state comes from the data manager, keyed by hvalue, and is written into the
        // shared like entry. This must happen before setupActionBar reads the JSON, or the bar
        // would get the previous row's state.
        boolean _isRewardHearted = SFApplication.getDataManager().isRewardHearted(hvalue);
        JSONObject likeJson = actionBarSetupJson.optJSONObject("like");
        try {
            likeJson.put("hearted", _isRewardHearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        rewardViewHolder.actionBarView.setupActionBar(hkey, hvalue, actionBarSetupJson);

        // Captured copies tie the listeners to this row's reward; both listeners are set again on
        // every bind with the current values.
        final String finalHValue = hvalue;
        rewardViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int position, JSONObject json) {
                SFApplication.getDataManager().heartReward(finalHValue);
            }
        });
        final String finalShareMessage = rewardShareMessage;
        rewardViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int position, JSONObject json) {
                // Builds a share intent from the "Rewards" label and the captured message, which
                // may be empty, and starts it from the activity.
                Intent sharingIntent = SFUtils.getShareIntent(mContext, "Rewards", finalShareMessage);
                mActivity.startActivity(sharingIntent);
            }
        });

        // A real image needs a non-empty address that is not just the bare icons folder address;
        // anything else falls back to the default artwork.
        if(rewardImage != null && rewardImage.length() > 0 && !rewardImage.equalsIgnoreCase("https://app.fanapp.example/icons/")){
            RequestOptions options = new RequestOptions();
            // Shows a placeholder drawable while loading, then center-crops and rounds all corners
            // by 10dp converted to pixels, with no margin.
            options.placeholder(R.drawable.background_home_imageview);
            options.transform(
                new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(
                        SFUtils.dp2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL))
            );
            Glide.with(mContext)
                    .load(rewardImage)
                    .apply(options)
                    .into(rewardViewHolder.rewardImageView);
            // The background is cleared here and set to the primary color in the other branch, so
            // a recycled row does not keep the other branch's background.
            rewardViewHolder.rewardImageView.setBackgroundColor(Color.TRANSPARENT);
        }else{
            // The default artwork bg_reward is center-cropped, with no rounding or placeholder,
            // and drawn over the brand's primary color.
            RequestOptions options = new RequestOptions();
            options.placeholder(null);
            options.transform(
                    new MultiTransformation(new CenterCrop())
            );
            Glide.with(mContext)
                    .load(R.drawable.bg_reward)
                    .apply(options)
                    .into(rewardViewHolder.rewardImageView);
            rewardViewHolder.rewardImageView.setBackgroundColor(SFBrand.getPrimaryColor(mContext));
        }

        return rewardItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Same reuse pattern as getItemView, using the header layout and SeparatorViewHolder.
        separatorItemView = convertView;
        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder)separatorItemView.getTag();
        }else{
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String separatorText = getHeaderTextForSection(section);
        // Null or empty text hides the header; otherwise the header is shown in upper case. The
        // text is fetched a second time for display, so an override should return the same value
        // for the same section.
        if(separatorText != null && separatorText.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }else{
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    /**
     * Returns the type passed to the constructor, unchanged.
     */
    public int getRewardType(){
        return mRewardType;
    }

    /**
     * Returns null here, so every header stays hidden unless a subclass supplies text.
     */
    protected String getHeaderTextForSection(int section) {
        // Subclasses may override to provide a section header
        return null;
    }
}
