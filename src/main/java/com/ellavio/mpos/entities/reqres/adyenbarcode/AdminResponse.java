/*
 * Plain holder for the Response of an admin reply inside SaleToPOIResponse, plus a map for extra
 * name/value pairs. Its fields carry no JSON annotations.
 */
package com.ellavio.mpos.entities.reqres.adyenbarcode;

import java.util.LinkedHashMap;
import java.util.Map;

public  class AdminResponse {

    private Response response;
    /**
     * LinkedHashMap keeps entries in first-insertion order, and putting an existing name replaces
     * its value. The getter returns this live map, not a copy.
     */
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public Response getResponse() {
        return response;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setResponse(Response response) {
        this.response = response;
    }

}
