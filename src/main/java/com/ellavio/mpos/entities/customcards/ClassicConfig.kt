/*
 * Gson model of the MFClassic JSON object. It holds sector and block numbers, a key type with the
 * KeyA and KeyB strings, a data offset and length, and a RetType string. Each field is mapped by
 * @SerializedName and marked with @Expose.
 */
package com.ellavio.mpos.entities.customcards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClassicConfig(
    @SerializedName("SectorNo")
    @Expose
    var sectorNumber: Int,

    @SerializedName("BlockNo")
    @Expose
    var blockNo: Int,

    @SerializedName("MFKeyType")
    @Expose
    var keyType: MFKeyType,

    @SerializedName("KeyA")
    @Expose
    var keyA: String,

    @SerializedName("KeyB")
    @Expose
    var keyB: String,

    @SerializedName("DataOffset")
    @Expose
    var dataOffset: Int,

    @SerializedName("DataLength")
    @Expose
    var dataLength: Int,

    @SerializedName("RetType")
    @Expose
    var returnType: String,
)
