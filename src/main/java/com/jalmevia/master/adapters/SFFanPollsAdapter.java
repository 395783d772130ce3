/*
 * Backs a sectioned list that has one section, with one row per fan poll. Each row shows the
 * question and then either answer buttons or, once a vote is recorded, result bars for each
 * answer, along with a like/share action bar. Every call to getItemView rebuilds a row's choice
 * and result views from the SFFanPoll at that position and the counts in its results. Tapping a
 * choice stores the vote on the poll and refreshes the list so the row switches to results. It
 * then forwards the indexes to the hosting SFFanPollActivity.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFFanPollAnswer;
import com.jalmevia.master.models.generated.SFFanPollResultGSON;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFanPollChoiceView;
import com.jalmevia.master.ui.components.SFFanPollResultView;
import com.jalmevia.master.ui.components.SFFeedTypeImageView;
import com.jalmevia.master.ui.fanpoll.SFFanPollActivity;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SFFanPollsAdapter extends SectionedBaseAdapter {

    /**
     * The most recently bound row view and its holder. Each getItemView or getSectionHeaderView
     * call overwrites these fields, so they describe only the last row bound.
     */
    private View fanPollItemView = null;
    protected SFFanPollsAdapter.FanPollViewHolder fanPollViewHolder;
    private View separatorItemView = null;
    protected SFFanPollsAdapter.SeparatorViewHolder separatorViewHolder;

    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    private List<SFFanPoll> mFanPolls;

    private double[] mThreeAnswerPercentageArray ={
            0.34,
            0.54,
            0.14,
    };

    private double[] mFourAnswerPercentageArray ={
            0.25,
            0.35,
            0.1,
            0.30,
    };

    private double[] mFiveAnswerPercentageArray ={
            0.10,
            0.20,
            0.36,
            0.25,
            0.9,
    };

    /**
     * Action bar setup with like and share buttons, both placed on the left. The constructor
     * parses it once into actionBarSetupJson, and every row later writes its own "hearted" flag
     * into the like entry.
     */
    private String actionsJsonString = "{" +
            "\"like\":{\"name\":\"like\",\"position\":\"left\"},"+
            "\"share\":{\"name\":\"share\",\"position\":\"left\"}"+
            "}";
    private JSONObject actionBarSetupJson = null;

    /**
     * If parsing the setup JSON fails, the error is only printed and actionBarSetupJson stays
     * null.
     */
    public SFFanPollsAdapter(Activity activity, List<SFFanPoll> fanPollList) {
        super(activity);
        mFanPolls = fanPollList;
        try {
            actionBarSetupJson = new JSONObject(actionsJsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * There is only one section, so the section argument is ignored and position indexes mFanPolls
     * directly.
     */
    @Override
    public Object getItem(int section, int position) {
        return mFanPolls.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        // A null poll list counts as zero rows.
        if(mFanPolls != null) {
            return mFanPolls.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        final SFFanPoll fanPoll;
        boolean alreadyVoted = false;
        fanPollItemView = convertView;

        // A recycled convertView carries the holder attached to its tag when it was first inflated
        // in the branch below. A new view is inflated, bound and tagged.
        if (fanPollItemView != null) {
            // recycled views should already have their type set
            fanPollViewHolder = (SFFanPollsAdapter.FanPollViewHolder) fanPollItemView.getTag();
        }
        else {
            fanPollItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_fan_poll, parent, false);
            fanPollViewHolder = new SFFanPollsAdapter.FanPollViewHolder(fanPollItemView);
            fanPollItemView.setTag(fanPollViewHolder);
        }
        fanPoll = (SFFanPoll) getItem(section, position);

        // The feed-type icon is hidden on every fan-poll row.
        fanPollViewHolder.feedTypeImageView.setVisibility(View.GONE);
        fanPollViewHolder.fanPollQuestionTextView.setText(fanPoll.getQuestion());

        // Both containers are emptied first because a recycled row may still hold another poll's
        // answer views. Without this, views would pile up on each bind.
        fanPollViewHolder.fanPollChoicesContainer.removeAllViews();
        fanPollViewHolder.fanPollResultsContainer.removeAllViews();

        if (fanPoll.getAnswers() != null) {

            // A poll counts as voted only when its vote string is non-null and non-empty.
            if (fanPoll.getVote() != null && fanPoll.getVote().length() > 0) {
                alreadyVoted = true;
            }

            // Position of the answer within getAnswers(). It is stored as the tag on both the
            // result view and the choice view so that a click can map back to the answer.
            int index = 0;

            for (SFFanPollAnswer answer: fanPoll.getAnswers()) {

                SFFanPollResultView resultView = new SFFanPollResultView(mContext);

                double percent = 0.0;
                double totalResults = 0.0;

                double answerResult = 0.0;

                // totalResults comes from the response count, and answerResult from the answers
                // map keyed by the answer text. Either one stays 0 when its data is absent.
                if (fanPoll.getResults() != null) {
                    SFFanPollResultGSON results = (SFFanPollResultGSON) fanPoll.getResults();

                    if (results.getResponses() != null) {
                        totalResults = (double)results.getResponses().intValue();
                    }


                    LinkedTreeMap<String, Object> answersMap = (LinkedTreeMap <String, Object>)results.getAnswers();
                    if (answersMap != null && answer.getAnswer() != null) {
                        if (answersMap.containsKey(answer.getAnswer())) {
                            Object result = answersMap.get(answer.getAnswer());
                            if (result != null) {
                                answerResult = (double)result;
                            }
                        }
                    }
                }

                // The percentage stays 0 unless both counts are positive, which also avoids
                // dividing by zero. For example, 30 votes out of 120 responses gives 0.25.
                if (answerResult > 0 && totalResults > 0) {
                    percent = answerResult / totalResults;
                }

                resultView.setResult(answer.getAnswer(), percent, answer.getType());
                resultView.setTag(index);
                fanPollViewHolder.fanPollResultsContainer.addView(resultView);

                SFFanPollChoiceView choiceView = new SFFanPollChoiceView(mContext);
                choiceView.setAnswer(answer.getAnswer());
                choiceView.setTag(index);
                choiceView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The answer index is read from the clicked view's tag, not from the loop
                        // variable.
                        int index = (int)v.getTag();
                        fanPollAnswerButtonClicked(section,position,index);
                    }
                });
                fanPollViewHolder.fanPollChoicesContainer.addView(choiceView);
                // Results are visible only after a vote and choices only before one. INVISIBLE
                // keeps the hidden container's space in the layout.
                fanPollViewHolder.fanPollResultsContainer.setVisibility(alreadyVoted? LinearLayout.VISIBLE:LinearLayout.INVISIBLE);
                fanPollViewHolder.fanPollChoicesContainer.setVisibility(alreadyVoted? LinearLayout.INVISIBLE:LinearLayout.VISIBLE);

                index++;
            }

        }

        // The hearted state is looked up by the poll's hvalue and written into the shared like
        // entry before setupActionBar reads it, so each row gets its own flag at setup time.
        boolean isHearted = SFApplication.getDataManager().isFanPollHearted(fanPoll.getHvalue());
        JSONObject jsonObject = actionBarSetupJson.optJSONObject("like");
        try {
            jsonObject.put("hearted", isHearted);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        final String hKey = fanPoll.getHkey();
        final String hValue = fanPoll.getHvalue();

        fanPollViewHolder.actionBarView.setupActionBar(hKey, hValue, actionBarSetupJson);
        // A like tap only passes the poll's hvalue to heartFanPoll. The hearted flag the row shows
        // is read from the data manager only when the row is bound.
        fanPollViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {

            @Override
            public void onActionButtonClicked(View v, int index, JSONObject jsonObject) {
                //Like fan poll
                SFApplication.getDataManager().heartFanPoll(hValue);
            }
        });

        String shareMesage =  "";
        // A null or empty share message leaves the shared text empty.
        if (fanPoll.getShareMessage() != null && fanPoll.getShareMessage().length() > 0) {
            shareMesage = fanPoll.getShareMessage();
        }

        final String finalShareMessage = shareMesage;
        fanPollViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {

            @Override
            public void onActionButtonClicked(View v, int index, JSONObject jsonObject) {
                // The share intent is built with the fixed title "Fan Polls" and this row's
                // message.
                Intent sharingIntent = SFUtils.getShareIntent(mContext, "Fan Polls", finalShareMessage);
                mActivity.startActivity(sharingIntent);
            }
        });

        return fanPollItemView;
    }

    /**
     * Sets the vote to the chosen answer's text, which makes getItemView treat the poll as voted.
     * notifyDataSetChanged then rebinds the row so it shows results, and finally the activity is
     * told about the vote. The hosting activity must be an SFFanPollActivity, or the cast throws.
     */
    private void fanPollAnswerButtonClicked(int section, int position, int answerIndex) {
        SFFanPoll fanPoll = (SFFanPoll) getItem(section, position);
        fanPoll.setVote(fanPoll.getAnswers().get(answerIndex).getAnswer());
        notifyDataSetChanged();
        ((SFFanPollActivity) mActivity).fanPollAnswerButtonClicked(section,position,answerIndex);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;
        if (separatorItemView != null) {
            // recycled views should already have their type set
            separatorViewHolder = (SFFanPollsAdapter.SeparatorViewHolder) separatorItemView.getTag();
        }
        else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SFFanPollsAdapter.SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // The header text is shown in upper case when it is non-empty and is hidden otherwise.
        // Because getHeaderTextForSection returns null here, the header stays hidden unless a
        // subclass overrides it.
        if (getHeaderTextForSection(section) != null && getHeaderTextForSection(section).length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }
        else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }
        return separatorItemView;
    }

    /**
     * Hook that subclasses can override to give a section a header title.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }

    /**
     * Holder for the header row. ButterKnife.bind fills headerTextView through the matching
     * binding class.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a fan-poll row. ButterKnife.bind fills every annotated field from the row view.
     */
    static class FanPollViewHolder {
        @BindView(R.id.fanPollQuestionTextView)
        TextView fanPollQuestionTextView;

        @BindView(R.id.fanPollAnswersContainer)
        LinearLayout fanPollChoicesContainer;

        @BindView(R.id.fanPollResultsContainer)
        LinearLayout fanPollResultsContainer;

        @BindView(R.id.feedTypeImageView)
        SFFeedTypeImageView feedTypeImageView;

        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        public FanPollViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
