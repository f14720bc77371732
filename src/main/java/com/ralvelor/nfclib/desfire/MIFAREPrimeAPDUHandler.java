package com.ralvelor.nfclib.desfire;

import android.graphics.ImageFormat;
import android.text.TextUtils;

import com.strings.decoder.DigraphCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ILogger;

class MIFAREPrimeAPDUHandler implements IMIFAREPrimeAPDUHandler {

	private final String TAG = this.getClass().getSimpleName();
	private static int sequence;
	private static int index;
	public static final MIFAREPrimeAPDUHandler INS;
	private IApduHandler apduHandler;
	private final ILogger mLogger = DESFireLightContext.getInstance().getLogger();
	private static char[] alphabet ;
	private static char mask ;

	static {
		sequence = 1;
		initAlphabet();
		INS = new MIFAREPrimeAPDUHandler();
		index = ((sequence + 89) % 128);
		if (((sequence + 89) % 2) != 0) {
			throw null;
		}
	}

	protected MIFAREPrimeAPDUHandler() {
	}

	void logDebug(final String s) {
		sequence = (index + 45) % 128;
		if(((index + 45) % 2) == 0){
			this.mLogger.log(ILogger.LogLevel.DEBUG, this.TAG, s);
			throw null;
		}
		this.mLogger.log(ILogger.LogLevel.DEBUG, this.TAG, s);
		index = (sequence + 45) % 128;
		if (((sequence + 45) % 2) != 0) {
			final int trap = 41 / 0;
		}
	}

	void setAPDUHandler(final IApduHandler apduHandler) {
		if((sequence = (index + 123) % 128)  % 2 == 0){
			throw null;
		}else {
			sequence = (index + 117) % 128;
		}

	}

	@Override
	public ResponseAPDU transceive(final CommandAPDU commandAPDU) {
		logDebug(  decodeString(12-ImageFormat.getBitsPerPixel(0), "",
				(byte)(104-TextUtils.lastIndexOf("", '0', 0))).intern()  + CustomModules.getUtility().bytesToString(commandAPDU.getBytes()));
		commandAPDU.getBytes();
		throw null;
	}

	static void initAlphabet(){

		alphabet = new char[]{
		};
		mask = '\u0003';
	}

	// Decodes an encoded string constant using the digraph table.
	private static String decodeString(final int length, final String s, final byte shift) {
		final char[] input = s != null ? s.toCharArray() : null;
		synchronized (DigraphCipher.lock) {

			final char[] table = MIFAREPrimeAPDUHandler.alphabet;
			final char mask = MIFAREPrimeAPDUHandler.mask;
			final char[] output = new char[length];
			int pairLength;
			if (length % 2 != 0) {
				pairLength = length - 1;
				output[pairLength] = (char)(input[pairLength] - shift);
			}
			else {
				pairLength = length;
			}
			if (pairLength > 1) {
				for (DigraphCipher.index = 0; DigraphCipher.index < pairLength; DigraphCipher.index += 2) {
					DigraphCipher.first = input[DigraphCipher.index];
					DigraphCipher.second = input[DigraphCipher.index + 1];
					if (DigraphCipher.first == DigraphCipher.second) {
						output[DigraphCipher.index] = (char)(DigraphCipher.first - shift);
						output[DigraphCipher.index + 1] = (char)(DigraphCipher.second - shift);
					}
					else {
						DigraphCipher.firstRow = DigraphCipher.first / mask;
						DigraphCipher.firstColumn = DigraphCipher.first % mask;
						DigraphCipher.secondRow = DigraphCipher.second / mask;
						DigraphCipher.secondColumn = DigraphCipher.second % mask;
						if (DigraphCipher.firstColumn == DigraphCipher.secondColumn) {
							DigraphCipher.firstRow = (DigraphCipher.firstRow + mask - 1) % mask;
							DigraphCipher.secondRow = (DigraphCipher.secondRow + mask - 1) % mask;
							final int row = DigraphCipher.firstRow;
							final char size = mask;
							final int firstIndex = row * size + DigraphCipher.firstColumn;
							final int secondIndex = DigraphCipher.secondRow * size + DigraphCipher.secondColumn;
							final int position = DigraphCipher.index;
							output[position] = table[firstIndex];
							output[position + 1] = table[secondIndex];
						}
						else if (DigraphCipher.firstRow == DigraphCipher.secondRow) {
							DigraphCipher.firstColumn = (DigraphCipher.firstColumn + mask - 1) % mask;
							DigraphCipher.secondColumn = (DigraphCipher.secondColumn + mask - 1) % mask;
							final int row = DigraphCipher.firstRow;
							final char size = mask;
							final int firstIndex = row * size + DigraphCipher.firstColumn;
							final int secondIndex = DigraphCipher.secondRow * size + DigraphCipher.secondColumn;
							final int position = DigraphCipher.index;
							output[position] = table[firstIndex];
							output[position + 1] = table[secondIndex];
						}
						else {
							final int firstIndex = DigraphCipher.firstRow * mask + DigraphCipher.secondColumn;
							final int secondIndex = DigraphCipher.secondRow * mask + DigraphCipher.firstColumn;
							final int position = DigraphCipher.index;
							output[position] = table[firstIndex];
							output[position + 1] = table[secondIndex];
						}
					}
				}
			}
			for (int i = 0; i < length; ++i) {
				output[i] ^= 0x359A;
			}
			return new String(output);
		}
	}
}
