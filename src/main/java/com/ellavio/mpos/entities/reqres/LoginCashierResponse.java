/*
 * Parses a login reply, mapping the data object to a UserEntity beside the CommonResponse fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.UserEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginCashierResponse extends CommonResponse {
    @Expose
    @SerializedName("data")
    private UserEntity data;

    /**
     * Null or empty JSON gives null.
     */
    public static LoginCashierResponse parse(String json) {
        return new Gson().fromJson(json, LoginCashierResponse.class);
    }

    public UserEntity getData() {
        return data;
    }
}
