/*
 * Request body for a cashier login: the constructor takes the authenticate value, device mac id,
 * point of sale, employee and sales zone ids, while the employee pin, card number, RFID and the
 * include configuration flag are set afterwards through setters.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginCashierRequest extends CommonRequest {
    @Expose
    @SerializedName("authenticateValue")
    private String authenticateValue;
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;
    @Expose
    @SerializedName("employeePin")
    private String employeePin;
    @Expose
    @SerializedName("cardNo")
    private String cardNo;
    /**
     * The JSON key is spelled RFID in upper case, unlike the camel case keys around it.
     */
    @Expose
    @SerializedName("RFID")
    private String RFID;
    /**
     * Primitive, so it is false unless setIncludeConfiguration is called.
     */
    @Expose
    @SerializedName("includeConfiguration")
    private boolean includeConfiguration;

    /**
     * Pin, card number and RFID are not taken here and stay null until their setters run.
     */
    public LoginCashierRequest(ServiceContext context, String authenticateValue, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context);
        this.authenticateValue = authenticateValue;
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
    }

    public String getAuthenticateValue() {
        return authenticateValue;
    }

    public String getMacId() {
        return macId;
    }

    public String getPointOfSaleId() {
        return pointOfSaleId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getSalesZoneId() {
        return salesZoneId;
    }

    /**
     * Of the constructor values, only the sales zone can be changed later.
     */
    public void setSalesZoneId(String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }

    public void setEmployeePin(String employeePin) {
        this.employeePin = employeePin;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setRFID(String RFID) {
        this.RFID = RFID;
    }

    public void setIncludeConfiguration(boolean includeConfiguration) {
        this.includeConfiguration = includeConfiguration;
    }
}
