/*
 * Gson model that pairs the DesfireConfig and ClassicConfig card settings, read from the JSON keys
 * MFDesfire and MFClassic. Both fields are marked with @Expose.
 */
package com.ellavio.mpos.entities.adyenCards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ellavio.mpos.entities.customcards.ClassicConfig
import com.ellavio.mpos.entities.customcards.DesfireConfig

data class AdyenCards(
    @SerializedName("MFDesfire")
    @Expose
    var desfireConfig: DesfireConfig,

    @SerializedName("MFClassic")
    @Expose
    var classicConfig: ClassicConfig,

)
