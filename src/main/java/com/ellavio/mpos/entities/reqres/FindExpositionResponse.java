/*
 * Parses a reply that lists expositions under "expositions". It implements Serializable but does
 * not extend CommonResponse, so it reads no common result fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Exposition;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindExpositionResponse implements Serializable {
    @Expose
    @SerializedName("expositions")
    private List<Exposition> expositions;

    public static FindExpositionResponse parse(String json) {
        return new Gson().fromJson(json, FindExpositionResponse.class);
    }

    public List<Exposition> getExpositions() {
        return expositions;
    }
}
