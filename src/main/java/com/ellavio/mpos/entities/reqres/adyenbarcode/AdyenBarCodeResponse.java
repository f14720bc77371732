/*
 * Top level of the unannotated barcode reply. It wraps a SaleToPOIResponse, which in turn holds
 * the MessageHeader and the AdminResponse with its Response. Any extra name/value pairs are kept
 * in this object's own map.
 */
package com.ellavio.mpos.entities.reqres.adyenbarcode;

import java.util.LinkedHashMap;
import java.util.Map;

public  class AdyenBarCodeResponse {

    private SaleToPOIResponse saleToPOIResponse;
    /**
     * Insertion-ordered, and it starts empty rather than null, so getAdditionalProperties never
     * returns null unless the field is replaced.
     */
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();

    /**
     * 
     * @return
     *     The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The saleToPOIResponse
     */
    public SaleToPOIResponse getSaleToPOIResponse() {
        return saleToPOIResponse;
    }

    /**
     * 
     * @param name
     *     The name
     * @param value
     *     The value
     */
    public void setAdditionalProperty(String name, Object value) {
        // Adds or overwrites one entry. LinkedHashMap accepts null names and values, and
        // overwriting a name keeps its original position.
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @param saleToPOIResponse
     *     The SaleToPOIResponse
     */
    public void setSaleToPOIResponse(SaleToPOIResponse saleToPOIResponse) {
        this.saleToPOIResponse = saleToPOIResponse;
    }

}
