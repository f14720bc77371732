package com.ellavio.mpos.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavePersonResponse {

    public static SavePersonResponse parse(String json) {
        return new Gson().fromJson(json, SavePersonResponse.class);
    }

    /** Public because callers read result.result.validationResults directly. */
    @SerializedName("result")
    @Expose
    public Result result;

    public static class Result {

        /** The saved person's id; CustomerSelectionActivity selects the new customer with it. */
        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("validationResults")
        @Expose
        public List<Object> validationResults;
    }
}
