/*
 * Unannotated holder for a scanned barcode's data string and its symbology, used as the Barcode
 * field of AdyenBaseResponse. An insertion-ordered map collects any further name/value pairs.
 */
package com.ellavio.mpos.entities.reqres.adyenbarcode;

import java.util.LinkedHashMap;
import java.util.Map;

public  class Barcode {

    private String data;
    private String symbology;
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public String getData() {
        return data;
    }

    public String getSymbology() {
        return symbology;
    }

    /**
     * A repeated name overwrites the earlier value without changing its position in the map.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSymbology(String symbology) {
        this.symbology = symbology;
    }

}
