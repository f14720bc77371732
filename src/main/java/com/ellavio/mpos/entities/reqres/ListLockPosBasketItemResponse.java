/*
 * Parses a reply whose result object holds a session id and a LockBasketResult, the same lock
 * result type that LockPosBasketResponse exposes at its top level.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListLockPosBasketItemResponse {
    @Expose
    @SerializedName("result")
    private Result result;

    /**
     * Two levels can be null: the whole response for null or empty JSON, and result when its key
     * is absent, so check each before reaching the lock result.
     */
    public static ListLockPosBasketItemResponse parse(String json) {
        return new Gson().fromJson(json, ListLockPosBasketItemResponse.class);
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        @Expose
        @SerializedName("sessionId")
        private String sessionId;
        @Expose
        @SerializedName("lockBasketResult")
        private LockBasketResult lockBasketResult;

        public String getSessionId() {
            return sessionId;
        }

        public LockBasketResult getLockBasketResult() {
            return lockBasketResult;
        }
    }
}
