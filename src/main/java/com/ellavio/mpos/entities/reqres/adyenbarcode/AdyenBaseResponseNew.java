/*
 * Gson-bound form of a barcode result. The JSON key Barcode maps to an inner object that holds the
 * Data and Symbology strings as public fields.
 */
package com.ellavio.mpos.entities.reqres.adyenbarcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdyenBaseResponseNew {
    @SerializedName("Barcode")
    @Expose
    public Barcode barcode;

    public class Barcode {

        @SerializedName("Data")
        @Expose
        public String data;
        @SerializedName("Symbology")
        @Expose
        public String symbology;

    }
}
