/*
 * Empty asymmetric cryptogram, with no fields or methods.
 */
package com.ralvelor.nfclib.defaultimpl;

import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;

public class ECDSASecp224Cryptogram implements IAsymmetricCryptoGram {
}
