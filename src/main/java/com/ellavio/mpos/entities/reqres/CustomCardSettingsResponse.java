/*
 * Adds no fields to CommonResponse; parse only fills the inherited fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;

public class CustomCardSettingsResponse extends CommonResponse {

    public static CustomCardSettingsResponse parse(String json) {
        return new Gson().fromJson(json, CustomCardSettingsResponse.class);
    }
}
