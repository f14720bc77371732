/*
 * Lazily creates one shared holder of a `CustomModules` instance and gives package code its
 * logger. The private constructor forces all access through `getInstance`.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * The modules the DESFire Light commands share.
 */
final class DESFireLightContext {

    private static DESFireLightContext instance;
    private final CustomModules modules = new CustomModules();

    private DESFireLightContext() {
    }

    /**
     * Synchronized so that concurrent first calls still build a single instance.
     */
    static synchronized DESFireLightContext getInstance() {
        if (instance == null) {
            instance = new DESFireLightContext();
        }
        return instance;
    }

    ILogger getLogger() {
        return modules.getLogger();
    }
}
