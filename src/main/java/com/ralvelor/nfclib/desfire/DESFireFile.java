package com.ralvelor.nfclib.desfire;

/**
 * A file of a DESFire application.
 */
public class DESFireFile {

    public enum FileType {
        DataStandard,
        DataBackup
    }
}
