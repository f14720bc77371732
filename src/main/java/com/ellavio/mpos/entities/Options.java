/*
 * Request options serialized by Gson with the single flag ignoreCredentials, which stays null
 * unless it is set.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Options implements Serializable {

    @SerializedName("ignoreCredentials")
    @Expose
    private Boolean ignoreCredentials;

    public void setIgnoreCredentials(Boolean ignoreCredentials) {
        this.ignoreCredentials = ignoreCredentials;
    }
}
