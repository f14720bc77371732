package com.ellavio.mpos.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * Encrypts the app's own details (configuration QR values, the PIN in the tracing log) with the
 * key of AES, in the same AES/ECB/PKCS5PADDING and unpadded Base64 form that AES.decrypt reads.
 */
public abstract class AESAppDetails {

    /**
     * null when encryption fails.
     */
    public static String encodeValue(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, AES.getKey());
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            Utils.logDebugWithException("encodeValue", e);
            return null;
        }
    }
}
