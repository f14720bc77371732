/*
 * Carries only the common response fields; parse maps the JSON onto them.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;

public class DeleteTableResponse extends CommonResponse {

    public static DeleteTableResponse parse(String json) {
        return new Gson().fromJson(json, DeleteTableResponse.class);
    }
}
