/*
 * Decrypts Base64 text with a 128-bit AES key that is built once and kept in static fields. The
 * first call to decrypt or getKey runs initKey, which stretches the CipherManager package name and
 * salt through PBKDF2 in deriveKey, hashes the Base64 result with SHA-1 and keeps the first 16
 * bytes. Later calls reuse secretKey once it is set.
 */
package com.ellavio.mpos.utils;

import android.content.Context;
import android.util.Base64;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.entities.CipherManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AES {
    private static String password;
    private static byte[] keyBytes;
    private static SecretKeySpec secretKey;

    private static byte[] decodeBase64(String value) {
        return Base64.decode(value, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Expects Base64 without padding or line breaks, decrypts in ECB mode with PKCS5 padding and
     * turns the bytes into text with the platform default charset. Bad Base64, a wrong key or
     * broken padding is logged and gives null rather than an exception.
     */
    public static String decrypt(String strToDecrypt) {
        if (secretKey == null) {
            initKey();
        }
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedBytes = cipher.doFinal(decodeBase64(strToDecrypt));
            result = new String(decryptedBytes);
        } catch (Exception e) {
            Utils.logDebugWithException("decrypt", e);
        }

        return result;
    }

    /**
     * The key decrypt uses, shared with AESAppDetails so that what one encrypts the other reads.
     */
    static SecretKeySpec getKey() {
        if (secretKey == null) {
            initKey();
        }
        return secretKey;
    }

    private static String encodeBase64(byte[] value) {
        return Base64.encodeToString(value, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * PBKDF2 runs 1000 iterations for 256 bits, so the 32 derived bytes become 43 Base64
     * characters without padding; Global.pbkdf2Algorithm picks the function, so changing it
     * changes this key.
     */
    public static String deriveKey(Context context) throws NoSuchAlgorithmException, InvalidKeySpecException {
        char[] password = CipherManager.getInstance().getPackageName().toCharArray();
        byte[] salt = CipherManager.getInstance().getCipherSalt().getBytes();

        PBEKeySpec spec = new PBEKeySpec(password, salt, 1000, 256);
        SecretKeyFactory skf = SecretKeyFactory.getInstance(Global.pbkdf2Algorithm);
        byte[] encoded = skf.generateSecret(spec).getEncoded();

        return encodeBase64(encoded);
    }

    private static void initKey() {
        if (password == null) {
            try {
                password = AES.deriveKey(WaiterPadApplication.getAppContext());
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        try {
            // The 43 ASCII characters of the Base64 text, not the raw PBKDF2 bytes, feed the
            // digest.
            keyBytes = password.getBytes("UTF-8");
            System.out.println(keyBytes.length);
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            keyBytes = sha.digest(keyBytes);
            // SHA-1 gives 20 bytes; the first 16 make a 128-bit AES key.
            keyBytes = Arrays.copyOf(keyBytes, 16);
            System.out.println(keyBytes.length);
            secretKey = new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
