/*
 * Body of a terminal message: a MessageHeader plus one slot each for a print, admin, card
 * acquisition and enable service request, and an optional SaleToPOIData string. Every slot has its
 * own setter and stays null unless set, so the setters called decide which requests the message
 * carries. AdyenPrintRequest wraps this object for sending.
 */
package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleToPOIRequest {
    @Expose
    @SerializedName("MessageHeader")
    private MessageHeader messageHeader;
    @Expose
    @SerializedName("PrintRequest")
    private PrintRequest printRequest;
    @Expose
    @SerializedName("AdminRequest")
    private AdminRequest adminRequest;
    @Expose
    @SerializedName("CardAcquisitionRequest")
    private CardAcquisitionRequest cardAcquisitionRequest;
    @Expose
    @SerializedName("EnableServiceRequest")
    private EnableServiceRequest enableServiceRequest;
    /**
     * A top-level SaleToPOIData string, separate from the one inside CardAcquisitionRequest's
     * SaleData.
     */
    @Expose
    @SerializedName("SaleToPOIData")
    private String saleToPOIData;

    public void setMessageHeader(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    public void setPrintRequest(PrintRequest printRequest) {
        this.printRequest = printRequest;
    }

    public void setAdminRequest(AdminRequest adminRequest) {
        this.adminRequest = adminRequest;
    }

    public void setCardAcquisitionRequest(CardAcquisitionRequest cardAcquisitionRequest) {
        this.cardAcquisitionRequest = cardAcquisitionRequest;
    }

    public void setEnableServiceRequest(EnableServiceRequest enableServiceRequest) {
        this.enableServiceRequest = enableServiceRequest;
    }

    public void setSaleToPOIData(String saleToPOIData) {
        this.saleToPOIData = saleToPOIData;
    }
}
