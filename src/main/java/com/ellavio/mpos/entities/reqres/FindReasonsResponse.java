/*
 * Parses a reply that lists reasons under "resultList". getResultList returns null rather than an
 * empty list when the key is absent.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindReasonsResponse extends CommonResponse {
    @Expose
    @SerializedName("resultList")
    private List<Reason> resultList;

    public static FindReasonsResponse parse(String json) {
        return new Gson().fromJson(json, FindReasonsResponse.class);
    }

    public List<Reason> getResultList() {
        return resultList;
    }

    /**
     * Reads only the "id" of each reason; Gson ignores any other keys in each list element.
     */
    public static class Reason implements Serializable {
        @Expose
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
