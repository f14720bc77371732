/*
 * Gson model of the payment terminal settings: an API key, an environment, a sale id, an AFP20
 * flag and the collection of configured terminals.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdyenData {

    @SerializedName("ApiKey")
    @Expose
    private String apiKey;
    /** TEST or LIVE. */
    @SerializedName("Environment")
    @Expose
    private String environment;
    @SerializedName("SaleId")
    @Expose
    private String saleId;
    /**
     * This Boolean is null when absent, so unboxing getAFP20() directly can throw a
     * NullPointerException.
     */
    @SerializedName("AFP20")
    @Expose
    private Boolean aFP20;
    @SerializedName("AdyenTerminal")
    @Expose
    private AdyenTerminalCollection adyenTerminal;

    public String getApiKey() {
        return apiKey;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getSaleId() {
        return saleId;
    }

    public AdyenTerminalCollection getAdyenTerminal() {
        return adyenTerminal;
    }

    public Boolean getAFP20() {
        return aFP20;
    }
}
