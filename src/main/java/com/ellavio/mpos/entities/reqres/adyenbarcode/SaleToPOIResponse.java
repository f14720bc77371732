/*
 * Middle level of the unannotated barcode reply. AdyenBarCodeResponse holds this object, which
 * pairs a MessageHeader with an AdminResponse whose Response carries the result. Both stay null
 * until set, and extra name/value pairs go to an insertion-ordered map.
 */
package com.ellavio.mpos.entities.reqres.adyenbarcode;

import java.util.LinkedHashMap;
import java.util.Map;

public  class SaleToPOIResponse {

    private AdminResponse adminResponse;
    private MessageHeader messageHeader;
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public AdminResponse getAdminResponse() {
        return adminResponse;
    }

    public MessageHeader getMessageHeader() {
        return messageHeader;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setAdminResponse(AdminResponse adminResponse) {
        this.adminResponse = adminResponse;
    }

    public void setMessageHeader(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

}
