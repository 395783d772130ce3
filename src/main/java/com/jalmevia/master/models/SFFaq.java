package com.jalmevia.master.models;

import android.text.Html;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A question of the network's FAQ and its answer, which may hold HTML.
 */
public class SFFaq {
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("answer")
    private String answer;

    public SFFaq() {
    }

    public String getQuestion() {
        return question;
    }

    /**
     * The answer as plain text, with any HTML markup rendered away.
     */
    public String getAnswerText() {
        return answer == null ? "" : Html.fromHtml(answer).toString().trim();
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("question=").append(question)
                .append(", answer=").append(answer)
                .toString();
    }
}
