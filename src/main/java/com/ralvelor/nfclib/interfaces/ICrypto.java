/*
 * Supplies random bytes and creates cryptograms: symmetric ones per CryptAlgoMode, and an ECDSA
 * one without a mode.
 */
package com.ralvelor.nfclib.interfaces;

public interface ICrypto {

    enum CryptAlgoMode {
        AES,
        DES,
        THREE_DES
    }

    byte[] randomBytes(int length);

    IAsymmetricCryptoGram createEcdsaCryptogram();

    ICryptoGram createCryptogram(CryptAlgoMode mode);

    ICryptoGram createCipherCryptogram(CryptAlgoMode mode);
}
