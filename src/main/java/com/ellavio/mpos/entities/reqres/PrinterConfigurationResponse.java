/*
 * Holds the configurations list read from the key configurations; unlike its neighbours it has no
 * parse method of its own.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Configuration;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrinterConfigurationResponse {
    @Expose
    @SerializedName("configurations")
    private List<Configuration> configurations;

    public List<Configuration> getConfigurations() {
        return configurations;
    }
}
