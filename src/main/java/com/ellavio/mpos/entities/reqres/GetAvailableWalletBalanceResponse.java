/*
 * Parses a wallet balance reply. The balance is a double, so a missing "balance" key reads as 0.0,
 * the same as a true zero.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAvailableWalletBalanceResponse extends CommonResponse {
    @Expose
    @SerializedName("balance")
    private double balance;

    public static GetAvailableWalletBalanceResponse parse(String json) {
        return new Gson().fromJson(json, GetAvailableWalletBalanceResponse.class);
    }

    public double getBalance() {
        return balance;
    }
}
