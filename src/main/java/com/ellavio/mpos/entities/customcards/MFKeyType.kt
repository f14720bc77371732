package com.ellavio.mpos.entities.customcards

import com.google.gson.annotations.SerializedName

/**
 * type is the configured text ("KeyA" or "KeyB"), which is also how the configuration names the constant.
 */
enum class MFKeyType(val type: String) {
    @SerializedName("KeyA")
    KEY_A("KeyA"),

    @SerializedName("KeyB")
    KEY_B("KeyB")
}
