/*
 * Wraps a response whose JSON holds a FindExpositionResponse under the key result, and parse maps
 * the whole string onto this class with a fresh Gson for each call.
 */
package com.ellavio.mpos.entities;

import com.ellavio.mpos.entities.reqres.FindExpositionResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListExpositionResponseNew {

    @SerializedName("result")
    @Expose
    private com.ellavio.mpos.entities.reqres.FindExpositionResponse result;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException for malformed JSON.
     */
    public static ListExpositionResponseNew parse(String json) {
        return new Gson().fromJson(json, ListExpositionResponseNew.class);
    }

    public com.ellavio.mpos.entities.reqres.FindExpositionResponse getResult() {
        return result;
    }
}
