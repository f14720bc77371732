package com.ralvelor.nfclib.desfire;

/**
 * Settings of an NTAG 424 DNA TagTamper data file: the NTAG 424 DNA settings plus the TT status mirror.
 */
public class NTAG424DNATTFileSettings extends NTAG424DNAFileSettings {

    private boolean ttStatusEnabled;
    private byte[] ttStatusOffset;

    public NTAG424DNATTFileSettings(MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess,
                                    byte readWriteAccess, byte changeAccess) {
        super(communicationMode, readAccess, writeAccess, readWriteAccess, changeAccess);
    }

    public boolean isTTStatusEnabled() {
        return ttStatusEnabled;
    }

    public void setTTStatusEnabled(boolean ttStatusEnabled) {
        this.ttStatusEnabled = ttStatusEnabled;
    }

    public byte[] getTtStatusOffset() {
        return ttStatusOffset;
    }

    public void setTtStatusOffset(byte[] ttStatusOffset) {
        this.ttStatusOffset = ttStatusOffset;
    }
}
