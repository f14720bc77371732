/*
 * Parses a reply whose "digitalWallet" key holds one wallet. getDigitalWallet returns null when
 * that key is absent.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.DigitalWallet;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDigitalWalletResponse extends CommonResponse {
    @Expose
    @SerializedName("digitalWallet")
    private DigitalWallet digitalWallet;

    public static GetDigitalWalletResponse parse(String json) {
        return new Gson().fromJson(json, GetDigitalWalletResponse.class);
    }

    public DigitalWallet getDigitalWallet() {
        return digitalWallet;
    }
}
