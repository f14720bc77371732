package com.ellavio.mpos.entities;

import com.ellavio.mpos.WaiterPadApplication;

public class CipherManager {

    private static final CipherManager instance = new CipherManager();
    private static final String CIPHER_SALT = "mpos-app-details";

    public static CipherManager getInstance() {
        return instance;
    }

    /**
     * The password of the app-details key: the application's package name.
     */
    public String getPackageName() {
        return WaiterPadApplication.getAppContext().getPackageName();
    }

    /**
     * The same on every device, so that a configuration QR made on one device reads on another.
     */
    public String getCipherSalt() {
        return CIPHER_SALT;
    }
}
