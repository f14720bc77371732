/*
 * Holds the price of one price group as the server sends it, with a calculation type, amounts and
 * three quantity limits. It also carries an app-side selected quantity, which is marked transient.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable {

    @SerializedName("group")
    @Expose
    private PriceGroup group;
    /** 1 when the price is per group rather than per visitor. */
    @SerializedName("calculationType")
    @Expose
    private int calculationType;
    @SerializedName("expositionAmount")
    @Expose
    private double expositionAmount;
    @SerializedName("reservationCost")
    @Expose
    private double reservationCost;
    /**
     * minSaleQuantity, maxSaleQuantity and minimumQuantity are separate JSON values, and this
     * class does not check them against one another.
     */
    @SerializedName("minSaleQuantity")
    @Expose
    private int minSaleQuantity;
    @SerializedName("maxSaleQuantity")
    @Expose
    private int maxSaleQuantity;
    @SerializedName("minimumQuantity")
    @Expose
    private int minimumQuantity;

    public PriceGroup getGroup() {
        return group;
    }

    public int getCalculationType() {
        return calculationType;
    }

    public double getExpositionAmount() {
        return expositionAmount;
    }

    public double getReservationCost() {
        return reservationCost;
    }

    public int getMinSaleQuantity() {
        return minSaleQuantity;
    }

    public int getMaxSaleQuantity() {
        return maxSaleQuantity;
    }

    public int getMinimumQuantity() {
        return minimumQuantity;
    }

    /** The quantity chosen on the exposition screen; not part of the server's price. */
    private transient int selectedQuantity;

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    /**
     * Nothing here checks the value against the sale quantity limits.
     */
    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }
}
