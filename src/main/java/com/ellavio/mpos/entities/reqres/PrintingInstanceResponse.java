/*
 * Parses a printing instance reply; having no fields, it keeps none of the JSON.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;

public class PrintingInstanceResponse {

    public static PrintingInstanceResponse parse(String json) {
        return new Gson().fromJson(json, PrintingInstanceResponse.class);
    }
}
