package com.ralvelor.nfclib.desfire;

final class MFPCardHelper {

    private MFPCardHelper() {
    }

    // Bits 1-0 of the file option: 00 plain, 01 MACed, 11 enciphered (10 is RFU, read as plain).
    static MFPCard.CommunicationMode getCommunicationModeForFile(byte fileOption) {
        switch (fileOption & 0x03) {
            case 0x01:
                return MFPCard.CommunicationMode.MACed;
            case 0x03:
                return MFPCard.CommunicationMode.Enciphered;
            default:
                return MFPCard.CommunicationMode.Plain;
        }
    }
}
