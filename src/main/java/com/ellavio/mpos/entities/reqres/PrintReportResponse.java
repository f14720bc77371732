/*
 * Parses a print report reply; having no fields, it keeps nothing from the JSON.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;

public class PrintReportResponse {

    public static PrintReportResponse parse(String json) {
        return new Gson().fromJson(json, PrintReportResponse.class);
    }
}
