package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.BasketPayment;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.managers.OrderManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutBasketRequest extends CommonRequest {
    @Expose
    @SerializedName("basket")
    private Basket basket;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;

    public CheckoutBasketRequest(ServiceContext context, Basket basket, String pointOfSaleId, String employeeId, String macId) {
        super(context);
        this.basket = basket;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.macId = macId;
    }

    public void setSalesZoneId(String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }

    /**
     * True when the basket pays part of the amount in cash.
     */
    public boolean isCashOrder() {
        return getAmount() != 0.0;
    }

    /**
     * The net cash amount of the basket: the cash payment lines, the change line included. A
     * basket paid to a person card has no payment lines and gives 0.
     */
    public double getAmount() {
        double total = 0.0;
        if (basket.getPayments() == null) {
            return total;
        }
        String cashMethodId = OrderManager.getInstance().getCashMethodId();
        for (BasketPayment payment : basket.getPayments()) {
            if (payment.getPaymentMethodId() != null && payment.getPaymentMethodId().equals(cashMethodId)) {
                total += payment.getAmount();
            }
        }
        return total;
    }
}
