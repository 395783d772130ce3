package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.text.StrBuilder;

/**
 * A menu module of a network. Serializable so that a parcelled SFNetworkInfo can carry its list.
 */
public class SFModule implements Serializable {
    @Expose
    @SerializedName("module_name")
    private String moduleName;
    @Expose
    @SerializedName("display_name")
    private String displayName;
    @Expose
    @SerializedName("imagepath")
    private String imagepath;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * The module's api_params object as JSON text. Not mapped to "api_params", where the JSON holds
     * an object, so it is set by hand and kept under its Java name when the module is stored.
     */
    private String apiParams;

    public SFModule() {
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getUrl() {
        return url;
    }

    public String getApiParams() {
        return apiParams;
    }

    public void setApiParams(String apiParams) {
        this.apiParams = apiParams;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("moduleName=").append(moduleName)
                .append(", displayName=").append(displayName)
                .append(", imagepath=").append(imagepath)
                .append(", url=").append(url)
                .append(", apiParams=").append(apiParams)
                .toString();
    }
}
