/*
 * Turns a device-configuration reply into objects. parse maps the JSON onto this type, getResult
 * exposes the inherited result flag and getData returns the nested "data" object.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ConfigureDeviceData;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigureDeviceResponse extends CommonResponse {
    @Expose
    @SerializedName("data")
    private ConfigureDeviceData data;

    /**
     * Builds a new Gson on each call. A null string yields null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static ConfigureDeviceResponse parse(String json) {
        return new Gson().fromJson(json, ConfigureDeviceResponse.class);
    }

    /**
     * Delegates to the inherited isResult().
     */
    public Boolean getResult() {
        return isResult();
    }

    public ConfigureDeviceData getData() {
        return data;
    }
}
