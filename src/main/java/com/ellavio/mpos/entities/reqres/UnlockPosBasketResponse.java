/*
 * Parses the unlock basket reply. A top-level result holds an overall isValid flag and a list of
 * per item entries, each wrapping a ValidationResult with its own flag and message. Unlike the
 * other responses here it does not extend CommonResponse, so only these nested fields are read.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UnlockPosBasketResponse {
    @Expose
    @SerializedName("unlockBasketItemsResult")
    private UnlockBasketItemsResult unlockBasketItemsResult;

    public static UnlockPosBasketResponse parse(String json) {
        return new Gson().fromJson(json, UnlockPosBasketResponse.class);
    }

    public UnlockBasketItemsResult getUnlockBasketItemsResult() {
        return unlockBasketItemsResult;
    }

    public static class UnlockBasketItemsResult implements Serializable {
        /**
         * Defaults to false when the key is missing, since Gson leaves an unset primitive at its
         * default.
         */
        @Expose
        @SerializedName("isValid")
        private boolean isValid;
        @Expose
        @SerializedName("validationResult")
        private List<ItemValidation> validationResult;

        public boolean getIsValid() {
            return isValid;
        }

        public List<ItemValidation> getValidationResult() {
            return validationResult;
        }
    }

    /**
     * One entry of the validation list, in the order of the JSON array.
     */
    public static class ItemValidation implements Serializable {
        @Expose
        @SerializedName("validationResult")
        private ValidationResult validationResult;

        public ValidationResult getValidationResult() {
            return validationResult;
        }
    }
}
