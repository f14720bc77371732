/*
 * Unannotated holder for a reply's outcome, with a result string and an additional-response string
 * plus an insertion-ordered map for extra pairs. Unlike the Response nested in AdyenScanResponse,
 * it has no errorCondition field.
 */
package com.ellavio.mpos.entities.reqres.adyenbarcode;

import java.util.LinkedHashMap;
import java.util.Map;

public  class Response {

    private String additionalResponse;
    private String result;
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public String getAdditionalResponse() {
        return additionalResponse;
    }

    public String getResult() {
        return result;
    }

    /**
     * Overwrites any earlier value stored under the same name.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setAdditionalResponse(String additionalResponse) {
        this.additionalResponse = additionalResponse;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
