package com.ralvelor.nfclib.desfire;

/**
 * A MIFARE Prime family card (DESFire Light, NTAG 424 DNA).
 */
public class MFPCard {

    public enum APDUFormat {
        Native,
        Wrapped
    }

    public enum CommunicationMode {
        Plain,
        MACed,
        Enciphered
    }
}
