/*
 * Marker interface with no methods, returned by the ECDSA factory in `ICrypto`.
 */
package com.ralvelor.nfclib.interfaces;

public interface IAsymmetricCryptoGram {
}
