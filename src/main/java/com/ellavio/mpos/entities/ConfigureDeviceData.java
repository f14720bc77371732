/*
 * Holds the device configuration read from JSON: cashiers, points of sale, sales zones, payment
 * methods and a few single values. It has only getters, each returning the stored object itself,
 * so a caller that edits a returned list edits the data held here.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigureDeviceData implements Serializable {

    /**
     * Every list field is null, not empty, when its key is missing from the JSON.
     */
    @SerializedName("cashierCollection")
    @Expose
    private List<CashierCollection> cashierCollection;
    @SerializedName("pointOfSaleCollection")
    @Expose
    private List<PointOfSaleCollection> pointOfSaleCollection;
    @SerializedName("salesZoneCollection")
    @Expose
    private List<SalesZoneCollection> salesZoneCollection;
    @SerializedName("defaultCustomerId")
    @Expose
    private String defaultCustomerId;
    /** Cash, card, to-go account and invoice, in that order. */
    @SerializedName("mobilePaymentMethods")
    @Expose
    private List<MobilePaymentMethods> mobilePaymentMethods;
    @SerializedName("paymentMethods")
    @Expose
    private List<PaymentMethod> paymentMethods;
    /**
     * Boxed, so it has three states: true, false, or null when the key is missing; unboxing a null
     * into a boolean throws NullPointerException.
     */
    @SerializedName("printPOSEntryTicketApart")
    @Expose
    private Boolean printPOSEntryTicketApart;
    @SerializedName("tippingArticleID")
    @Expose
    private String tippingArticleID;

    public List<CashierCollection> getCashierCollection() {
        return cashierCollection;
    }

    public List<PointOfSaleCollection> getPointOfSaleCollection() {
        return pointOfSaleCollection;
    }

    public List<SalesZoneCollection> getSalesZoneCollection() {
        return salesZoneCollection;
    }

    public String getDefaultCustomerId() {
        return defaultCustomerId;
    }

    public List<MobilePaymentMethods> getMobilePaymentMethods() {
        return mobilePaymentMethods;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public Boolean getPrintPOSEntryTicketApart() {
        return printPOSEntryTicketApart;
    }

    public String getTippingArticleID() {
        return tippingArticleID;
    }
}
