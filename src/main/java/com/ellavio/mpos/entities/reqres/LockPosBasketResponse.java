/*
 * Parses a reply that adds a LockBasketResult under lockBasketResult to the CommonResponse fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LockPosBasketResponse extends CommonResponse {
    @Expose
    @SerializedName("lockBasketResult")
    private LockBasketResult lockBasketResult;

    /**
     * Null or empty JSON gives null; a missing key leaves the lock result null.
     */
    public static LockPosBasketResponse parse(String json) {
        return new Gson().fromJson(json, LockPosBasketResponse.class);
    }

    public LockBasketResult getLockBasketResult() {
        return lockBasketResult;
    }
}
