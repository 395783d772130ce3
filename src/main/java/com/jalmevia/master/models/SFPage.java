/*
 * Wraps the one html string a page response carries; getHtml returns it unchanged and toString
 * prints it whole, so a long page gives a long log line.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * A page of the fan guide, as HTML.
 */
public class SFPage {
    @Expose
    @SerializedName("html")
    private String html;

    public SFPage() {
    }

    public String getHtml() {
        return html;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("html=").append(html)
                .toString();
    }
}
