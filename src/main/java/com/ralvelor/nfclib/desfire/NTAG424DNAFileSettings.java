package com.ralvelor.nfclib.desfire;

/**
 * Settings of an NTAG 424 DNA data file, with its Secure Dynamic Messaging (SDM) options and offsets.
 */
public class NTAG424DNAFileSettings extends MFPDESFireFile.FileSettings {

    private boolean sdmEnabled;
    private boolean uidMirroringEnabled;
    private boolean sdmReadCounterEnabled;
    private boolean sdmReadCounterLimitEnabled;
    private boolean sdmEncryptFileDataEnabled;
    private byte[] sdmAccessRights;
    private byte[] uidOffset;
    private byte[] sdmReadCounterOffset;
    private byte[] piccDataOffset;
    private byte[] sdmMacInputOffset;
    private byte[] sdmEncryptionOffset;
    private byte[] sdmEncryptionLength;
    private byte[] sdmMacOffset;
    private byte[] sdmReadCounterLimit;

    public NTAG424DNAFileSettings(MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess,
                                  byte readWriteAccess, byte changeAccess) {
        super(communicationMode, readAccess, writeAccess, readWriteAccess, changeAccess);
    }

    public boolean isSDMEnabled() {
        return sdmEnabled;
    }

    public void setSDMEnabled(boolean sdmEnabled) {
        this.sdmEnabled = sdmEnabled;
    }

    public boolean isUIDMirroringEnabled() {
        return uidMirroringEnabled;
    }

    public void setUIDMirroringEnabled(boolean uidMirroringEnabled) {
        this.uidMirroringEnabled = uidMirroringEnabled;
    }

    public boolean isSDMReadCounterEnabled() {
        return sdmReadCounterEnabled;
    }

    public void setSDMReadCounterEnabled(boolean sdmReadCounterEnabled) {
        this.sdmReadCounterEnabled = sdmReadCounterEnabled;
    }

    public boolean isSDMReadCounterLimitEnabled() {
        return sdmReadCounterLimitEnabled;
    }

    public void setSDMReadCounterLimitEnabled(boolean sdmReadCounterLimitEnabled) {
        this.sdmReadCounterLimitEnabled = sdmReadCounterLimitEnabled;
    }

    public boolean isSDMEncryptFileDataEnabled() {
        return sdmEncryptFileDataEnabled;
    }

    public void setSDMEncryptFileDataEnabled(boolean sdmEncryptFileDataEnabled) {
        this.sdmEncryptFileDataEnabled = sdmEncryptFileDataEnabled;
    }

    public byte[] getSdmAccessRights() {
        return sdmAccessRights;
    }

    public void setSdmAccessRights(byte[] sdmAccessRights) {
        this.sdmAccessRights = sdmAccessRights;
    }

    public byte[] getUidOffset() {
        return uidOffset;
    }

    public void setUidOffset(byte[] uidOffset) {
        this.uidOffset = uidOffset;
    }

    public byte[] getSdmReadCounterOffset() {
        return sdmReadCounterOffset;
    }

    public void setSdmReadCounterOffset(byte[] sdmReadCounterOffset) {
        this.sdmReadCounterOffset = sdmReadCounterOffset;
    }

    public byte[] getPiccDataOffset() {
        return piccDataOffset;
    }

    public void setPiccDataOffset(byte[] piccDataOffset) {
        this.piccDataOffset = piccDataOffset;
    }

    public byte[] getSdmMacInputOffset() {
        return sdmMacInputOffset;
    }

    public void setSdmMacInputOffset(byte[] sdmMacInputOffset) {
        this.sdmMacInputOffset = sdmMacInputOffset;
    }

    public byte[] getSdmEncryptionOffset() {
        return sdmEncryptionOffset;
    }

    public void setSdmEncryptionOffset(byte[] sdmEncryptionOffset) {
        this.sdmEncryptionOffset = sdmEncryptionOffset;
    }

    public byte[] getSdmEncryptionLength() {
        return sdmEncryptionLength;
    }

    public void setSdmEncryptionLength(byte[] sdmEncryptionLength) {
        this.sdmEncryptionLength = sdmEncryptionLength;
    }

    public byte[] getSdmMacOffset() {
        return sdmMacOffset;
    }

    public void setSdmMacOffset(byte[] sdmMacOffset) {
        this.sdmMacOffset = sdmMacOffset;
    }

    public byte[] getSdmReadCounterLimit() {
        return sdmReadCounterLimit;
    }

    public void setSdmReadCounterLimit(byte[] sdmReadCounterLimit) {
        this.sdmReadCounterLimit = sdmReadCounterLimit;
    }
}
