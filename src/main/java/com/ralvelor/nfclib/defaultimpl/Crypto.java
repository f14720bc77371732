/*
 * Supplies the library's cryptographic objects and random bytes through the ICrypto interface.
 * createCryptogram and createCipherCryptogram build DefaultCryptoGram and CipherCryptoGram for a
 * given mode, passing the shared utility and, when one is set, the provider field. randomBytes
 * asks SecureRandom for an algorithm whose name decodeString builds at runtime, and falls back to
 * the platform default if that algorithm is absent. decodeString works on static fields and the
 * shared CipherState counters under one lock.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.text.TextUtils;

import com.decoder.state.CipherState;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;

public class Crypto implements ICrypto {
	
    private static int offset = 236;
    private static char[] table = { };
    private static boolean useBytesPath = true;
    private static boolean useCharsPath = true;

	/**
	 * When null, the factory methods use the cryptogram constructors that take no provider.
	 */
	private Provider provider = null;
	private IUtility utility;
	
	public Crypto(IUtility utility){
		this.utility = utility;
	}


    // Decodes an obfuscated string by reversed lookup into the character table.
    private static String decodeString(int int2, String string2, int[] array, String string3) {
        // A null string3 leaves byArray null, and a null string2 leaves cArray2 null, so the
        // chosen path must be given a non-null source.
        try {
            byte[] byArray = null;
            if (string3 != null) {
                byArray = string3.getBytes("");
            }
            char[] cArray2 = null;
            if (string2 != null) {
                cArray2 = string2.toCharArray();
            }
            // CipherState.index and CipherState.length are shared static counters, so the whole
            // decode holds this lock to keep concurrent calls from overwriting each other's loop
            // state.
            Object object = CipherState.initObject;
            synchronized (object) {
                char[] cArray = table;
                int n2 = offset;
                // The flags pick which input is decoded: the bytes of string3 first, then the
                // chars of string2, otherwise the int array.
                if (useBytesPath) {
                    char[] cArray3 = new char[CipherState.length = byArray.length];
                    CipherState.index = 0;
                    while (CipherState.index < CipherState.length) {
                        int n3 = CipherState.index;
                        int n4 = CipherState.length - 1;
                        int n5 = CipherState.index;
                        // Output runs forward while input is read backwards, so with length 3,
                        // output slot 0 takes input element 2 and slot 2 takes element 0; each
                        // value is shifted by int2, looked up in table, and reduced by offset.
                        cArray3[n3] = (char)(cArray[byArray[n4 - n5] + int2] - n2);
                        CipherState.index = n5 + 1;
                    }
                    return new String(cArray3);
                }
                if (useCharsPath) {
                    char[] cArray4 = new char[CipherState.length = cArray2.length];
                    CipherState.index = 0;
                    while (CipherState.index < CipherState.length) {
                        int n6 = CipherState.index;
                        int n7 = CipherState.length - 1;
                        int n8 = CipherState.index;
                        cArray4[n6] = (char)(cArray[cArray2[n7 - n8] - int2] - n2);
                        CipherState.index = n8 + 1;
                    }
                    return new String(cArray4);
                }
                // Same reversed lookup as the chars path, applied to the int array.
                char[] cArray5 = new char[CipherState.length = array.length];
                CipherState.index = 0;
                while (CipherState.index < CipherState.length) {
                    int n9 = CipherState.index;
                    int n10 = CipherState.length - 1;
                    int n11 = CipherState.index;
                    cArray5[n9] = (char)(cArray[array[n10 - n11] - int2] - n2);
                    CipherState.index = n11 + 1;
                }
                return new String(cArray5);
            }
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
    }

	@Override
	public byte[] randomBytes(int length) {
		// A negative length makes this allocation throw NegativeArraySizeException before any
		// random source is chosen.
		byte[] rnd = new byte[length];
		try {
			// The algorithm name comes from decodeString and is interned before it is passed to
			// SecureRandom.getInstance.
			SecureRandom sr = SecureRandom.getInstance(decodeString(TextUtils.indexOf("", '0', 0, 0) + 128, null, null, "").intern());
			sr.nextBytes(rnd);
		} catch (NoSuchAlgorithmException e) {
			e.getStackTrace();
			// The fallback fills the same buffer, so the caller always gets length random bytes
			// whichever source was used.
			new SecureRandom().nextBytes(rnd);
		}
		return rnd;
	}

	@Override
	public IAsymmetricCryptoGram createEcdsaCryptogram() {
		return new ECDSASecp224Cryptogram();
	}


	@Override
	public ICryptoGram createCryptogram(CryptAlgoMode mode) {
		// Each call returns a new cryptogram; nothing is cached between calls.
		if(provider == null)
			return new DefaultCryptoGram(mode,utility);
		else
			return new DefaultCryptoGram(mode,utility,provider);
	}
	@Override
	public ICryptoGram createCipherCryptogram(CryptAlgoMode mode) {
		if(provider == null)
			return new CipherCryptoGram(mode, utility);
		else
			return new CipherCryptoGram(mode, utility,provider);
	}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original exception object propagates
        // unchanged; callers write throw rethrow(e) only so the compiler treats the branch as
        // ending.
        throw (T) thrown;
    }
}
