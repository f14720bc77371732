/*
 * Serializable Gson model of the order basket exchanged with the server: table sales, coupon
 * codes, customer, payments, totals, order and transaction ids, extra discounts and gift card
 * numbers. The setters store the caller's object directly. The helper methods at the end edit the
 * coupon and gift card lists in place and tolerate lists that were never set. The pay-later flag,
 * the person card payments and the balance have setters only; Gson reads these fields when
 * serializing.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Basket implements Serializable {

    @SerializedName("tableSaleCollection")
    @Expose
    private List<TableSale> tableSaleCollection;
    @SerializedName("couponCodes")
    @Expose
    private List<String> couponCodes;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("payLater")
    @Expose
    private String payLater;
    @SerializedName("payments")
    @Expose
    private List<BasketPayment> payments;
    @SerializedName("personCardPayments")
    @Expose
    private List<BasketPayment> personCardPayments;
    /**
     * Primitive doubles default to 0 when the JSON omits them, unlike the boxed values elsewhere.
     */
    @SerializedName("balance")
    @Expose
    private double balance;
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    @SerializedName("additionalDiscounts")
    @Expose
    private List<AdditionalDiscount> additionalDiscounts;
    /** Numbers of the gift cards paid with. */
    @SerializedName("giftCertificates")
    @Expose
    private List<String> giftCertificates;

    public List<TableSale> getTableSaleCollection() {
        return tableSaleCollection;
    }

    public void setTableSaleCollection(List<TableSale> tableSaleCollection) {
        this.tableSaleCollection = tableSaleCollection;
    }

    public List<String> getCouponCodes() {
        return couponCodes;
    }

    public void setCouponCodes(List<String> couponCodes) {
        this.couponCodes = couponCodes;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setPayLater(String payLater) {
        this.payLater = payLater;
    }

    public List<BasketPayment> getPayments() {
        return payments;
    }

    public void setPayments(List<BasketPayment> payments) {
        this.payments = payments;
    }

    public void setPersonCardPayments(List<BasketPayment> personCardPayments) {
        this.personCardPayments = personCardPayments;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public List<AdditionalDiscount> getAdditionalDiscounts() {
        return additionalDiscounts;
    }

    public void setAdditionalDiscounts(List<AdditionalDiscount> additionalDiscounts) {
        this.additionalDiscounts = additionalDiscounts;
    }

    public List<String> getGiftCertificates() {
        return giftCertificates;
    }

    public void setGiftCertificates(List<String> giftCertificates) {
        this.giftCertificates = giftCertificates;
    }

    /**
     * List.remove(Object) drops only the first equal code, so a duplicate stays. A null list or a
     * missing code leaves the basket unchanged.
     */
    public void removeCouponCode(String code) {
        if (couponCodes != null) {
            couponCodes.remove(code);
        }
    }

    /**
     * Creates the list on first use. Duplicates are kept, so adding the same number twice records
     * it twice.
     */
    public void addGiftCardNumber(String number) {
        if (giftCertificates == null) {
            giftCertificates = new ArrayList<>();
        }
        giftCertificates.add(number);
    }

    /**
     * Empties the list in place rather than setting it to null, so any code holding the same list
     * sees it empty too.
     */
    public void clearGiftCardNumbers() {
        if (giftCertificates != null) {
            giftCertificates.clear();
        }
    }
}
