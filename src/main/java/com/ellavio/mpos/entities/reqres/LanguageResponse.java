package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;

public class LanguageResponse extends CommonResponse {

    public static LanguageResponse parse(String json) {
        return new Gson().fromJson(json, LanguageResponse.class);
    }
}
