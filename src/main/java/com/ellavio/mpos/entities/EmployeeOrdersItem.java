/*
 * One order in an employee's order list, filled by Gson from JSON and read through getters. It
 * holds header data plus nested lists of payment lines and sales lines. The total amount is the
 * only field with a setter, so it alone can be overwritten after parsing. Each list stays null,
 * not empty, when its key is absent.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmployeeOrdersItem implements Serializable {

    @SerializedName("salesSeriesId")
    @Expose
    private String salesSeriesId;
    @SerializedName("orderNumber")
    @Expose
    private String orderNumber;
    /**
     * The date arrives as an unparsed string; no format is enforced or checked here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("credited")
    @Expose
    private boolean credited;
    @SerializedName("totalAmount")
    @Expose
    private double totalAmount;
    /**
     * A list of order numbers kept alongside the single orderNumber field; the class does not keep
     * the two in sync.
     */
    @SerializedName("orderNumberList")
    @Expose
    private List<String> orderNumberList;
    @SerializedName("paymentLines")
    @Expose
    private List<PaymentLine> paymentLines;
    @SerializedName("salesItems")
    @Expose
    private List<EmployeeOrderSalesLine> salesItems;

    public String getSalesSeriesId() {
        return salesSeriesId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getDate() {
        return date;
    }

    public String getCustomerId() {
        return customerId;
    }

    public boolean isCredited() {
        return credited;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<String> getOrderNumberList() {
        return orderNumberList;
    }

    public List<PaymentLine> getPaymentLines() {
        return paymentLines;
    }

    public List<EmployeeOrderSalesLine> getSalesItems() {
        return salesItems;
    }
}
