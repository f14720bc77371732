/*
 * Holds the three strings of a two-factor setup: a unique key, a key for manual entry and the URL
 * of a QR code image. Gson fills them from the server's JSON, and absent keys leave a field null.
 * The setters let code build or change an instance directly.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TwoFASetupCode implements Serializable {

    @SerializedName("uniqueKey")
    @Expose
    private String uniqueKey;
    @SerializedName("manualEntryKey")
    @Expose
    private String manualEntryKey;
    @SerializedName("qrCodeSetupImageUrl")
    @Expose
    private String qrCodeSetupImageUrl;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getManualEntryKey() {
        return manualEntryKey;
    }

    public void setManualEntryKey(String manualEntryKey) {
        this.manualEntryKey = manualEntryKey;
    }

    public String getQrCodeSetupImageUrl() {
        return qrCodeSetupImageUrl;
    }

    public void setQrCodeSetupImageUrl(String qrCodeSetupImageUrl) {
        this.qrCodeSetupImageUrl = qrCodeSetupImageUrl;
    }
}
