/*
 * Header of a SaleToPOIRequest with protocol version, message class, category and type, a service
 * id, the sale id and the terminal id. All fields are strings set one by one through setters, and
 * any left unset stays null. The JSON keys use the capitalised names of the terminal protocol,
 * such as POIID for the field named poiid.
 */
package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageHeader {
    @Expose
    @SerializedName("ProtocolVersion")
    private String protocolVersion;
    @Expose
    @SerializedName("MessageClass")
    private String messageClass;
    @Expose
    @SerializedName("MessageCategory")
    private String messageCategory;
    @Expose
    @SerializedName("MessageType")
    private String messageType;
    @Expose
    @SerializedName("ServiceID")
    private String serviceID;
    @Expose
    @SerializedName("SaleID")
    private String saleID;
    @Expose
    @SerializedName("POIID")
    private String poiid;

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setMessageClass(String messageClass) {
        this.messageClass = messageClass;
    }

    public void setMessageCategory(String messageCategory) {
        this.messageCategory = messageCategory;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setSaleID(String saleID) {
        this.saleID = saleID;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }
}
