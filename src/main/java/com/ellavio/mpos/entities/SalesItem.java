/*
 * Describes one sold item from JSON: its name and type, a date string, several reference ids, the
 * quantity, the unit price, the total and a list of SaleDetail. After parsing, only the name and
 * the total can change: the name through setName and the total through calculateTotalAmount. The
 * reference ids are independent strings, and this class does not require any of them to be set.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SalesItem implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private NonHorecaItemType type;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("salesHeaderID")
    @Expose
    private String salesHeaderID;
    @SerializedName("organisedVisitId")
    @Expose
    private String organisedVisitId;
    @SerializedName("rentalReservationId")
    @Expose
    private String rentalReservationId;
    @SerializedName("entryId")
    @Expose
    private String entryId;
    /**
     * The JSON key is spelled exactly as shown here, and the getter keeps the same spelling.
     */
    @SerializedName("cultureEventReservetionId")
    @Expose
    private String cultureEventReservetionId;
    @SerializedName("isMembership")
    @Expose
    private boolean isMembership;
    /**
     * quantity is a double, so fractional quantities pass through and are multiplied as they are.
     */
    @SerializedName("quantity")
    @Expose
    private double quantity;
    @SerializedName("unitPrice")
    @Expose
    private double unitPrice;
    /**
     * This holds the server's total until calculateTotalAmount overwrites it.
     */
    @SerializedName("totalAmount")
    @Expose
    private double totalAmount;
    @SerializedName("saleDetails")
    @Expose
    private List<SaleDetail> saleDetails;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NonHorecaItemType getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSalesHeaderID() {
        return salesHeaderID;
    }

    public String getOrganisedVisitId() {
        return organisedVisitId;
    }

    public String getRentalReservationId() {
        return rentalReservationId;
    }

    public String getEntryId() {
        return entryId;
    }

    public String getCultureEventReservetionId() {
        return cultureEventReservetionId;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public List<SaleDetail> getSaleDetails() {
        return saleDetails;
    }

    /**
     * This getter takes the get prefix plus the field name, so it reads getIsMembership.
     */
    public boolean getIsMembership() {
        return isMembership;
    }

    /** Sets the total from quantity and unit price, e.g. 3 at 2.50 gives 7.50. */
    public void calculateTotalAmount() {
        // This is a plain double product with no rounding, so 3 at 0.1 gives 0.30000000000000004.
        // Any total the server sent is lost once this runs.
        totalAmount = quantity * unitPrice;
    }
}
