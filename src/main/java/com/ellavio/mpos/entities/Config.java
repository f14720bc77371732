/*
 * Holds the app configuration read from JSON, with capitalised keys, including nested card data
 * and the shared CommonSetting block. Only the NFC scan type can be changed after reading, through
 * its setter; every other value is exposed through a getter alone.
 */
package com.ellavio.mpos.entities;

import com.ellavio.mpos.entities.adyenCards.AdyenCards;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    @SerializedName("Currency")
    @Expose
    private String currency;
    /**
     * The JSON key, not this field name, decides the mapping, so the name's lower-case n does not
     * affect reading.
     */
    @SerializedName("NFCScanType")
    @Expose
    private String nFCScanType;
    @SerializedName("AuthenticatePreferences")
    @Expose
    private String authenticatePreferences;
    /** Seconds between two table status polls. */
    @SerializedName("AutoSyncTime")
    @Expose
    private int autoSyncTime;
    /** Idle seconds before the app locks. */
    @SerializedName("AutoLockTime")
    @Expose
    private int autoLockTime;
    @SerializedName("ExitPIN")
    @Expose
    private String exitPIN;
    @SerializedName("SettingPin")
    @Expose
    private String settingPin;
    @SerializedName("RootLogPath")
    @Expose
    private String rootLogPath;
    @SerializedName("ShowConfirmedPopup")
    @Expose
    private boolean showConfirmedPopup;
    /** Milliseconds a confirmation popup stays up. */
    @SerializedName("ToastTimeOut")
    @Expose
    private long toastTimeOut;
    @SerializedName("CreditCardType")
    @Expose
    private int creditCardType;
    @SerializedName("CardMinLength")
    @Expose
    private int cardMinLength;
    @SerializedName("CommonSettingEnable")
    @Expose
    private boolean commonSettingEnable;
    @SerializedName("AdyenCards")
    @Expose
    private AdyenCards adyenCards;
    @SerializedName("CommonSetting")
    @Expose
    private CommonSetting commonSetting;

    public String getCurrency() {
        return currency;
    }

    public String getAuthenticatePreferences() {
        return authenticatePreferences;
    }

    /**
     * Missing keys leave this and the other int fields at 0, so an absent AutoSyncTime reads as
     * zero seconds.
     */
    public int getAutoSyncTime() {
        return autoSyncTime;
    }

    public int getAutoLockTime() {
        return autoLockTime;
    }

    /**
     * PINs are kept as text, so a PIN such as 0123 keeps its leading zero, which an int would
     * drop.
     */
    public String getExitPIN() {
        return exitPIN;
    }

    public String getSettingPin() {
        return settingPin;
    }

    public String getRootLogPath() {
        return rootLogPath;
    }

    public boolean isShowConfirmedPopup() {
        return showConfirmedPopup;
    }

    /**
     * A long in milliseconds; for example 3000 keeps the popup up for three seconds.
     */
    public long getToastTimeOut() {
        return toastTimeOut;
    }

    public int getCreditCardType() {
        return creditCardType;
    }

    public int getCardMinLength() {
        return cardMinLength;
    }

    public boolean isCommonSettingEnable() {
        return commonSettingEnable;
    }

    public AdyenCards getAdyenCards() {
        return adyenCards;
    }

    /**
     * Null when the JSON has no CommonSetting object; the flag from isCommonSettingEnable is a
     * separate field and does not make this non-null.
     */
    public CommonSetting getCommonSetting() {
        return commonSetting;
    }

    public String getNFCScanType() {
        return nFCScanType;
    }

    public void setNFCScanType(String nFCScanType) {
        this.nFCScanType = nFCScanType;
    }
}
