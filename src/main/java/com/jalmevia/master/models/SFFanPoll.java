/*
 * Extends the generated fan-poll model with answers, results, actions and an answered flag, is
 * Parcelable, and can send the chosen vote to the server. vote reads the poll id and the vote from
 * the superclass and posts them asynchronously through the secure API service. On a successful
 * response it calls the listener set with setOnVoteClickListener. Parcelling writes the superclass
 * first, then answers and actions, and the Parcel constructor reads them back in that order.
 */
package com.jalmevia.master.models;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.models.generated.SFFanPollGSON;
import com.jalmevia.master.transport.SFApiUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.text.StrBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFFanPoll extends SFFanPollGSON implements Parcelable {
    private List<SFFanPollAnswer> answers = null;
    /**
     * Typed as Object; nothing here reads or interprets it.
     */
    private Object results = null;
    private List<SFAction> actions = null;
    private boolean isAnswered = false;

    public SFFanPoll() {

    }

    public SFFanPoll(List<SFFanPollAnswer> answers, List<SFAction> actions) {
        this.answers = answers;
        this.actions = actions;
    }

    public List<SFFanPollAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<SFFanPollAnswer> answers) {
        this.answers = answers;
    }

    public Object getResults() {
        return results;
    }

    public void setResults(Object results) {
        this.results = results;
    }

    public List<SFAction> getActions() {
        return actions;
    }

    public void setActions(List<SFAction> actions) {
        this.actions = actions;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    @Override
    public String toString() {
        // StrBuilder.append with a format string runs String.format, so each %s is replaced by the
        // list's toString, null included.
        return new StrBuilder()
                .append(super.toString())
                .append(" answers=%s", answers)
                .append(" actions=%s", actions)
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(answers);
        dest.writeList(actions);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SFFanPoll> CREATOR = new Parcelable.Creator<SFFanPoll>() {
        @Override
        public SFFanPoll createFromParcel(Parcel in) {
            return new SFFanPoll(in);
        }

        @Override
        public SFFanPoll[] newArray(int size) {
            return new SFFanPoll[size];
        }
    };

    /**
     * Reads answers before actions, as written; fresh lists are needed because readList only
     * appends, and lists written as null come back empty.
     */
    protected SFFanPoll(Parcel in) {
        super(in);
        answers = new ArrayList<>();
        in.readList(answers, SFFanPollAnswer.class.getClassLoader());
        actions = new ArrayList<>();
        in.readList(actions, SFAction.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The listener is read when the server answers, not when vote is called, so it can still be
     * set after vote returns as long as the response has not yet arrived.
     */
    private View.OnClickListener mVoteClickListener;

    public void setOnVoteClickListener(View.OnClickListener listener) {
        mVoteClickListener = listener;
    }

    public void vote(final Activity activity) {
        // A missing poll id is sent as "0" and a missing vote as "", so the request is always
        // made.
        String pid =  this.getPid() != null ? this.getPid() : "0";
        String vote =  this.getVote() != null ? this.getVote() : "";
        Call<ResponseBody> call = SFApiUtils.getSecureService(activity).voteFanPoll(pid, vote);
        // enqueue returns at once; on Android, Retrofit runs these callbacks later on the main
        // thread by default.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                // Only a 2xx response calls the listener, and it receives a null View, so the
                // listener must not use its argument; other statuses and network failures are only
                // logged.
                if (response.isSuccessful() && mVoteClickListener != null) {
                    mVoteClickListener.onClick(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }
}
