/*
 * Describes a point of sale as it comes from JSON: its ids, its sales zone and division, its list
 * of allowed cashiers, a printing agent URI and several behaviour flags. Every member is a getter,
 * so the object is read-only after parsing. The class has no field initializers, so
 * allowedCashiers stays null when the JSON leaves it out.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PointOfSaleCollection implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("salesZoneId")
    @Expose
    private String salesZoneId;
    @SerializedName("allowedCashiers")
    @Expose
    private List<String> allowedCashiers;
    @SerializedName("divisionId")
    @Expose
    private String divisionId;
    @SerializedName("printingAgentUri")
    @Expose
    private String printingAgentUri;
    @SerializedName("fdmActive")
    @Expose
    private boolean fdmActive;
    @SerializedName("usesStartingBalance")
    @Expose
    private boolean usesStartingBalance;
    @SerializedName("allowSalesShiftSharing")
    @Expose
    private boolean allowSalesShiftSharing;
    @SerializedName("fixedPaymentAmount")
    @Expose
    private boolean fixedPaymentAmount;
    @SerializedName("expositionCustomerMandatory")
    @Expose
    private boolean expositionCustomerMandatory;
    /**
     * This field is a boxed Boolean, unlike the other flags, so it is null when the JSON omits it.
     * A caller that unboxes it must check for null first.
     */
    @SerializedName("mustPrintCashReport")
    @Expose
    private Boolean mustPrintCashReport;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSalesZoneId() {
        return salesZoneId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object.
     */
    public List<String> getAllowedCashiers() {
        return allowedCashiers;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public String getPrintingAgentUri() {
        return printingAgentUri;
    }

    public boolean isFdmActive() {
        return fdmActive;
    }

    public boolean isUsesStartingBalance() {
        return usesStartingBalance;
    }

    public boolean isAllowSalesShiftSharing() {
        return allowSalesShiftSharing;
    }

    public boolean isFixedPaymentAmount() {
        return fixedPaymentAmount;
    }

    /**
     * This flag uses the get prefix instead of is, unlike the flags above it.
     */
    public boolean getExpositionCustomerMandatory() {
        return expositionCustomerMandatory;
    }

    public Boolean getMustPrintCashReport() {
        return mustPrintCashReport;
    }
}
