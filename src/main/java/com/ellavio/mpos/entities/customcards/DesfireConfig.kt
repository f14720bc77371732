/*
 * Holds the settings for reading data from one file on a DESFire card: the application, the key
 * and its number, the file, the byte range and the return type. Gson fills it from JSON, using the
 * serialized names and taking only @Expose fields. The three getters turn the stored enum values
 * into the NFC library's own enums. None of them keeps state.
 */
package com.ellavio.mpos.entities.customcards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ralvelor.nfclib.KeyType
import com.ralvelor.nfclib.desfire.DESFireFile
import com.ralvelor.nfclib.desfire.IDESFireEV1

data class DesfireConfig (
    @Expose
    @SerializedName("AppId")
    var appid: String,
    @Expose
    @SerializedName("ReadKeyNumber")
    var readKeyNumber: Int,
    @Expose
    @SerializedName("ReadKey")
    var readKey: String,
    @Expose
    @SerializedName("EncType")
    var encType: DesfireEncType,
    @Expose
    @SerializedName("FileNumber")
    var fileNumber: Int,
    @Expose
    @SerializedName("CommType")
    var communicationType: DesfireCommType,
    @Expose
    @SerializedName("FileType")
    var fileType: DesfireFileType,
    @Expose
    @SerializedName("DataOffset")
    var dataOffset: Int,
    @Expose
    @SerializedName("DataLength")
    var dataLength: Int,
    @Expose
    @SerializedName("RetType")
    var returnType: String
) {
    /**
     * The when is used as a return value, so it must cover every DesfireCommType. A new enum value
     * will not compile until a branch is added here.
     */
    fun getCommType(): IDESFireEV1.CommunicationType {
        return when (communicationType) {
            DesfireCommType.PLAIN -> IDESFireEV1.CommunicationType.Plain
            DesfireCommType.MACED -> IDESFireEV1.CommunicationType.MACed
            DesfireCommType.ENCIPHERED -> IDESFireEV1.CommunicationType.Enciphered
        }
    }

    /**
     * Only the two data file kinds exist in DesfireFileType, so no other DESFireFile type can come
     * out of this config.
     */
    fun getDFileType(): DESFireFile.FileType {
        return when (fileType) {
            DesfireFileType.STANDARD -> DESFireFile.FileType.DataStandard
            DesfireFileType.BACKUP -> DESFireFile.FileType.DataBackup
        }
    }

    /**
     * Each of the four encryption kinds maps to the KeyType of the same name, for example
     * THREE_KEY_THREEDES to KeyType.THREE_KEY_THREEDES.
     */
    fun getKeyType(): KeyType {
        return when (encType) {
            DesfireEncType.AES128 -> KeyType.AES128
            DesfireEncType.THREEDES -> KeyType.THREEDES
            DesfireEncType.TWO_KEY_THREEDES -> KeyType.TWO_KEY_THREEDES
            DesfireEncType.THREE_KEY_THREEDES -> KeyType.THREE_KEY_THREEDES
        }
    }
}
