/*
 * Keeps the mode, the utility helpers and a JCA provider for the default cryptogram
 * implementation.
 */
package com.ralvelor.nfclib.defaultimpl;

import com.ralvelor.nfclib.interfaces.ICrypto.CryptAlgoMode;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.security.Provider;

public class DefaultCryptoGram implements ICryptoGram {

	private final CryptAlgoMode mode;
	private final IUtility utility;
	private final Provider provider;

	public DefaultCryptoGram(CryptAlgoMode mode, IUtility utility) {
		// Delegates with a null provider.
		this(mode, utility, null);
	}

	public DefaultCryptoGram(CryptAlgoMode mode, IUtility utility, Provider provider) {
		this.mode = mode;
		this.utility = utility;
		this.provider = provider;
	}
}
