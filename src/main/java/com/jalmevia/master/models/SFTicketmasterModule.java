/*
 * Adds two exposed String fields to SFModule; Gson fills inherited and own fields in one pass when
 * this subclass is the target type.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * The ticketing module ("tm_presence"), with the keys its screen configures the SDK with.
 */
public class SFTicketmasterModule extends SFModule {
    @Expose
    @SerializedName("consumer_key_android")
    private String consumerKeyAndroid;
    @Expose
    @SerializedName("team_name")
    private String teamName;

    public SFTicketmasterModule() {
    }

    public String getConsumerKeyAndroid() {
        return consumerKeyAndroid;
    }

    public String getTeamName() {
        return teamName;
    }

    @Override
    public String toString() {
        // Starts with the SFModule text so the log shows inherited fields first, then the two
        // declared here; consumerKeyAndroid is printed in full.
        return new StrBuilder()
                .append(super.toString())
                .append(", consumerKeyAndroid=").append(consumerKeyAndroid)
                .append(", teamName=").append(teamName)
                .toString();
    }
}
