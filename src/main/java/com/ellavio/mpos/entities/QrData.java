/*
 * Holds a web shop link, its password and its id as read-only strings filled from JSON; unlike
 * most of these entities, it is not Serializable.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrData {

    @SerializedName("webShopUrl")
    @Expose
    private String webShopUrl;
    @SerializedName("webShopPassword")
    @Expose
    private String webShopPassword;
    @SerializedName("webShopId")
    @Expose
    private String webShopId;

    public String getWebShopUrl() {
        return webShopUrl;
    }

    public String getWebShopPassword() {
        return webShopPassword;
    }

    public String getWebShopId() {
        return webShopId;
    }
}
