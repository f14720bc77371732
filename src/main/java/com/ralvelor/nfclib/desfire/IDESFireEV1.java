package com.ralvelor.nfclib.desfire;

/**
 * A DESFire EV1 card.
 */
public interface IDESFireEV1 {

    enum CommunicationType {
        Plain,
        MACed,
        Enciphered
    }
}
