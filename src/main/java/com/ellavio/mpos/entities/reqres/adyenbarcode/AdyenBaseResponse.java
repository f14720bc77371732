/*
 * Wraps one Barcode, holding the scanned data and its symbology, beside an insertion-ordered map
 * of extra properties. Its fields are unannotated, unlike AdyenBaseResponseNew, which binds the
 * same shape to JSON keys through Gson.
 */
package com.ellavio.mpos.entities.reqres.adyenbarcode;

import java.util.LinkedHashMap;
import java.util.Map;

public  class AdyenBaseResponse {

    private Barcode barcode;
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setBarcode(Barcode barcode) {
        this.barcode = barcode;
    }

}
