/*
 * Unannotated holder for the header of a SaleToPOIResponse. It keeps seven strings, covering
 * message category, class and type, the POIID, protocol version, sale ID and service ID, plus an
 * insertion-ordered map for any other header fields. Each value is stored and returned as given
 * with no parsing or checks, so a field that is never set reads as null.
 */
package com.ellavio.mpos.entities.reqres.adyenbarcode;

import java.util.LinkedHashMap;
import java.util.Map;

public  class MessageHeader {

    private String messageCategory;
    private String messageClass;
    private String messageType;
    /**
     * Spelled poiid here, while the annotated header in AdyenScanResponse binds the same value to
     * the JSON key POIID. The accessors follow this spelling: getPoiid and setPoiid.
     */
    private String poiid;
    private String protocolVersion;
    private String saleID;
    private String serviceID;
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();

    /**
     * Returns the map itself, so callers that change it change this header's extras.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public String getMessageCategory() {
        return messageCategory;
    }

    public String getMessageClass() {
        return messageClass;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPoiid() {
        return poiid;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getSaleID() {
        return saleID;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setMessageCategory(String messageCategory) {
        this.messageCategory = messageCategory;
    }

    public void setMessageClass(String messageClass) {
        this.messageClass = messageClass;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setSaleID(String saleID) {
        this.saleID = saleID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

}
