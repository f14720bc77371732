/*
 * Gson model carrying one string read from the "configuration" member, exposed through a getter
 * only.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationConfiguration {

    /** The application configuration as an XML document. */
    @SerializedName("configuration")
    @Expose
    private String configuration;

    public String getConfiguration() {
        return configuration;
    }
}
