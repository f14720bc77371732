/*
 * Carries only the common response fields; parse maps the JSON onto them.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;

public class DisjoinTablesResponse extends CommonResponse {

    public static DisjoinTablesResponse parse(String json) {
        return new Gson().fromJson(json, DisjoinTablesResponse.class);
    }
}
