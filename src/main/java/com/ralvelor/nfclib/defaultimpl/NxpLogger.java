/*
 * Sends library log messages to a java.util.logging Logger named after this class, filtered by
 * static per-level switches that the static initializer turns on. log maps DEBUG to nothing, INFO
 * to INFO, WARNING to WARNING and ERROR to SEVERE, and logException forwards to log with extra
 * text. The ERROR branch and logException join in separator text that decryptString builds at
 * runtime. decryptString generates a 16-bit keystream from two seed arrays and XORs it with the
 * input, holding the KeystreamState lock for the whole loop.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.decoder.state.KeystreamState;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NxpLogger implements ILogger {
	
    /**
     * XORed into every output char by decryptString; only its low 16 bits survive the cast to
     * char.
     */
    private static long key;
    private static int salt;
    private static char pad;
    private static boolean infoEnabled;
    private static boolean warningEnabled;
    private static boolean severeEnabled;

    static {
        // Runs before the level flags are set, so the key fields hold their values before any
        // logging call.
        initKeys();
        infoEnabled = true;
        warningEnabled = true;
        severeEnabled = true;
    }

	private Logger logger;
	
	public NxpLogger() {
		logger = Logger.getLogger(NxpLogger.class.getName());
	}


    // Decrypts an obfuscated string with a keystream derived from the seed arrays.
    private static String decryptString(String string2, int int2, char c2, String string3, String string4) {
        char[] cArray3 = null;
        if (string4 != null) {
            cArray3 = string4.toCharArray();
        }
        char[] cArray4 = null;
        if (string3 != null) {
            cArray4 = string3.toCharArray();
        }
        char[] cArray5 = null;
        if (string2 != null) {
            cArray5 = string2.toCharArray();
        }
        Object object = KeystreamState.initObject;
        synchronized (object) {
            // Both seed arrays are cloned so each call starts from the caller's seeds and never
            // changes them; each must hold at least four chars, because indices 0 to 3 are read.
            char[] cArray2 = cArray5.clone();
            char[] cArray = cArray3.clone();
            // The first state char is mixed with c2, and the third carry char is shifted by int2,
            // so the same seeds give different keystreams for different arguments.
            cArray2[0] = (char)(c2 ^ cArray2[0]);
            cArray[2] += (char)int2;
            int n5 = cArray4.length;
            char[] cArray6 = new char[n5];
            KeystreamState.index = 0;
            while (true) {
                int n4 = KeystreamState.index;
                if (n4 >= n5) {
                    return new String(cArray6);
                }
                // At index 0 this reads state slot 0 and carry slot 2 and writes slot 3; at index
                // 1 it reads slot 1 and carry slot 3 and writes slot 0, cycling through the four
                // slots.
                int n3 = (n4 + 2) % 4;
                int n2 = (n4 + 3) % 4;
                int n6 = cArray2[n4 % 4] * 32718;
                char c6 = cArray[n3];
                // Each step multiplies a state char by 32718, adds a carry char, and keeps the
                // remainder mod 65535 as the next keystream char.
                char c7 = (char)((n6 + c6) % 65535);
                KeystreamState.keystream = c7;
                // The carry is the quotient of the same kind of product, taken from the slot about
                // to be overwritten and not from slot n4 % 4.
                cArray[n2] = (char)((cArray2[n2] * 32718 + c6) / 65535);
                cArray2[n2] = c7;
                int n7 = KeystreamState.index;
                // The output length equals the length of string3, and each output char is that
                // input char XORed with the keystream char and the key fields.
                cArray6[n7] = (char)(c7 ^ cArray4[n7] ^ key ^ salt ^ pad);
                KeystreamState.index = n7 + 1;
            }
        }
    }

    static void initKeys() {
        key = -5022799848259830069L;
        salt = 0;
        pad = '\0';
    }

	@Override
	public void log(LogLevel level, String s1, String s2) {
		
		// In logger.log(Level, String, Object) s2 is the message and s1 is only passed as its
		// parameter.
		switch(level){
		
		case DEBUG:
			break;
			
		case INFO:
			if(infoEnabled)
        		logger.log(Level.INFO, s2, String.valueOf(s1));
			break;
			
		case WARNING:
			if(warningEnabled){
	    		logger.log(Level.WARNING, s2, String.valueOf(s1));
	    		// WARNING messages are recorded twice, once through log with s1 as parameter and
	    		// once through warning with s2 alone.
	    		logger.warning(s2);
			}
			break;
					
		case ERROR:
			// The SEVERE message text is s1, then decrypted separator text, then s2, and s1 is
			// passed again as the parameter.
			if(severeEnabled)
				logger.log(Level.SEVERE, String.valueOf(s1)+decryptString("", -136003553 - (ViewConfiguration.getJumpTapTimeout() >> 16), (char)(KeyEvent.normalizeMetaState(0)+45978), "", "").intern()+s2, String.valueOf(s1));
			break;
		}
	}

	@Override
	public void logException(LogLevel level, String string, String string2, Throwable e) {
		// A null exception message is concatenated as the text null, while a null e throws
		// NullPointerException here.
		log(level, string, string2+decryptString("", -152780769 - Color.rgb(0, 0, 0), (char)(45979+(byte)KeyEvent.getModifierMetaStateMask()), "", "").intern()+e.getMessage());
	}
}
