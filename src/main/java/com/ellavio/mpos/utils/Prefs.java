/*
 * Wraps the app-private WAITERPAD SharedPreferences file, which holds two kinds of entries side by
 * side. putString and the Editor class store text encrypted with AES under an encrypted copy of
 * the key, and getString finds it by encrypting the key the same way; putInt, putLong, putBoolean,
 * putList and most getters use plain keys and values. Each Prefs put, get and remove first calls
 * getPreferences, which caches the file and, on first use, loads or creates the random AES key. A
 * value written one way is read only by the matching reader.
 */
package com.ellavio.mpos.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import com.ellavio.mpos.WaiterPadApplication;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class Prefs {

    /**
     * Reassigned on each getPreferences call; Editor reads it when created, so it must be set
     * before any Editor exists.
     */
    private static SharedPreferences preferences;
    /**
     * Raw bytes of the random AES key, cached for the process once getPreferences loads it;
     * encryptValue and decryptValue read it directly.
     */
    private static byte[] aesKey;

    /**
     * Removes a plain key only, as removeEntry does; an entry written by putString sits under an
     * encrypted key and stays.
     */
    public static void removePref(String key) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();

        if (mSharedPreferences.contains(key)) {
            mEditor.remove(key);
        }
        mEditor.apply();
    }

    /**
     * Stores unencrypted JSON array text under the plain key; getList parses it and
     * getStringOrEmpty returns the raw text.
     */
    public static void putList(String key, ArrayList<String> stringList) {
        JSONArray json = new JSONArray(stringList);
        SharedPreferences.Editor editor = Prefs.getPreferences(WaiterPadApplication.getAppContext()).edit();
        editor.putString(key, json.toString());
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = Prefs.getPreferences(WaiterPadApplication.getAppContext()).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, Long value) {
        SharedPreferences.Editor editor = Prefs.getPreferences(WaiterPadApplication.getAppContext()).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        // getPreferences runs first: Editor reads Prefs.preferences in its field initialiser, and
        // encryption needs aesKey.
        Prefs.getPreferences(WaiterPadApplication.getAppContext());
        // A null value stays null through encryptValue, and putString with null removes the entry.
        SharedPreferences.Editor editor = new Editor().putString(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = Prefs.getPreferences(WaiterPadApplication.getAppContext()).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static byte[] decodeBase64(String value) {
        return Base64.decode(value, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Returns null or empty input unchanged, decrypted UTF-8 text on success and null on any
     * failure, so a failed decryption is distinct from a missing entry.
     */
    private static String decryptValue(String encoded) {
        String decrypted = encoded;
        if (encoded != null && encoded.length() != 0) {
            try {
                SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
                // getString finds entries by encrypting the key again, so encryption must give
                // the same output for the same input. This transformation string must therefore
                // stay one without a random IV.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] encryptedBytes = decodeBase64(encoded);
                byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
                decrypted = new String(decryptedBytes, "UTF-8");
            } catch (Exception e) {
                decrypted = null;
            }
        }

        return decrypted;
    }

    private static String encodeBase64(byte[] value) {
        return Base64.encodeToString(value, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Null and empty input come back as they are, so an empty value is stored as plain empty text;
     * output is Base64 without padding or line breaks, and any failure gives null.
     */
    private static String encryptValue(String value) {
        String encrypted = value;
        if (value != null && value.length() != 0) {
            try {
                SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] byteValue = value.getBytes("UTF-8");
                byte[] encryptedBytes = cipher.doFinal(byteValue);
                encrypted = encodeBase64(encryptedBytes);
            } catch (Exception e) {
                encrypted = null;
            }
        }

        return encrypted;
    }

    /**
     * Names the stored key rather than being it: PBKDF2 over the package name, salted with
     * ANDROID_ID, gives 32 bytes with the Global settings, a 43-character Base64 alias. If the
     * package name or ANDROID_ID differ from when the key was saved, the alias differs,
     * getPreferences creates a new key, and entries encrypted with the old one stop matching.
     */
    public static String deriveKey(Context context) throws NoSuchAlgorithmException, InvalidKeySpecException {
        char[] password = context.getPackageName().toCharArray();
        byte[] salt = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID).getBytes();

        PBEKeySpec spec = new PBEKeySpec(password, salt, Global.pbkdf2Iterations, Global.keyLengthBits);
        SecretKeyFactory skf = SecretKeyFactory.getInstance(Global.pbkdf2Algorithm);
        byte[] encoded = skf.generateSecret(spec).getEncoded();

        return encodeBase64(encoded);
    }

    /**
     * Asks for 256 bits, falling back to 192 and then 128 when init throws; a 256-bit key becomes
     * 43 Base64 characters.
     */
    public static String generateEncodedKey() throws NoSuchAlgorithmException {
        SecureRandom secureRandom = new SecureRandom();
        KeyGenerator generator = KeyGenerator.getInstance(Global.aesAlgorithm);
        try {
            generator.init(256, secureRandom);
        } catch (Exception ex) {
            try {
                generator.init(192, secureRandom);
            } catch(Exception ex2) {
                generator.init(128, secureRandom);
            }
        }
        SecretKey key = generator.generateKey();
        return encodeBase64(key.getEncoded());
    }

    /**
     * A key is created only when none is stored under the alias and is written with apply, so it
     * is cached in aesKey before the write reaches disk. Any failure in deriving or generating is
     * rethrown as IllegalStateException, so callers get aesKey set or an exception.
     */
    public static SharedPreferences getPreferences(Context context) {
        preferences = context.getSharedPreferences("WAITERPAD", 0);
        if (aesKey == null) {
            try {
                String keyAlias = Prefs.deriveKey(context);
                String encodedKey = preferences.getString(keyAlias, null);
                if (encodedKey == null) {
                    encodedKey = Prefs.generateEncodedKey();
                    preferences.edit().putString(keyAlias, encodedKey).apply();
                }
                aesKey = decodeBase64(encodedKey);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        return preferences;
    }

    public static Map<String, ?> getAll() {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        return mSharedPreferences.getAll();
    }

    /**
     * Returns an empty list when the key is missing or its text is not a JSON array; non-string
     * elements are turned into text with toString.
     */
    public static ArrayList getList(String key) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        ArrayList<String> stringList = new ArrayList<>();
        if (mSharedPreferences.contains(key)) {
            String json = mSharedPreferences.getString(key, "");
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    stringList.add(array.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stringList;
    }

    /**
     * Reads only entries written through putString or Editor, since the lookup key is
     * encryptValue(key) and not key itself.
     */
    public static String getString(String key) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        String encrypted = mSharedPreferences.getString(encryptValue(key), null);
        if (encrypted != null) {
            return decryptValue(encrypted);
        } else {
            return "";
        }
    }

    /**
     * defVal comes back only when no entry exists; a stored value that fails to decrypt still
     * gives null.
     */
    public static String getStringOrDefault(String key, String defVal) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        String encrypted = mSharedPreferences.getString(encryptValue(key), null);
        if (encrypted != null) {
            String decrypted = decryptValue(encrypted);
            return decrypted;
        } else {
            return defVal;
        }
    }

    /**
     * Reads plain booleans, such as those from putBoolean. Values written by Editor.putBoolean
     * sit under an encrypted key and are not seen here.
     */
    public static boolean getBoolean(String key) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        if (mSharedPreferences.contains(key)) {
            return mSharedPreferences.getBoolean(key, false);
        }
        return false;
    }

    public static boolean getBooleanOrDefault(String key, boolean defVal) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        if (mSharedPreferences.contains(key)) {
            return mSharedPreferences.getBoolean(key, defVal);
        }
        return defVal;
    }

    /**
     * Reads the plain key, so an int written by Editor.putInt as encrypted text under an encrypted
     * key is not seen and 0 comes back.
     */
    public static int getInt(String key) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        return mSharedPreferences.getInt(key, 0);
    }

    public static int getIntOrDefault(String key, int defVal) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        return mSharedPreferences.getInt(key, defVal);
    }

    public static long getLong(String key) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        return mSharedPreferences.getLong(key, 0);
    }

    /**
     * Reads the plain key without decrypting, so it returns putList's raw JSON but "" for a key
     * written by putString.
     */
    public static String getStringOrEmpty(String key) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        return mSharedPreferences.getString(key, "");
    }

    /**
     * A missing entry yields "" from getString, so it counts as empty.
     */
    public static boolean hasNonEmptyValue(String key) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        mSharedPreferences.getString(encryptValue(key), null);
        // A stored empty value also gives false, since encryptValue stores "" as it is and
        // decryptValue returns it unchanged.
        return !getString(key).equals("");
    }

    /**
     * Checks the plain key only, so entries written through putString or Editor report false.
     */
    public static boolean contains(String key) {
        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        return mSharedPreferences.contains(key);
    }

    /**
     * Removes plain keys only. Use Prefs.remove for encrypted entries.
     */
    public static void removeEntry(String key) {

        SharedPreferences mSharedPreferences = Prefs.getPreferences(WaiterPadApplication.getAppContext());
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();

        if (mSharedPreferences.contains(key)) {
            mEditor.remove(key);
        }
        mEditor.apply();
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return getBooleanOrDefault(key, defVal);
    }

    public static int getInt(String key, int defVal) {
        return getIntOrDefault(key, defVal);
    }

    /**
     * Clears both kinds: removeEntry drops the plain entry and the Editor removes the one under
     * the encrypted key name.
     */
    public static void remove(String key) {
        removeEntry(key);
        new Editor().remove(key).apply();
    }

    /**
     * Stores every type as an encrypted string under an encrypted key. Only decrypting readers
     * such as getString can read these entries back.
     */
    public static class Editor implements SharedPreferences.Editor {
        private SharedPreferences.Editor delegate = Prefs.preferences.edit();

        private Editor() {
        }

        @Override
        public void apply() {
            delegate.apply();
        }

        /**
         * Clears every entry in the file, plain ones and the stored key too; aesKey stays cached,
         * so this process keeps working, but the next process finds no stored key and creates a
         * new one.
         */
        @Override public Editor clear() {
            delegate.clear();
            return this;
        }

        @Override public boolean commit() {
            return delegate.commit();
        }

        /**
         * Stores encrypted "true" or "false" text, so only getString reads it back, as that text.
         */
        @Override public Editor putBoolean(String key, boolean value) {
            delegate.putString(Prefs.encryptValue(key), Prefs.encryptValue(Boolean.toString(value)));
            return this;
        }

        @Override public Editor putFloat(String key, float value) {
            delegate.putString(Prefs.encryptValue(key), Prefs.encryptValue(Float.toString(value)));
            return this;
        }

        @Override public Editor putInt(String key, int value) {
            delegate.putString(Prefs.encryptValue(key), Prefs.encryptValue(Integer.toString(value)));
            return this;
        }

        @Override public Editor putLong(String key, long value) {
            delegate.putString(Prefs.encryptValue(key), Prefs.encryptValue(Long.toString(value)));
            return this;
        }

        @Override public Editor putString(String key, String value) {
            delegate.putString(Prefs.encryptValue(key), Prefs.encryptValue(value));
            return this;
        }

        @Override public Editor putStringSet(String key, Set<String> values) {
            // Each element is encrypted on its own; equal input gives equal output, so distinct
            // values stay distinct and the set keeps its size.
            Set<String> encryptedValues = new HashSet<>(values.size());
            for (String value : values) {
                encryptedValues.add(Prefs.encryptValue(value));
            }
            delegate.putStringSet(Prefs.encryptValue(key), encryptedValues);
            return this;
        }

        /**
         * Removes only the encrypted-key entry; Prefs.remove also drops a plain entry of the same
         * name.
         */
        @Override public Editor remove(String key) {
            delegate.remove(Prefs.encryptValue(key));
            return this;
        }
    }

}
