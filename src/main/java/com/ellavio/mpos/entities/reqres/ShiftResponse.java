/*
 * Parses a shift reply with Gson and exposes CommonResponse's result flag through a Boolean
 * getter.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;

public class ShiftResponse extends CommonResponse {

    public static ShiftResponse parse(String json) {
        return new Gson().fromJson(json, ShiftResponse.class);
    }

    public Boolean getResult() {
        return isResult();
    }
}
