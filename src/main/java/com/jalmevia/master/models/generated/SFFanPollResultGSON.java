package com.jalmevia.master.models.generated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Results of a fan poll: the number of responses and the count per answer.
 */
public class SFFanPollResultGSON {
    @Expose
    @SerializedName("responses")
    private Integer responses;
    /**
     * Declared as Object, so Gson builds a LinkedTreeMap of answer text to a Double count, which
     * is what the callers cast it to.
     */
    @Expose
    @SerializedName("answers")
    private Object answers;

    public SFFanPollResultGSON() {
    }

    public Integer getResponses() {
        return responses;
    }

    public Object getAnswers() {
        return answers;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("responses=").append(responses)
                .append(", answers=").append(answers)
                .toString();
    }
}
