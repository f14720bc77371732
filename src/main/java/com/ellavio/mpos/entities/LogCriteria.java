/*
 * A log request that callers fill through setters before Gson serializes it: the application name,
 * the log data and a server path.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogCriteria implements Serializable {

    @SerializedName("application")
    @Expose
    private String application;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("serverPath")
    @Expose
    private String serverPath;

    public void setApplication(String application) {
        this.application = application;
    }

    /**
     * The data is a single string, so structured log content has to be turned into text before it
     * is set.
     */
    public void setData(String data) {
        this.data = data;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }
}
