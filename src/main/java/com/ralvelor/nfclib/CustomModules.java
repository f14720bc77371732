/*
 * Bundles the library's crypto and logger modules, built fresh for each instance, with a utility
 * object that is created lazily once and then shared through a static field. Building the crypto
 * module forces the utility into existence, since the module is handed the shared instance.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.defaultimpl.Crypto;
import com.ralvelor.nfclib.defaultimpl.NxpLogger;
import com.ralvelor.nfclib.defaultimpl.Utilities;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

public class CustomModules {
    /**
     * Static, so the same utility object goes to static callers and to every instance's crypto
     * module.
     */
    private static IUtility utility = null;
    private ICrypto crypto = null;
    private ILogger logger = null;

    public CustomModules() {
        NxpLogger nxpLogger = new NxpLogger();
        this.logger = nxpLogger;
        this.crypto = new Crypto(getUtility());
        new NxpLogger();
    }

    public static IUtility getUtility() {
        // Created on the first request only; later calls return the stored object.
        if (utility == null) {
            utility = new Utilities();
        }
        return utility;
    }

    public ICrypto getCrypto() {
        return this.crypto;
    }

    public ILogger getLogger() {
        return this.logger;
    }

    public IApduHandler getApduHandler() {
        return null;
    }
}
